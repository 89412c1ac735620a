/*
 * Binds the views of the fragment_buyproversion_limited layout to typed fields, so callers reach
 * them without repeated id lookups. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up each required descendant by id, casts it to its declared type and hands all
 * of them to the private constructor. If any lookup finds nothing, bind throws before a binding
 * exists, so every public field of a returned binding is non-null. The binding only holds
 * references and sets no text, listeners or state on the views.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
 * All fields are final and set once in the constructor, so a binding reflects the view tree as it
 * stood when bind ran; views added or replaced later are not seen through it.
 */
public final class FragmentBuyproversionLimitedBinding implements ViewBinding {

  /**
   * Root of the inflated layout, returned by getRoot; bind makes it the same object as
   * paywallContainer.
   */
  private final ConstraintLayout rootView;

  public final View backgroudGradient;

  public final SimpleDraweeView background;

  public final StyledPlayerView backgroundVideo;

  public final TextView cancelAnytimeSubtitle;

  public final View continueButton;

  public final TextView continueSubtitle;

  public final TextView continueTitle;

  public final View featureTextBox;

  public final View footer;

  public final View header;

  /**
   * Each of the four lineNText / lineNTick pairs is looked up separately, and bind fails if any
   * one of the eight views is absent.
   */
  public final AccurateWidthTextView line1Text;

  public final ImageView line1Tick;

  public final AccurateWidthTextView line2Text;

  public final ImageView line2Tick;

  public final AccurateWidthTextView line3Text;

  public final ImageView line3Tick;

  public final AccurateWidthTextView line4Text;

  public final ImageView line4Tick;

  /**
   * Filled by casting the root rather than by an id lookup, so it is always the same instance as
   * rootView.
   */
  public final ConstraintLayout paywallContainer;

  public final TextView restoreButton;

  public final ImageView sketcharLogo;

  public final View textBox;

  public final TextView timeLeft;

  public final ImageView timerIcon;

  public final TextView title;

  public final TextView topProductBestchoice;

  public final View topProductBestchoiceBg;

  /**
   * The topProduct fields are declared with the custom view types, so a view with a matching id
   * but another class makes bind throw ClassCastException rather than the missing-view error.
   */
  public final CheckableImageView topProductBg;

  public final CheckableTextView topProductPerweek;

  public final CheckableTextView topProductPrice;

  public final CheckableTextView topProductPriceCrossed;

  public final CheckableTextView topProductTitle;

  /**
   * Private, so instances come only from bind, which passes a non-null argument for every
   * parameter.
   */
  private FragmentBuyproversionLimitedBinding(ConstraintLayout rootView,
      View backgroudGradient, SimpleDraweeView background,
      StyledPlayerView backgroundVideo, TextView cancelAnytimeSubtitle,
      View continueButton, TextView continueSubtitle,
      TextView continueTitle, View featureTextBox, View footer,
      View header, AccurateWidthTextView line1Text, ImageView line1Tick,
      AccurateWidthTextView line2Text, ImageView line2Tick,
      AccurateWidthTextView line3Text, ImageView line3Tick,
      AccurateWidthTextView line4Text, ImageView line4Tick,
      ConstraintLayout paywallContainer, TextView restoreButton,
      ImageView sketcharLogo, View textBox, TextView timeLeft,
      ImageView timerIcon, TextView title,
      TextView topProductBestchoice, View topProductBestchoiceBg,
      CheckableImageView topProductBg, CheckableTextView topProductPerweek,
      CheckableTextView topProductPrice, CheckableTextView topProductPriceCrossed,
      CheckableTextView topProductTitle) {
    this.rootView = rootView;
    this.backgroudGradient = backgroudGradient;
    this.background = background;
    this.backgroundVideo = backgroundVideo;
    this.cancelAnytimeSubtitle = cancelAnytimeSubtitle;
    this.continueButton = continueButton;
    this.continueSubtitle = continueSubtitle;
    this.continueTitle = continueTitle;
    this.featureTextBox = featureTextBox;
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
    this.restoreButton = restoreButton;
    this.sketcharLogo = sketcharLogo;
    this.textBox = textBox;
    this.timeLeft = timeLeft;
    this.timerIcon = timerIcon;
    this.title = title;
    this.topProductBestchoice = topProductBestchoice;
    this.topProductBestchoiceBg = topProductBestchoiceBg;
    this.topProductBg = topProductBg;
    this.topProductPerweek = topProductPerweek;
    this.topProductPrice = topProductPrice;
    this.topProductPriceCrossed = topProductPriceCrossed;
    this.topProductTitle = topProductTitle;
  }

  /**
   * Narrows the return type from the View declared by ViewBinding to ConstraintLayout, so callers
   * need no cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater builds no layout params for the root from its XML
   * attributes and nothing is attached.
   */
  public static FragmentBuyproversionLimitedBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBuyproversionLimitedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout root rather than the parent.
    // A non-null parent still lets the root's layout params be generated for it, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_buyproversion_limited, parent, false);
    // Calling with attachToParent true and a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView; the outcome is the same either way, since only the root's own
    // descendants are searched.
    return bind(root);
  }

  /**
   * Accepts any view inflated from a matching layout. rootView must be a ConstraintLayout and hold
   * every required id among its descendants, otherwise ClassCastException or NullPointerException
   * is thrown.
   */
  public static FragmentBuyproversionLimitedBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is overwritten before each lookup, so at a break it holds the id that just failed. The
    // lookups run in this fixed order, so when several views are absent the one checked earliest
    // is the one reported.
    missingId: {
      id = R.id.backgroud_gradient;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself.
      View backgroudGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroudGradient == null) {
        break missingId;
      }

      id = R.id.background;
      // The cast runs before the null check: a null result casts without error, but a found view
      // of another class throws ClassCastException here.
      SimpleDraweeView background = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.background_video;
      StyledPlayerView backgroundVideo = (StyledPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundVideo == null) {
        break missingId;
      }

      id = R.id.cancel_anytime_subtitle;
      TextView cancelAnytimeSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelAnytimeSubtitle == null) {
        break missingId;
      }

      id = R.id.continue_button;
      View continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.continue_subtitle;
      TextView continueSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (continueSubtitle == null) {
        break missingId;
      }

      id = R.id.continue_title;
      TextView continueTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (continueTitle == null) {
        break missingId;
      }

      id = R.id.feature_text_box;
      View featureTextBox = ViewBindings.findChildViewById(rootView, id);
      if (featureTextBox == null) {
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
      AccurateWidthTextView line1Text = (AccurateWidthTextView) ViewBindings.findChildViewById(rootView, id);
      if (line1Text == null) {
        break missingId;
      }

      id = R.id.line1_tick;
      ImageView line1Tick = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (line1Tick == null) {
        break missingId;
      }

      id = R.id.line2_text;
      AccurateWidthTextView line2Text = (AccurateWidthTextView) ViewBindings.findChildViewById(rootView, id);
      if (line2Text == null) {
        break missingId;
      }

      // Example: if every view up to line2_text is found but line2_tick is not, the break leaves
      // id as R.id.line2_tick, and the thrown message ends with a resource name ending in
      // id/line2_tick.
      id = R.id.line2_tick;
      ImageView line2Tick = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (line2Tick == null) {
        break missingId;
      }

      id = R.id.line3_text;
      AccurateWidthTextView line3Text = (AccurateWidthTextView) ViewBindings.findChildViewById(rootView, id);
      if (line3Text == null) {
        break missingId;
      }

      id = R.id.line3_tick;
      ImageView line3Tick = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (line3Tick == null) {
        break missingId;
      }

      id = R.id.line4_text;
      AccurateWidthTextView line4Text = (AccurateWidthTextView) ViewBindings.findChildViewById(rootView, id);
      if (line4Text == null) {
        break missingId;
      }

      id = R.id.line4_tick;
      ImageView line4Tick = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (line4Tick == null) {
        break missingId;
      }

      // Not a lookup, so no id is checked and no null is possible here; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout paywallContainer = (ConstraintLayout) rootView;

      id = R.id.restore_button;
      TextView restoreButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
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

      id = R.id.time_left;
      TextView timeLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      id = R.id.timer_icon;
      ImageView timerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (timerIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_product_bestchoice;
      TextView topProductBestchoice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topProductBestchoice == null) {
        break missingId;
      }

      id = R.id.top_product_bestchoice_bg;
      View topProductBestchoiceBg = ViewBindings.findChildViewById(rootView, id);
      if (topProductBestchoiceBg == null) {
        break missingId;
      }

      id = R.id.top_product_bg;
      CheckableImageView topProductBg = (CheckableImageView) ViewBindings.findChildViewById(rootView, id);
      if (topProductBg == null) {
        break missingId;
      }

      id = R.id.top_product_perweek;
      CheckableTextView topProductPerweek = (CheckableTextView) ViewBindings.findChildViewById(rootView, id);
      if (topProductPerweek == null) {
        break missingId;
      }

      id = R.id.top_product_price;
      CheckableTextView topProductPrice = (CheckableTextView) ViewBindings.findChildViewById(rootView, id);
      if (topProductPrice == null) {
        break missingId;
      }

      id = R.id.top_product_price_crossed;
      CheckableTextView topProductPriceCrossed = (CheckableTextView) ViewBindings.findChildViewById(rootView, id);
      if (topProductPriceCrossed == null) {
        break missingId;
      }

      id = R.id.top_product_title;
      CheckableTextView topProductTitle = (CheckableTextView) ViewBindings.findChildViewById(rootView, id);
      if (topProductTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView field,
      // which makes rootView and paywallContainer one object.
      return new FragmentBuyproversionLimitedBinding((ConstraintLayout) rootView, backgroudGradient,
          background, backgroundVideo, cancelAnytimeSubtitle, continueButton, continueSubtitle,
          continueTitle, featureTextBox, footer, header, line1Text, line1Tick, line2Text, line2Tick,
          line3Text, line3Tick, line4Text, line4Tick, paywallContainer, restoreButton, sketcharLogo,
          textBox, timeLeft, timerIcon, title, topProductBestchoice, topProductBestchoiceBg,
          topProductBg, topProductPerweek, topProductPrice, topProductPriceCrossed,
          topProductTitle);
    }
    // Reached only through a break, so id is the id assigned just before the failed lookup;
    // getResourceName turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is thrown directly, not by dereferencing null, so only its message
    // tells which view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
