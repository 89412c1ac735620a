/*
 * Binds the views of the fragment_buyproversion_blackfriday layout to typed, final fields. Either
 * inflate overload inflates the layout and calls bind, which looks up each required child in a
 * fixed order. bind hands the results to the private constructor, or throws naming the first ID it
 * could not find. paywallContainer is not looked up; bind takes it from the root view passed in.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableImageView;
import gartevo.sketchar.view.CheckableTextView;

/**
 * A binding instance is created only through bind, so every field is non-null once construction
 * completes.
 */
public final class FragmentBuyproversionBlackfridayBinding implements ViewBinding {
  /**
   * Refers to the same object as paywallContainer, because bind passes the cast root for both
   * parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroudGradient;

  @NonNull
  public final SimpleDraweeView background;

  @NonNull
  public final StyledPlayerView backgroundVideo;

  @NonNull
  public final TextView blackFridayHeader;

  @NonNull
  public final TextView cancelAnytimeSubtitle;

  @NonNull
  public final View continueButton;

  @NonNull
  public final TextView continueTitle;

  @NonNull
  public final TextView discountCircle;

  @NonNull
  public final View footer;

  @NonNull
  public final View header;

  /**
   * Not a separate child: it is the root itself, so it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout paywallContainer;

  @NonNull
  public final TextView restoreButton;

  @NonNull
  public final ImageView sketcharLogo;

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
  public final CheckableTextView topProductPriceCrossed;

  @NonNull
  public final CheckableTextView topProductTitle;

  /**
   * Parameter order must match the argument order in bind exactly; several neighbouring parameters
   * share a type such as TextView or CheckableTextView, so a swap would compile and bind the wrong
   * view.
   */
  private FragmentBuyproversionBlackfridayBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroudGradient, @NonNull SimpleDraweeView background,
      @NonNull StyledPlayerView backgroundVideo, @NonNull TextView blackFridayHeader,
      @NonNull TextView cancelAnytimeSubtitle, @NonNull View continueButton,
      @NonNull TextView continueTitle, @NonNull TextView discountCircle, @NonNull View footer,
      @NonNull View header, @NonNull ConstraintLayout paywallContainer,
      @NonNull TextView restoreButton, @NonNull ImageView sketcharLogo, @NonNull TextView title,
      @NonNull TextView topProductBestchoice, @NonNull View topProductBestchoiceBg,
      @NonNull CheckableImageView topProductBg, @NonNull CheckableTextView topProductPerweek,
      @NonNull CheckableTextView topProductPrice, @NonNull CheckableTextView topProductPriceCrossed,
      @NonNull CheckableTextView topProductTitle) {
    this.rootView = rootView;
    this.backgroudGradient = backgroudGradient;
    this.background = background;
    this.backgroundVideo = backgroundVideo;
    this.blackFridayHeader = blackFridayHeader;
    this.cancelAnytimeSubtitle = cancelAnytimeSubtitle;
    this.continueButton = continueButton;
    this.continueTitle = continueTitle;
    this.discountCircle = discountCircle;
    this.footer = footer;
    this.header = header;
    this.paywallContainer = paywallContainer;
    this.restoreButton = restoreButton;
    this.sketcharLogo = sketcharLogo;
    this.title = title;
    this.topProductBestchoice = topProductBestchoice;
    this.topProductBestchoiceBg = topProductBestchoiceBg;
    this.topProductBg = topProductBg;
    this.topProductPerweek = topProductPerweek;
    this.topProductPrice = topProductPrice;
    this.topProductPriceCrossed = topProductPriceCrossed;
    this.topProductTitle = topProductTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyproversionBlackfridayBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout params derived from the XML root until the caller
    // adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyproversionBlackfridayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout root itself; the parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_buyproversion_blackfriday, parent, false);
    // A null parent combined with attachToParent true throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this layout; a child of an unexpected class fails with ClassCastException
   * where its lookup result is assigned.
   */
  @NonNull
  public static FragmentBuyproversionBlackfridayBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // A break leaves id holding the ID whose lookup just returned null; a successful run returns
    // inside the block and never reaches the throw.
    missingId: {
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

      id = R.id.background_video;
      StyledPlayerView backgroundVideo = ViewBindings.findChildViewById(rootView, id);
      if (backgroundVideo == null) {
        break missingId;
      }

      id = R.id.black_friday_header;
      TextView blackFridayHeader = ViewBindings.findChildViewById(rootView, id);
      if (blackFridayHeader == null) {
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

      id = R.id.continue_title;
      TextView continueTitle = ViewBindings.findChildViewById(rootView, id);
      if (continueTitle == null) {
        break missingId;
      }

      id = R.id.discount_circle;
      TextView discountCircle = ViewBindings.findChildViewById(rootView, id);
      if (discountCircle == null) {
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

      // This cast runs partway through the lookups: a missing view earlier in the order is
      // reported first, and a non-ConstraintLayout root throws ClassCastException here before the
      // later views are checked.
      ConstraintLayout paywallContainer = (ConstraintLayout) rootView;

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

      id = R.id.top_product_price_crossed;
      CheckableTextView topProductPriceCrossed = ViewBindings.findChildViewById(rootView, id);
      if (topProductPriceCrossed == null) {
        break missingId;
      }

      id = R.id.top_product_title;
      CheckableTextView topProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (topProductTitle == null) {
        break missingId;
      }

      // The cast root is passed twice, as rootView and again as paywallContainer.
      return new FragmentBuyproversionBlackfridayBinding((ConstraintLayout) rootView,
          backgroudGradient, background, backgroundVideo, blackFridayHeader, cancelAnytimeSubtitle,
          continueButton, continueTitle, discountCircle, footer, header, paywallContainer,
          restoreButton, sketcharLogo, title, topProductBestchoice, topProductBestchoiceBg,
          topProductBg, topProductPerweek, topProductPrice, topProductPriceCrossed,
          topProductTitle);
    }
    // Converts the failing ID to its package:type/entry name, such as
    // gartevo.sketchar:id/restore_button when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
