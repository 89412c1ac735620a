/*
 * Turns one inflated layout into a set of typed, ready-to-use view references. Either inflate
 * builds a new view tree from the layout resource, or bind takes an existing tree. In both cases
 * bind finds each required child by id, casts it to its declared type and hands them all to the
 * private constructor in one call. getRoot then returns the top ConstraintLayout, and callers read
 * the other views straight from the public final fields. Any required view that cannot be found
 * stops construction with an exception, so no binding object is ever returned half filled.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.AccurateWidthTextView;
import gartevo.sketchar.view.CheckableTextView;
import gartevo.sketchar.view.FontFitTextView;

/**
 * Each reference is set once in the constructor and never reassigned. Holding the binding
 * therefore keeps the whole view tree reachable for as long as the binding itself is reachable.
 * The root is private and exposed only through getRoot; every other view is a public final field.
 */
public final class FragmentBuyproversionFeatureiconsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroudGradient;

  @NonNull
  public final SimpleDraweeView background;

  @NonNull
  public final SimpleDraweeView backgroundImageIcon;

  /**
   * StyledPlayerView only displays media once a player is attached to it; the binding stores the
   * view and attaches nothing.
   */
  @NonNull
  public final StyledPlayerView backgroundVideo2;

  @NonNull
  public final LottieAnimationView backgroundVideoIcon;

  @NonNull
  public final StyledPlayerView backgroundVideoIconUrl;

  /**
   * A ConstraintLayout Barrier is a helper view that draws nothing. Its position follows the views
   * it references, so the field is mainly useful for reading or changing those references.
   */
  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final ImageView bottomProductArrow;

  @NonNull
  public final ImageView bottomProductBg;

  @NonNull
  public final CheckableTextView bottomProductTitle;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final View footer;

  @NonNull
  public final View header;

  /**
   * Each of the six icon slots has three views: an animated Lottie image, a static
   * SimpleDraweeView image and a text. The binding holds all three, so choosing which image is
   * visible is left to the caller.
   */
  @NonNull
  public final LottieAnimationView icon1Image;

  @NonNull
  public final SimpleDraweeView icon1ImageStatic;

  @NonNull
  public final TextView icon1Text;

  @NonNull
  public final LottieAnimationView icon2Image;

  @NonNull
  public final SimpleDraweeView icon2ImageStatic;

  @NonNull
  public final TextView icon2Text;

  @NonNull
  public final LottieAnimationView icon3Image;

  @NonNull
  public final SimpleDraweeView icon3ImageStatic;

  @NonNull
  public final TextView icon3Text;

  @NonNull
  public final LottieAnimationView icon4Image;

  @NonNull
  public final SimpleDraweeView icon4ImageStatic;

  @NonNull
  public final TextView icon4Text;

  @NonNull
  public final LottieAnimationView icon5Image;

  @NonNull
  public final SimpleDraweeView icon5ImageStatic;

  @NonNull
  public final TextView icon5Text;

  @NonNull
  public final LottieAnimationView icon6Image;

  @NonNull
  public final SimpleDraweeView icon6ImageStatic;

  @NonNull
  public final TextView icon6Text;

  @NonNull
  public final AccurateWidthTextView line1Text;

  /**
   * Unlike the other fields, this one is not found by id. bind casts the root itself into it, so
   * it and getRoot refer to one object.
   */
  @NonNull
  public final ConstraintLayout paywallContainer;

  /**
   * Each of the three product slots has five views: a background, an image, a margin view, a
   * subtitle and a FontFitTextView title. The fields are named productN with N from 1 to 3.
   */
  @NonNull
  public final View product1Bg;

  @NonNull
  public final ImageView product1Image;

  @NonNull
  public final View product1Margin;

  @NonNull
  public final TextView product1Subtitle;

  @NonNull
  public final FontFitTextView product1Title;

  @NonNull
  public final View product2Bg;

  @NonNull
  public final ImageView product2Image;

  @NonNull
  public final View product2Margin;

  @NonNull
  public final TextView product2Subtitle;

  @NonNull
  public final FontFitTextView product2Title;

  @NonNull
  public final View product3Bg;

  @NonNull
  public final ImageView product3Image;

  @NonNull
  public final View product3Margin;

  @NonNull
  public final TextView product3Subtitle;

  @NonNull
  public final FontFitTextView product3Title;

  /**
   * Declared as a TextView, so any click handling has to be attached by the caller through the
   * view's own listener methods.
   */
  @NonNull
  public final TextView restoreButton;

  @NonNull
  public final ScrollView scrollBox;

  @NonNull
  public final ImageView sketcharLogo;

  @NonNull
  public final View textBox;

  @NonNull
  public final TextView title;

  private FragmentBuyproversionFeatureiconsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroudGradient, @NonNull SimpleDraweeView background,
      @NonNull SimpleDraweeView backgroundImageIcon, @NonNull StyledPlayerView backgroundVideo2,
      @NonNull LottieAnimationView backgroundVideoIcon,
      @NonNull StyledPlayerView backgroundVideoIconUrl, @NonNull Barrier barrier3,
      @NonNull ImageView bottomProductArrow, @NonNull ImageView bottomProductBg,
      @NonNull CheckableTextView bottomProductTitle, @NonNull TextView bottomText,
      @NonNull TextView discountText, @NonNull View footer, @NonNull View header,
      @NonNull LottieAnimationView icon1Image, @NonNull SimpleDraweeView icon1ImageStatic,
      @NonNull TextView icon1Text, @NonNull LottieAnimationView icon2Image,
      @NonNull SimpleDraweeView icon2ImageStatic, @NonNull TextView icon2Text,
      @NonNull LottieAnimationView icon3Image, @NonNull SimpleDraweeView icon3ImageStatic,
      @NonNull TextView icon3Text, @NonNull LottieAnimationView icon4Image,
      @NonNull SimpleDraweeView icon4ImageStatic, @NonNull TextView icon4Text,
      @NonNull LottieAnimationView icon5Image, @NonNull SimpleDraweeView icon5ImageStatic,
      @NonNull TextView icon5Text, @NonNull LottieAnimationView icon6Image,
      @NonNull SimpleDraweeView icon6ImageStatic, @NonNull TextView icon6Text,
      @NonNull AccurateWidthTextView line1Text, @NonNull ConstraintLayout paywallContainer,
      @NonNull View product1Bg, @NonNull ImageView product1Image, @NonNull View product1Margin,
      @NonNull TextView product1Subtitle, @NonNull FontFitTextView product1Title,
      @NonNull View product2Bg, @NonNull ImageView product2Image, @NonNull View product2Margin,
      @NonNull TextView product2Subtitle, @NonNull FontFitTextView product2Title,
      @NonNull View product3Bg, @NonNull ImageView product3Image, @NonNull View product3Margin,
      @NonNull TextView product3Subtitle, @NonNull FontFitTextView product3Title,
      @NonNull TextView restoreButton, @NonNull ScrollView scrollBox,
      @NonNull ImageView sketcharLogo, @NonNull View textBox, @NonNull TextView title) {
    // Plain assignment with no copying or checks; the fields share the very view objects found in
    // the tree.
    this.rootView = rootView;
    this.backgroudGradient = backgroudGradient;
    this.background = background;
    this.backgroundImageIcon = backgroundImageIcon;
    this.backgroundVideo2 = backgroundVideo2;
    this.backgroundVideoIcon = backgroundVideoIcon;
    this.backgroundVideoIconUrl = backgroundVideoIconUrl;
    this.barrier3 = barrier3;
    this.bottomProductArrow = bottomProductArrow;
    this.bottomProductBg = bottomProductBg;
    this.bottomProductTitle = bottomProductTitle;
    this.bottomText = bottomText;
    this.discountText = discountText;
    this.footer = footer;
    this.header = header;
    this.icon1Image = icon1Image;
    this.icon1ImageStatic = icon1ImageStatic;
    this.icon1Text = icon1Text;
    this.icon2Image = icon2Image;
    this.icon2ImageStatic = icon2ImageStatic;
    this.icon2Text = icon2Text;
    this.icon3Image = icon3Image;
    this.icon3ImageStatic = icon3ImageStatic;
    this.icon3Text = icon3Text;
    this.icon4Image = icon4Image;
    this.icon4ImageStatic = icon4ImageStatic;
    this.icon4Text = icon4Text;
    this.icon5Image = icon5Image;
    this.icon5ImageStatic = icon5ImageStatic;
    this.icon5Text = icon5Text;
    this.icon6Image = icon6Image;
    this.icon6ImageStatic = icon6ImageStatic;
    this.icon6Text = icon6Text;
    this.line1Text = line1Text;
    this.paywallContainer = paywallContainer;
    this.product1Bg = product1Bg;
    this.product1Image = product1Image;
    this.product1Margin = product1Margin;
    this.product1Subtitle = product1Subtitle;
    this.product1Title = product1Title;
    this.product2Bg = product2Bg;
    this.product2Image = product2Image;
    this.product2Margin = product2Margin;
    this.product2Subtitle = product2Subtitle;
    this.product2Title = product2Title;
    this.product3Bg = product3Bg;
    this.product3Image = product3Image;
    this.product3Margin = product3Margin;
    this.product3Subtitle = product3Subtitle;
    this.product3Title = product3Title;
    this.restoreButton = restoreButton;
    this.scrollBox = scrollBox;
    this.sketcharLogo = sketcharLogo;
    this.textBox = textBox;
    this.title = title;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to ConstraintLayout. The narrowing is
   * valid because bind casts the root to ConstraintLayout before construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent, LayoutInflater ignores the root
   * element's layout_ attributes, and the caller must add the returned root to a container itself.
   */
  @NonNull
  public static FragmentBuyproversionFeatureiconsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets LayoutInflater build layout params for the root from that parent, even
   * when attachToParent is false. A true attachToParent with a null parent is not guarded and
   * fails at the addView call.
   */
  @NonNull
  public static FragmentBuyproversionFeatureiconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here. With attachToRoot true, LayoutInflater would return
    // the parent rather than the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_buyproversion_featureicons, parent, false);
    if (attachToParent) {
      // The root is added as the parent's last child, after inflation has completed.
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout missing any required id fails with the same
    // exception as a direct bind call.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. Otherwise the cast for paywallContainer throws
   * ClassCastException, but only after every earlier lookup has passed. Lookups run in a fixed
   * order and stop at the first miss. A view that has the right id but the wrong class throws
   * ClassCastException at its cast, not the missing-view exception.
   */
  @NonNull
  public static FragmentBuyproversionFeatureiconsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below with its id.
    int id;
    // Each break leaves the labeled block and goes straight to the message code after it. Only the
    // successful path reaches the return inside the block.
    missingId: {
      // id is set before each lookup, so at a break it still holds the id that failed. For
      // example, if only product2_title were missing, the lookups would pass up to
      // product2_subtitle, id would become R.id.product2_title, and the error would name that
      // entry.
      id = R.id.backgroud_gradient;
      // ViewBindings.findChildViewById searches the views under rootView. A View-typed field like
      // this one needs no cast, so any view class with this id is accepted.
      View backgroudGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroudGradient == null) {
        break missingId;
      }

      id = R.id.background;
      // The cast runs before the null check. A null result casts without error, and only a
      // non-null view of another class throws here.
      SimpleDraweeView background = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.background_image_icon;
      SimpleDraweeView backgroundImageIcon = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageIcon == null) {
        break missingId;
      }

      // Both player views are looked up like plain views; no player state is created or checked.
      id = R.id.background_video_2;
      StyledPlayerView backgroundVideo2 = (StyledPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundVideo2 == null) {
        break missingId;
      }

      id = R.id.background_video_icon;
      LottieAnimationView backgroundVideoIcon = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundVideoIcon == null) {
        break missingId;
      }

      id = R.id.background_video_icon_url;
      StyledPlayerView backgroundVideoIconUrl = (StyledPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundVideoIconUrl == null) {
        break missingId;
      }

      // A Barrier is found like any other child even though it draws nothing; if it is removed
      // from the layout, binding fails here.
      id = R.id.barrier3;
      Barrier barrier3 = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.bottom_product_arrow;
      ImageView bottomProductArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomProductArrow == null) {
        break missingId;
      }

      id = R.id.bottom_product_bg;
      ImageView bottomProductBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomProductBg == null) {
        break missingId;
      }

      id = R.id.bottom_product_title;
      CheckableTextView bottomProductTitle = (CheckableTextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomProductTitle == null) {
        break missingId;
      }

      id = R.id.bottom_text;
      TextView bottomText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.discount_text;
      TextView discountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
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

      // The six icon slots are looked up in order: image, static image, then text for slot 1, then
      // the same for slots 2 to 6. A miss in an earlier slot hides any miss in a later one.
      id = R.id.icon1_image;
      LottieAnimationView icon1Image = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (icon1Image == null) {
        break missingId;
      }

      id = R.id.icon1_image_static;
      SimpleDraweeView icon1ImageStatic = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (icon1ImageStatic == null) {
        break missingId;
      }

      id = R.id.icon1_text;
      TextView icon1Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (icon1Text == null) {
        break missingId;
      }

      id = R.id.icon2_image;
      LottieAnimationView icon2Image = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (icon2Image == null) {
        break missingId;
      }

      id = R.id.icon2_image_static;
      SimpleDraweeView icon2ImageStatic = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (icon2ImageStatic == null) {
        break missingId;
      }

      id = R.id.icon2_text;
      TextView icon2Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (icon2Text == null) {
        break missingId;
      }

      id = R.id.icon3_image;
      LottieAnimationView icon3Image = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (icon3Image == null) {
        break missingId;
      }

      id = R.id.icon3_image_static;
      SimpleDraweeView icon3ImageStatic = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (icon3ImageStatic == null) {
        break missingId;
      }

      id = R.id.icon3_text;
      TextView icon3Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (icon3Text == null) {
        break missingId;
      }

      id = R.id.icon4_image;
      LottieAnimationView icon4Image = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (icon4Image == null) {
        break missingId;
      }

      id = R.id.icon4_image_static;
      SimpleDraweeView icon4ImageStatic = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (icon4ImageStatic == null) {
        break missingId;
      }

      id = R.id.icon4_text;
      TextView icon4Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (icon4Text == null) {
        break missingId;
      }

      id = R.id.icon5_image;
      LottieAnimationView icon5Image = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (icon5Image == null) {
        break missingId;
      }

      id = R.id.icon5_image_static;
      SimpleDraweeView icon5ImageStatic = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (icon5ImageStatic == null) {
        break missingId;
      }

      id = R.id.icon5_text;
      TextView icon5Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (icon5Text == null) {
        break missingId;
      }

      id = R.id.icon6_image;
      LottieAnimationView icon6Image = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (icon6Image == null) {
        break missingId;
      }

      id = R.id.icon6_image_static;
      SimpleDraweeView icon6ImageStatic = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (icon6ImageStatic == null) {
        break missingId;
      }

      id = R.id.icon6_text;
      TextView icon6Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (icon6Text == null) {
        break missingId;
      }

      // line1_text must inflate as AccurateWidthTextView or a subclass of it, or this cast throws.
      id = R.id.line1_text;
      AccurateWidthTextView line1Text = (AccurateWidthTextView) ViewBindings.findChildViewById(rootView, id);
      if (line1Text == null) {
        break missingId;
      }

      // Nothing is looked up here, so this step cannot fail with null and leaves id unchanged. If
      // rootView is not a ConstraintLayout, ClassCastException is thrown here rather than the
      // missing-view exception.
      ConstraintLayout paywallContainer = (ConstraintLayout) rootView;

      // The product slots follow the same per-slot order as the icons: bg, image, margin,
      // subtitle, title for product 1, then for products 2 and 3.
      id = R.id.product1_bg;
      View product1Bg = ViewBindings.findChildViewById(rootView, id);
      if (product1Bg == null) {
        break missingId;
      }

      id = R.id.product1_image;
      ImageView product1Image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (product1Image == null) {
        break missingId;
      }

      id = R.id.product1_margin;
      View product1Margin = ViewBindings.findChildViewById(rootView, id);
      if (product1Margin == null) {
        break missingId;
      }

      id = R.id.product1_subtitle;
      TextView product1Subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (product1Subtitle == null) {
        break missingId;
      }

      id = R.id.product1_title;
      // The three product titles must each inflate as FontFitTextView, unlike the subtitles, which
      // accept any TextView.
      FontFitTextView product1Title = (FontFitTextView) ViewBindings.findChildViewById(rootView, id);
      if (product1Title == null) {
        break missingId;
      }

      id = R.id.product2_bg;
      View product2Bg = ViewBindings.findChildViewById(rootView, id);
      if (product2Bg == null) {
        break missingId;
      }

      id = R.id.product2_image;
      ImageView product2Image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (product2Image == null) {
        break missingId;
      }

      id = R.id.product2_margin;
      View product2Margin = ViewBindings.findChildViewById(rootView, id);
      if (product2Margin == null) {
        break missingId;
      }

      id = R.id.product2_subtitle;
      TextView product2Subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (product2Subtitle == null) {
        break missingId;
      }

      id = R.id.product2_title;
      FontFitTextView product2Title = (FontFitTextView) ViewBindings.findChildViewById(rootView, id);
      if (product2Title == null) {
        break missingId;
      }

      id = R.id.product3_bg;
      View product3Bg = ViewBindings.findChildViewById(rootView, id);
      if (product3Bg == null) {
        break missingId;
      }

      id = R.id.product3_image;
      ImageView product3Image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (product3Image == null) {
        break missingId;
      }

      id = R.id.product3_margin;
      View product3Margin = ViewBindings.findChildViewById(rootView, id);
      if (product3Margin == null) {
        break missingId;
      }

      id = R.id.product3_subtitle;
      TextView product3Subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (product3Subtitle == null) {
        break missingId;
      }

      id = R.id.product3_title;
      FontFitTextView product3Title = (FontFitTextView) ViewBindings.findChildViewById(rootView, id);
      if (product3Title == null) {
        break missingId;
      }

      // The remaining lookups run in field order: restore_button, scroll_box, sketchar_logo,
      // text_box, then title last.
      id = R.id.restore_button;
      TextView restoreButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      // scroll_box is searched for as a child of the root, so the root must stay a separate view
      // from the ScrollView.
      id = R.id.scroll_box;
      ScrollView scrollBox = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollBox == null) {
        break missingId;
      }

      id = R.id.sketchar_logo;
      ImageView sketcharLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sketcharLogo == null) {
        break missingId;
      }

      id = R.id.text_box;
      View textBox = ViewBindings.findChildViewById(rootView, id);
      if (textBox == null) {
        break missingId;
      }

      // title is the final lookup. Once it is found, every required view has been checked and
      // construction cannot fail on a missing id.
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The arguments line up with the constructor's parameters by position, not by name. rootView
      // is cast again and also passed as paywallContainer, so the same object fills two slots.
      return new FragmentBuyproversionFeatureiconsBinding((ConstraintLayout) rootView, backgroudGradient,
          background, backgroundImageIcon, backgroundVideo2, backgroundVideoIcon,
          backgroundVideoIconUrl, barrier3, bottomProductArrow, bottomProductBg,
          bottomProductTitle, bottomText, discountText, footer, header, icon1Image,
          icon1ImageStatic, icon1Text, icon2Image, icon2ImageStatic, icon2Text, icon3Image,
          icon3ImageStatic, icon3Text, icon4Image, icon4ImageStatic, icon4Text, icon5Image,
          icon5ImageStatic, icon5Text, icon6Image, icon6ImageStatic, icon6Text, line1Text,
          paywallContainer, product1Bg, product1Image, product1Margin, product1Subtitle,
          product1Title, product2Bg, product2Image, product2Margin, product2Subtitle, product2Title,
          product3Bg, product3Image, product3Margin, product3Subtitle, product3Title, restoreButton,
          scrollBox, sketcharLogo, textBox, title);
    }
    // This point is reached only by a break, and every break follows an assignment to id, which is
    // why id is definitely assigned here. getResourceName returns a name of the form
    // package:id/entry.
    String resourceName = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException that carries the missing id's resource
    // name. Code that catches this must catch NullPointerException, not a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
