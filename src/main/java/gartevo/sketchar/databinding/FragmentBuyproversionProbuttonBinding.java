/*
 * Holds typed references to every view of the fragment_buyproversion_probutton layout, whose root
 * is a ConstraintLayout holding product tiles, four text lines, image, player and animation views,
 * and a trial switch. Both inflate methods build the view tree, optionally attach it, and then
 * call bind. Callers that already have the tree can call bind directly. bind looks up each
 * required child by id and either builds the binding or throws a NullPointerException naming the
 * first id it could not find, so a returned binding never holds a null field.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.AccurateWidthTextView;
import gartevo.sketchar.view.CheckableImageView;
import gartevo.sketchar.view.CheckableTextView;

public final class FragmentBuyproversionProbuttonBinding implements ViewBinding {
  /**
   * Root of the bound tree. getRoot returns this same instance, and paywallContainer refers to the
   * same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView annualNotsure;

  @NonNull
  public final View backgroudGradient;

  @NonNull
  public final SimpleDraweeView background;

  @NonNull
  public final SimpleDraweeView backgroundImageIcon;

  @NonNull
  public final StyledPlayerView backgroundVideo2;

  /**
   * Despite the name, this is a Lottie animation view and not a player, so its API is that of
   * LottieAnimationView.
   */
  @NonNull
  public final LottieAnimationView backgroundVideoIcon;

  /**
   * An ExoPlayer StyledPlayerView, the same type as backgroundVideo2, not an image view.
   */
  @NonNull
  public final StyledPlayerView backgroundVideoIconUrl;

  @NonNull
  public final ImageView bottomProductArrow;

  @NonNull
  public final CheckableImageView bottomProductBg;

  @NonNull
  public final CheckableTextView bottomProductPrice;

  @NonNull
  public final CheckableTextView bottomProductTitle;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final View footer;

  @NonNull
  public final ImageView freeTrial;

  @NonNull
  public final View header;

  @NonNull
  public final AccurateWidthTextView line1Text;

  @NonNull
  public final AccurateWidthTextView line2Text;

  @NonNull
  public final AccurateWidthTextView line3Text;

  @NonNull
  public final AccurateWidthTextView line4Text;

  /**
   * Not a separately found child: bind fills it with the root view itself, so it is the same
   * object as rootView.
   */
  @NonNull
  public final ConstraintLayout paywallContainer;

  @NonNull
  public final SwitchCompat purchaseTrialSwitch2;

  @NonNull
  public final TextView restoreButton;

  @NonNull
  public final ImageView sketcharLogo;

  @NonNull
  public final CheckableTextView switchText;

  @NonNull
  public final View textBox;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topProductArrow;

  @NonNull
  public final View topProductBg;

  @NonNull
  public final TextView topProductText;

  /**
   * Only stores the references and checks nothing. It is private and reached only from bind, after
   * every lookup has returned non-null.
   */
  private FragmentBuyproversionProbuttonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView annualNotsure, @NonNull View backgroudGradient,
      @NonNull SimpleDraweeView background, @NonNull SimpleDraweeView backgroundImageIcon,
      @NonNull StyledPlayerView backgroundVideo2, @NonNull LottieAnimationView backgroundVideoIcon,
      @NonNull StyledPlayerView backgroundVideoIconUrl, @NonNull ImageView bottomProductArrow,
      @NonNull CheckableImageView bottomProductBg, @NonNull CheckableTextView bottomProductPrice,
      @NonNull CheckableTextView bottomProductTitle, @NonNull TextView bottomText,
      @NonNull View footer, @NonNull ImageView freeTrial, @NonNull View header,
      @NonNull AccurateWidthTextView line1Text, @NonNull AccurateWidthTextView line2Text,
      @NonNull AccurateWidthTextView line3Text, @NonNull AccurateWidthTextView line4Text,
      @NonNull ConstraintLayout paywallContainer, @NonNull SwitchCompat purchaseTrialSwitch2,
      @NonNull TextView restoreButton, @NonNull ImageView sketcharLogo,
      @NonNull CheckableTextView switchText, @NonNull View textBox, @NonNull TextView title,
      @NonNull ImageView topProductArrow, @NonNull View topProductBg,
      @NonNull TextView topProductText) {
    this.rootView = rootView;
    this.annualNotsure = annualNotsure;
    this.backgroudGradient = backgroudGradient;
    this.background = background;
    this.backgroundImageIcon = backgroundImageIcon;
    this.backgroundVideo2 = backgroundVideo2;
    this.backgroundVideoIcon = backgroundVideoIcon;
    this.backgroundVideoIconUrl = backgroundVideoIconUrl;
    this.bottomProductArrow = bottomProductArrow;
    this.bottomProductBg = bottomProductBg;
    this.bottomProductPrice = bottomProductPrice;
    this.bottomProductTitle = bottomProductTitle;
    this.bottomText = bottomText;
    this.footer = footer;
    this.freeTrial = freeTrial;
    this.header = header;
    this.line1Text = line1Text;
    this.line2Text = line2Text;
    this.line3Text = line3Text;
    this.line4Text = line4Text;
    this.paywallContainer = paywallContainer;
    this.purchaseTrialSwitch2 = purchaseTrialSwitch2;
    this.restoreButton = restoreButton;
    this.sketcharLogo = sketcharLogo;
    this.switchText = switchText;
    this.textBox = textBox;
    this.title = title;
    this.topProductArrow = topProductArrow;
    this.topProductBg = topProductBg;
    this.topProductText = topProductText;
  }

  /**
   * Returns the root typed as ConstraintLayout, so callers can use ConstraintLayout methods
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's own
   * layout_ attributes are dropped until it is added somewhere.
   */
  @NonNull
  public static FragmentBuyproversionProbuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater resolve the root's layout attributes against it. Attaching is
   * always left to the addView below, so attachToParent may be true only when parent is non-null.
   */
  @NonNull
  public static FragmentBuyproversionProbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_buyproversion_probutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any tree that carries this layout's ids, and rootView must be a ConstraintLayout or
   * the casts below throw ClassCastException. The lookup is generic, so a view with the right id
   * but the wrong class fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static FragmentBuyproversionProbuttonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so when a lookup returns null and the block is left, id still
    // holds the failing id. Lookups run in the written order: if both footer and title were
    // absent, the message would name footer, because it is checked first and title is never
    // searched for.
    missingId: {
      id = R.id.annual_notsure;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      TextView annualNotsure = ViewBindings.findChildViewById(rootView, id);
      if (annualNotsure == null) {
        break missingId;
      }

      id = R.id.backgroud_gradient;
      View backgroudGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroudGradient == null) {
        break missingId;
      }

      id = R.id.background;
      SimpleDraweeView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.background_image_icon;
      SimpleDraweeView backgroundImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageIcon == null) {
        break missingId;
      }

      id = R.id.background_video_2;
      StyledPlayerView backgroundVideo2 = ViewBindings.findChildViewById(rootView, id);
      if (backgroundVideo2 == null) {
        break missingId;
      }

      id = R.id.background_video_icon;
      LottieAnimationView backgroundVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (backgroundVideoIcon == null) {
        break missingId;
      }

      id = R.id.background_video_icon_url;
      StyledPlayerView backgroundVideoIconUrl = ViewBindings.findChildViewById(rootView, id);
      if (backgroundVideoIconUrl == null) {
        break missingId;
      }

      id = R.id.bottom_product_arrow;
      ImageView bottomProductArrow = ViewBindings.findChildViewById(rootView, id);
      if (bottomProductArrow == null) {
        break missingId;
      }

      id = R.id.bottom_product_bg;
      CheckableImageView bottomProductBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomProductBg == null) {
        break missingId;
      }

      id = R.id.bottom_product_price;
      CheckableTextView bottomProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (bottomProductPrice == null) {
        break missingId;
      }

      id = R.id.bottom_product_title;
      CheckableTextView bottomProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomProductTitle == null) {
        break missingId;
      }

      id = R.id.bottom_text;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.free_trial;
      ImageView freeTrial = ViewBindings.findChildViewById(rootView, id);
      if (freeTrial == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.line1_text;
      AccurateWidthTextView line1Text = ViewBindings.findChildViewById(rootView, id);
      if (line1Text == null) {
        break missingId;
      }

      id = R.id.line2_text;
      AccurateWidthTextView line2Text = ViewBindings.findChildViewById(rootView, id);
      if (line2Text == null) {
        break missingId;
      }

      id = R.id.line3_text;
      AccurateWidthTextView line3Text = ViewBindings.findChildViewById(rootView, id);
      if (line3Text == null) {
        break missingId;
      }

      id = R.id.line4_text;
      AccurateWidthTextView line4Text = ViewBindings.findChildViewById(rootView, id);
      if (line4Text == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it needs no null check and leaves id
      // unchanged. The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout paywallContainer = (ConstraintLayout) rootView;

      id = R.id.purchase_trial_switch2;
      SwitchCompat purchaseTrialSwitch2 = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTrialSwitch2 == null) {
        break missingId;
      }

      id = R.id.restore_button;
      TextView restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.sketchar_logo;
      ImageView sketcharLogo = ViewBindings.findChildViewById(rootView, id);
      if (sketcharLogo == null) {
        break missingId;
      }

      id = R.id.switch_text;
      CheckableTextView switchText = ViewBindings.findChildViewById(rootView, id);
      if (switchText == null) {
        break missingId;
      }

      id = R.id.text_box;
      View textBox = ViewBindings.findChildViewById(rootView, id);
      if (textBox == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_product_arrow;
      ImageView topProductArrow = ViewBindings.findChildViewById(rootView, id);
      if (topProductArrow == null) {
        break missingId;
      }

      id = R.id.top_product_bg;
      View topProductBg = ViewBindings.findChildViewById(rootView, id);
      if (topProductBg == null) {
        break missingId;
      }

      id = R.id.top_product_text;
      TextView topProductText = ViewBindings.findChildViewById(rootView, id);
      if (topProductText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root goes in twice, as rootView and as
      // paywallContainer.
      return new FragmentBuyproversionProbuttonBinding((ConstraintLayout) rootView, annualNotsure,
          backgroudGradient, background, backgroundImageIcon, backgroundVideo2, backgroundVideoIcon,
          backgroundVideoIconUrl, bottomProductArrow, bottomProductBg, bottomProductPrice,
          bottomProductTitle, bottomText, footer, freeTrial, header, line1Text, line2Text,
          line3Text, line4Text, paywallContainer, purchaseTrialSwitch2, restoreButton, sketcharLogo,
          switchText, textBox, title, topProductArrow, topProductBg, topProductText);
    }
    // Turns the numeric id left by the failed lookup into its package:type/name resource name, so
    // the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is always reported as a NullPointerException, and no partial binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
