/*
 * Holds typed references to every view with an id in the fragment_buyproversion_2 layout so
 * callers reach them through fields instead of repeated id lookups. Callers either inflate the
 * layout through one of the two inflate methods or hand an already inflated root to bind. Both
 * routes end in bind, which looks up all views in a fixed order and builds the object only when
 * every one is found. The first view that is absent stops the lookup, and its resource name is
 * reported in a NullPointerException, so a layout edit that drops or renames an id fails as soon
 * as the binding is created.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.AccurateWidthTextView;
import gartevo.sketchar.view.CheckableImageView;
import gartevo.sketchar.view.CheckableTextView;

/**
 * Immutable once built: every field is final and set once by the private constructor, and the
 * public fields hand out the same view instances that live in the inflated hierarchy, so any
 * change made through them shows on screen.
 */
public final class FragmentBuyproversion2Binding implements ViewBinding {
  /**
   * The same object as paywallContainer, kept privately so getRoot can return it under the
   * ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView annualNotsure;

  @NonNull
  public final View backgroudGradient;

  @NonNull
  public final SimpleDraweeView background;

  /**
   * Found by the id background_video_2; the field name drops the underscore before the digit but
   * refers to the same view.
   */
  @NonNull
  public final StyledPlayerView backgroundVideo2;

  /**
   * This and the other Checkable fields are typed to classes of this app, so bind succeeds only if
   * the layout declares these exact classes or subclasses of them.
   */
  @NonNull
  public final CheckableImageView bottomProductBg;

  @NonNull
  public final CheckableTextView bottomProductPrice;

  @NonNull
  public final CheckableTextView bottomProductTitle;

  @NonNull
  public final TextView cancelAnytimeSubtitle;

  @NonNull
  public final View continueButton;

  @NonNull
  public final TextView continueSubtitle;

  @NonNull
  public final TextView continueTitle;

  @NonNull
  public final View footer;

  @NonNull
  public final View header;

  @NonNull
  public final AccurateWidthTextView line1Text;

  @NonNull
  public final ImageView line1Tick;

  @NonNull
  public final AccurateWidthTextView line2Text;

  @NonNull
  public final ImageView line2Tick;

  @NonNull
  public final AccurateWidthTextView line3Text;

  @NonNull
  public final ImageView line3Tick;

  @NonNull
  public final AccurateWidthTextView line4Text;

  @NonNull
  public final ImageView line4Tick;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it always equals the
   * object getRoot returns.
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
  public final View textBox;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView topProductBestchoice;

  @NonNull
  public final View topProductBestchoiceBg;

  @NonNull
  public final CheckableImageView topProductBg;

  @NonNull
  public final CheckableTextView topProductPerweek;

  @NonNull
  public final CheckableTextView topProductPrice;

  @NonNull
  public final CheckableTextView topProductTitle;

  /**
   * Private, so bind is the only way to obtain an instance, and it calls this only after every
   * lookup has returned non-null, which backs the NonNull marks on the parameters.
   */
  private FragmentBuyproversion2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView annualNotsure, @NonNull View backgroudGradient,
      @NonNull SimpleDraweeView background, @NonNull StyledPlayerView backgroundVideo2,
      @NonNull CheckableImageView bottomProductBg, @NonNull CheckableTextView bottomProductPrice,
      @NonNull CheckableTextView bottomProductTitle, @NonNull TextView cancelAnytimeSubtitle,
      @NonNull View continueButton, @NonNull TextView continueSubtitle,
      @NonNull TextView continueTitle, @NonNull View footer, @NonNull View header,
      @NonNull AccurateWidthTextView line1Text, @NonNull ImageView line1Tick,
      @NonNull AccurateWidthTextView line2Text, @NonNull ImageView line2Tick,
      @NonNull AccurateWidthTextView line3Text, @NonNull ImageView line3Tick,
      @NonNull AccurateWidthTextView line4Text, @NonNull ImageView line4Tick,
      @NonNull ConstraintLayout paywallContainer, @NonNull SwitchCompat purchaseTrialSwitch2,
      @NonNull TextView restoreButton, @NonNull ImageView sketcharLogo, @NonNull View textBox,
      @NonNull TextView title, @NonNull TextView topProductBestchoice,
      @NonNull View topProductBestchoiceBg, @NonNull CheckableImageView topProductBg,
      @NonNull CheckableTextView topProductPerweek, @NonNull CheckableTextView topProductPrice,
      @NonNull CheckableTextView topProductTitle) {
    this.rootView = rootView;
    this.annualNotsure = annualNotsure;
    this.backgroudGradient = backgroudGradient;
    this.background = background;
    this.backgroundVideo2 = backgroundVideo2;
    this.bottomProductBg = bottomProductBg;
    this.bottomProductPrice = bottomProductPrice;
    this.bottomProductTitle = bottomProductTitle;
    this.cancelAnytimeSubtitle = cancelAnytimeSubtitle;
    this.continueButton = continueButton;
    this.continueSubtitle = continueSubtitle;
    this.continueTitle = continueTitle;
    this.footer = footer;
    this.header = header;
    this.line1Text = line1Text;
    this.line1Tick = line1Tick;
    this.line2Text = line2Text;
    this.line2Tick = line2Tick;
    this.line3Text = line3Text;
    this.line3Tick = line3Tick;
    this.line4Text = line4Text;
    this.line4Tick = line4Tick;
    this.paywallContainer = paywallContainer;
    this.purchaseTrialSwitch2 = purchaseTrialSwitch2;
    this.restoreButton = restoreButton;
    this.sketcharLogo = sketcharLogo;
    this.textBox = textBox;
    this.title = title;
    this.topProductBestchoice = topProductBestchoice;
    this.topProductBestchoiceBg = topProductBestchoiceBg;
    this.topProductBg = topProductBg;
    this.topProductPerweek = topProductPerweek;
    this.topProductPrice = topProductPrice;
    this.topProductTitle = topProductTitle;
  }

  /**
   * Returns the top of the inflated hierarchy; callers typically place this in their own layout or
   * return it as the fragment's view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: for example inflate(inflater) becomes inflate(inflater, null, false),
   * so the root gets no layout params from a parent and is attached nowhere.
   */
  @NonNull
  public static FragmentBuyproversion2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and then binds it; attaching, when asked for, happens before bind, so the
   * binding is returned with its root already inside parent.
   */
  @NonNull
  public static FragmentBuyproversion2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the root it returns is the layout's own root
    // and not the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_buyproversion_2, parent, false);
    // With attachToParent true, parent must be non-null, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the root itself rather than parent keeps the lookups confined to this layout's
    // views.
    return bind(root);
  }

  /**
   * Can bind a root obtained elsewhere, as long as the root is a ConstraintLayout and every listed
   * id exists under it; any missing view makes this throw instead of returning a partial binding.
   */
  @NonNull
  public static FragmentBuyproversion2Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name below.
    int id;
    // A break from this labeled block skips the constructor call and falls through to the error
    // path, carrying in id the lookup that failed.
    missingId: {
      id = R.id.annual_notsure;
      // ViewBindings.findChildViewById searches the root's descendants and returns null when no
      // match exists; its result is cast to the declared type on assignment, so a view of another
      // class fails here with a ClassCastException rather than being reported as missing.
      TextView annualNotsure = ViewBindings.findChildViewById(rootView, id);
      if (annualNotsure == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first null, so if both line2_tick and
      // title were absent only line2_tick would be named.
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

      id = R.id.background_video_2;
      StyledPlayerView backgroundVideo2 = ViewBindings.findChildViewById(rootView, id);
      if (backgroundVideo2 == null) {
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

      id = R.id.cancel_anytime_subtitle;
      TextView cancelAnytimeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cancelAnytimeSubtitle == null) {
        break missingId;
      }

      id = R.id.continue_button;
      View continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.continue_subtitle;
      TextView continueSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (continueSubtitle == null) {
        break missingId;
      }

      id = R.id.continue_title;
      TextView continueTitle = ViewBindings.findChildViewById(rootView, id);
      if (continueTitle == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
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

      id = R.id.line1_tick;
      ImageView line1Tick = ViewBindings.findChildViewById(rootView, id);
      if (line1Tick == null) {
        break missingId;
      }

      id = R.id.line2_text;
      AccurateWidthTextView line2Text = ViewBindings.findChildViewById(rootView, id);
      if (line2Text == null) {
        break missingId;
      }

      id = R.id.line2_tick;
      ImageView line2Tick = ViewBindings.findChildViewById(rootView, id);
      if (line2Tick == null) {
        break missingId;
      }

      id = R.id.line3_text;
      AccurateWidthTextView line3Text = ViewBindings.findChildViewById(rootView, id);
      if (line3Text == null) {
        break missingId;
      }

      id = R.id.line3_tick;
      ImageView line3Tick = ViewBindings.findChildViewById(rootView, id);
      if (line3Tick == null) {
        break missingId;
      }

      id = R.id.line4_text;
      AccurateWidthTextView line4Text = ViewBindings.findChildViewById(rootView, id);
      if (line4Text == null) {
        break missingId;
      }

      id = R.id.line4_tick;
      ImageView line4Tick = ViewBindings.findChildViewById(rootView, id);
      if (line4Tick == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout raises a
      // ClassCastException here, before the later ids are checked.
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

      id = R.id.top_product_bestchoice;
      TextView topProductBestchoice = ViewBindings.findChildViewById(rootView, id);
      if (topProductBestchoice == null) {
        break missingId;
      }

      id = R.id.top_product_bestchoice_bg;
      View topProductBestchoiceBg = ViewBindings.findChildViewById(rootView, id);
      if (topProductBestchoiceBg == null) {
        break missingId;
      }

      id = R.id.top_product_bg;
      CheckableImageView topProductBg = ViewBindings.findChildViewById(rootView, id);
      if (topProductBg == null) {
        break missingId;
      }

      id = R.id.top_product_perweek;
      CheckableTextView topProductPerweek = ViewBindings.findChildViewById(rootView, id);
      if (topProductPerweek == null) {
        break missingId;
      }

      id = R.id.top_product_price;
      CheckableTextView topProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (topProductPrice == null) {
        break missingId;
      }

      id = R.id.top_product_title;
      CheckableTextView topProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (topProductTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the root is cast a second time for
      // the private rootView field.
      return new FragmentBuyproversion2Binding((ConstraintLayout) rootView, annualNotsure,
          backgroudGradient, background, backgroundVideo2, bottomProductBg, bottomProductPrice,
          bottomProductTitle, cancelAnytimeSubtitle, continueButton, continueSubtitle,
          continueTitle, footer, header, line1Text, line1Tick, line2Text, line2Tick, line3Text,
          line3Tick, line4Text, line4Tick, paywallContainer, purchaseTrialSwitch2, restoreButton,
          sketcharLogo, textBox, title, topProductBestchoice, topProductBestchoiceBg, topProductBg,
          topProductPerweek, topProductPrice, topProductTitle);
    }
    // Reached only through a break, so id holds the value of the failed lookup; getResourceName
    // turns it into a full name such as gartevo.sketchar:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException to match the NonNull promise on the fields, with the
    // resource name appended so the message points to the exact id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
