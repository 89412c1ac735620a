/*
 * Binds the views of the fragment_buyproversion layout to typed, final fields so callers can reach
 * each child without their own lookups. Both inflate overloads lead to bind, which searches the
 * inflated tree for every required child ID in a fixed order. If all children are found, bind
 * passes them to the private constructor. Otherwise it throws with the resource name of the first
 * ID it could not resolve. Each field is set once at construction and never reassigned, so one
 * instance stays tied to one inflated view tree.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableImageView;
import gartevo.sketchar.view.CheckableTextView;

/**
 * Holds one reference per required child view; it has no nullable fields because bind refuses to
 * build an instance when any child is absent.
 */
public final class FragmentBuyproversionBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView background;

  @NonNull
  public final StyledPlayerView backgroundVideo;

  /**
   * Image paired with the four bottomBlock text views below; together they form the bottom block,
   * just as centerBlock and its four text views form the center block.
   */
  @NonNull
  public final CheckableImageView bottomBlock;

  @NonNull
  public final CheckableTextView bottomBlockPrice;

  @NonNull
  public final CheckableTextView bottomBlockSlash;

  @NonNull
  public final CheckableTextView bottomBlockSubtitle;

  @NonNull
  public final CheckableTextView bottomBlockTitle;

  @NonNull
  public final CheckableImageView centerBlock;

  @NonNull
  public final CheckableTextView centerBlockPrice;

  @NonNull
  public final CheckableTextView centerBlockSlash;

  @NonNull
  public final CheckableTextView centerBlockSubtitle;

  @NonNull
  public final CheckableTextView centerBlockTitle;

  @NonNull
  public final ImageView centerPurchaseSpecialOffer;

  @NonNull
  public final ImageView centerPurchaseSpecialOfferSide;

  @NonNull
  public final TextView continueCheckboxText;

  @NonNull
  public final View footer;

  /**
   * Guidelines are ConstraintLayout positioning helpers, yet bind still requires them, so removing
   * one from the XML makes bind throw.
   */
  @NonNull
  public final Guideline guideline03;

  @NonNull
  public final Guideline guideline06;

  @NonNull
  public final View header;

  @NonNull
  public final TextView proversionPopupBottomPrivacy;

  @NonNull
  public final TextView proversionPopupBottomSlash;

  @NonNull
  public final TextView proversionPopupBottomSlash2;

  @NonNull
  public final TextView proversionPopupBottomTerms;

  @NonNull
  public final TextView proversionPopupSubtitle;

  @NonNull
  public final TextView proversionPopupTimer;

  @NonNull
  public final TextView purchaseAlready;

  @NonNull
  public final CheckableTextView purchaseContinue;

  @NonNull
  public final RecyclerView purchaseFeatureRecyclerview;

  @NonNull
  public final View purchaseMainImageGradient;

  @NonNull
  public final ImageView purchaseTopLogo;

  @NonNull
  public final SwitchCompat purchaseTrialSwitch;

  @NonNull
  public final TextView purchaseTrialSwitchText;

  @NonNull
  public final ScrollView purchasesMainScrollview;

  @NonNull
  public final CheckBox termsCheckbox;

  /**
   * Only bind calls this, passing views in exactly this parameter order; many neighbouring
   * parameters share the type CheckableTextView, so swapping two arguments would still compile and
   * silently bind the wrong view to a field.
   */
  private FragmentBuyproversionBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView background, @NonNull StyledPlayerView backgroundVideo,
      @NonNull CheckableImageView bottomBlock, @NonNull CheckableTextView bottomBlockPrice,
      @NonNull CheckableTextView bottomBlockSlash, @NonNull CheckableTextView bottomBlockSubtitle,
      @NonNull CheckableTextView bottomBlockTitle, @NonNull CheckableImageView centerBlock,
      @NonNull CheckableTextView centerBlockPrice, @NonNull CheckableTextView centerBlockSlash,
      @NonNull CheckableTextView centerBlockSubtitle, @NonNull CheckableTextView centerBlockTitle,
      @NonNull ImageView centerPurchaseSpecialOffer,
      @NonNull ImageView centerPurchaseSpecialOfferSide, @NonNull TextView continueCheckboxText,
      @NonNull View footer, @NonNull Guideline guideline03, @NonNull Guideline guideline06,
      @NonNull View header, @NonNull TextView proversionPopupBottomPrivacy,
      @NonNull TextView proversionPopupBottomSlash, @NonNull TextView proversionPopupBottomSlash2,
      @NonNull TextView proversionPopupBottomTerms, @NonNull TextView proversionPopupSubtitle,
      @NonNull TextView proversionPopupTimer, @NonNull TextView purchaseAlready,
      @NonNull CheckableTextView purchaseContinue,
      @NonNull RecyclerView purchaseFeatureRecyclerview,
      @NonNull View purchaseMainImageGradient, @NonNull ImageView purchaseTopLogo,
      @NonNull SwitchCompat purchaseTrialSwitch, @NonNull TextView purchaseTrialSwitchText,
      @NonNull ScrollView purchasesMainScrollview, @NonNull CheckBox termsCheckbox) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundVideo = backgroundVideo;
    this.bottomBlock = bottomBlock;
    this.bottomBlockPrice = bottomBlockPrice;
    this.bottomBlockSlash = bottomBlockSlash;
    this.bottomBlockSubtitle = bottomBlockSubtitle;
    this.bottomBlockTitle = bottomBlockTitle;
    this.centerBlock = centerBlock;
    this.centerBlockPrice = centerBlockPrice;
    this.centerBlockSlash = centerBlockSlash;
    this.centerBlockSubtitle = centerBlockSubtitle;
    this.centerBlockTitle = centerBlockTitle;
    this.centerPurchaseSpecialOffer = centerPurchaseSpecialOffer;
    this.centerPurchaseSpecialOfferSide = centerPurchaseSpecialOfferSide;
    this.continueCheckboxText = continueCheckboxText;
    this.footer = footer;
    this.guideline03 = guideline03;
    this.guideline06 = guideline06;
    this.header = header;
    this.proversionPopupBottomPrivacy = proversionPopupBottomPrivacy;
    this.proversionPopupBottomSlash = proversionPopupBottomSlash;
    this.proversionPopupBottomSlash2 = proversionPopupBottomSlash2;
    this.proversionPopupBottomTerms = proversionPopupBottomTerms;
    this.proversionPopupSubtitle = proversionPopupSubtitle;
    this.proversionPopupTimer = proversionPopupTimer;
    this.purchaseAlready = purchaseAlready;
    this.purchaseContinue = purchaseContinue;
    this.purchaseFeatureRecyclerview = purchaseFeatureRecyclerview;
    this.purchaseMainImageGradient = purchaseMainImageGradient;
    this.purchaseTopLogo = purchaseTopLogo;
    this.purchaseTrialSwitch = purchaseTrialSwitch;
    this.purchaseTrialSwitchText = purchaseTrialSwitchText;
    this.purchasesMainScrollview = purchasesMainScrollview;
    this.termsCheckbox = termsCheckbox;
  }

  /**
   * Returns the view passed to bind; after inflate, that is the root of the freshly inflated
   * layout, whether or not it was added to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root view gets no layout params from the XML root's layout attributes
   * until it is added somewhere; the caller must attach it.
   */
  @NonNull
  public static FragmentBuyproversionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyproversionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflating with attachToRoot
    // true would return the parent rather than the layout root; the parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_buyproversion, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, otherwise addView is
    // invoked on null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so when bind throws, the inflated view has already been added
    // to the parent.
    return bind(root);
  }

  /**
   * Requires rootView to be the root of this layout; each child lookup assigns its result to the
   * declared field type, so a child of an unexpected class fails with ClassCastException at that
   * assignment.
   */
  @NonNull
  public static FragmentBuyproversionBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Each step writes id before searching, so a break leaves the label with id naming the failing
    // view, and the code after the block can report it; success returns from inside the block and
    // never reaches the throw.
    missingId: {
      // The lookup order decides which name is reported when several views are absent: if both
      // background and terms_checkbox are missing, the message names background.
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

      id = R.id.bottom_block;
      CheckableImageView bottomBlock = ViewBindings.findChildViewById(rootView, id);
      if (bottomBlock == null) {
        break missingId;
      }

      id = R.id.bottom_block_price;
      CheckableTextView bottomBlockPrice = ViewBindings.findChildViewById(rootView, id);
      if (bottomBlockPrice == null) {
        break missingId;
      }

      id = R.id.bottom_block_slash;
      CheckableTextView bottomBlockSlash = ViewBindings.findChildViewById(rootView, id);
      if (bottomBlockSlash == null) {
        break missingId;
      }

      id = R.id.bottom_block_subtitle;
      CheckableTextView bottomBlockSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomBlockSubtitle == null) {
        break missingId;
      }

      id = R.id.bottom_block_title;
      CheckableTextView bottomBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomBlockTitle == null) {
        break missingId;
      }

      id = R.id.center_block;
      CheckableImageView centerBlock = ViewBindings.findChildViewById(rootView, id);
      if (centerBlock == null) {
        break missingId;
      }

      id = R.id.center_block_price;
      CheckableTextView centerBlockPrice = ViewBindings.findChildViewById(rootView, id);
      if (centerBlockPrice == null) {
        break missingId;
      }

      id = R.id.center_block_slash;
      CheckableTextView centerBlockSlash = ViewBindings.findChildViewById(rootView, id);
      if (centerBlockSlash == null) {
        break missingId;
      }

      id = R.id.center_block_subtitle;
      CheckableTextView centerBlockSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (centerBlockSubtitle == null) {
        break missingId;
      }

      id = R.id.center_block_title;
      CheckableTextView centerBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (centerBlockTitle == null) {
        break missingId;
      }

      id = R.id.center_purchase_special_offer;
      ImageView centerPurchaseSpecialOffer = ViewBindings.findChildViewById(rootView, id);
      if (centerPurchaseSpecialOffer == null) {
        break missingId;
      }

      id = R.id.center_purchase_special_offer_side;
      ImageView centerPurchaseSpecialOfferSide = ViewBindings.findChildViewById(rootView, id);
      if (centerPurchaseSpecialOfferSide == null) {
        break missingId;
      }

      id = R.id.continue_checkbox_text;
      TextView continueCheckboxText = ViewBindings.findChildViewById(rootView, id);
      if (continueCheckboxText == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.guideline03;
      Guideline guideline03 = ViewBindings.findChildViewById(rootView, id);
      if (guideline03 == null) {
        break missingId;
      }

      id = R.id.guideline06;
      Guideline guideline06 = ViewBindings.findChildViewById(rootView, id);
      if (guideline06 == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.proversion_popup_bottom_privacy;
      TextView proversionPopupBottomPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (proversionPopupBottomPrivacy == null) {
        break missingId;
      }

      id = R.id.proversion_popup_bottom_slash;
      TextView proversionPopupBottomSlash = ViewBindings.findChildViewById(rootView, id);
      if (proversionPopupBottomSlash == null) {
        break missingId;
      }

      id = R.id.proversion_popup_bottom_slash_2;
      TextView proversionPopupBottomSlash2 = ViewBindings.findChildViewById(rootView, id);
      if (proversionPopupBottomSlash2 == null) {
        break missingId;
      }

      id = R.id.proversion_popup_bottom_terms;
      TextView proversionPopupBottomTerms = ViewBindings.findChildViewById(rootView, id);
      if (proversionPopupBottomTerms == null) {
        break missingId;
      }

      id = R.id.proversion_popup_subtitle;
      TextView proversionPopupSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (proversionPopupSubtitle == null) {
        break missingId;
      }

      id = R.id.proversion_popup_timer;
      TextView proversionPopupTimer = ViewBindings.findChildViewById(rootView, id);
      if (proversionPopupTimer == null) {
        break missingId;
      }

      id = R.id.purchase_already;
      TextView purchaseAlready = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAlready == null) {
        break missingId;
      }

      id = R.id.purchase_continue;
      CheckableTextView purchaseContinue = ViewBindings.findChildViewById(rootView, id);
      if (purchaseContinue == null) {
        break missingId;
      }

      id = R.id.purchase_feature_recyclerview;
      RecyclerView purchaseFeatureRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (purchaseFeatureRecyclerview == null) {
        break missingId;
      }

      id = R.id.purchase_main_image_gradient;
      View purchaseMainImageGradient = ViewBindings.findChildViewById(rootView, id);
      if (purchaseMainImageGradient == null) {
        break missingId;
      }

      id = R.id.purchase_top_logo;
      ImageView purchaseTopLogo = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTopLogo == null) {
        break missingId;
      }

      id = R.id.purchase_trial_switch;
      SwitchCompat purchaseTrialSwitch = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTrialSwitch == null) {
        break missingId;
      }

      id = R.id.purchase_trial_switch_text;
      TextView purchaseTrialSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTrialSwitchText == null) {
        break missingId;
      }

      id = R.id.purchases_main_scrollview;
      ScrollView purchasesMainScrollview = ViewBindings.findChildViewById(rootView, id);
      if (purchasesMainScrollview == null) {
        break missingId;
      }

      id = R.id.terms_checkbox;
      CheckBox termsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckbox == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a ConstraintLayout
      // fails here with ClassCastException, not with the missing-view message.
      return new FragmentBuyproversionBinding((ConstraintLayout) rootView, background,
          backgroundVideo, bottomBlock, bottomBlockPrice, bottomBlockSlash, bottomBlockSubtitle,
          bottomBlockTitle, centerBlock, centerBlockPrice, centerBlockSlash, centerBlockSubtitle,
          centerBlockTitle, centerPurchaseSpecialOffer, centerPurchaseSpecialOfferSide,
          continueCheckboxText, footer, guideline03, guideline06, header, proversionPopupBottomPrivacy,
          proversionPopupBottomSlash, proversionPopupBottomSlash2, proversionPopupBottomTerms,
          proversionPopupSubtitle, proversionPopupTimer, purchaseAlready, purchaseContinue,
          purchaseFeatureRecyclerview, purchaseMainImageGradient, purchaseTopLogo,
          purchaseTrialSwitch, purchaseTrialSwitchText, purchasesMainScrollview, termsCheckbox);
    }
    // getResourceName yields the package:type/entry form, for example a missing terms_checkbox is
    // reported as gartevo.sketchar:id/terms_checkbox.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces a layout and binding mismatch as a NullPointerException carrying the resolved ID
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
