/*
 * Holds typed references to the views of the activity_pictureedit layout, so an activity can reach
 * them without making its own findViewById calls. Callers get an instance in one of two ways:
 * through an inflate method, which builds the view tree and then binds it, or through bind
 * directly when the tree already exists. bind looks up each required id below the root and stops
 * at the first one that is missing, throwing an exception that names it. Otherwise bind passes
 * every found view to the private constructor, which stores them in public final fields. Two of
 * those entries are included sub-layouts, each wrapped in its own binding object, and getRoot
 * hands back the ConstraintLayout at the top of the tree.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableImageView;
import gartevo.sketchar.view.CheckableTextView;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

/**
 * Meets the ViewBinding contract by returning the stored root from getRoot. Every field is final
 * and set once in the constructor, so the references never change after binding, though the views
 * they point to stay mutable.
 */
public final class ActivityPictureeditBinding implements ViewBinding {

  /**
   * Top of the tree. bind casts its argument to ConstraintLayout before storing it here, so a root
   * of any other ViewGroup type fails with ClassCastException at that cast.
   */
  private final ConstraintLayout rootView;

  /**
   * The five CheckableTextView fields with the ai_portrait prefix are each found by their own id
   * in bind. A null result for any one of them aborts the whole binding.
   */
  public final CheckableTextView aiPortraitAnimeText;

  public final CheckableTextView aiPortraitBrushText;

  public final ConstraintLayout aiPortraitContainer;

  public final CheckableTextView aiPortraitFinText;

  public final CheckableTextView aiPortraitGlineText;

  public final CheckableTextView aiPortraitOriginalText;

  public final TextView aiPortraitRetry;

  public final TextView aiPortraitSuccess;

  public final TextView aiPortraitTitle;

  /**
   * The check button and the four numbered model buttons share the CheckableImageView type. Each
   * has a separate lookup, so adding another one needs a field, a constructor parameter, an
   * assignment, a bind step and a constructor argument, all in matching positions.
   */
  public final CheckableImageView aiportraitButtonCheck;

  public final ImageView aiportraitButtonImage;

  public final CheckableImageView aiportraitButtonModel1;

  public final CheckableImageView aiportraitButtonModel2;

  public final CheckableImageView aiportraitButtonModel3;

  public final CheckableImageView aiportraitButtonModel4;

  /**
   * Held as a CardView. Because findChildViewById is generic, the cast to CardView happens at the
   * assignment in bind, so a view of another class under that id throws ClassCastException instead
   * of counting as missing.
   */
  public final CardView aiportraitButtonOrig;

  public final ConstraintLayout aiportraitButtonsContainer;

  public final HorizontalScrollView aiportraitButtonsScrollview;

  public final TextView aiportraitNotfoundButton;

  public final ImageView aiportraitNotfoundImage;

  public final TextView aiportraitNotfoundText;

  public final ImageView aiportraitShare;

  public final ImageView backButton;

  public final TextView drawArText;

  public final TextView drawScreen;

  public final ConstraintLayout drawUsingContainer;

  public final ImageView editCropButton;

  public final ImageView editFlipButton;

  public final ImageView editIntensityButton;

  public final ImageView editOriginalButton;

  /**
   * A binding of an included section, not a view. bind finds the section's root by id and wraps it
   * with EditTabsChangepictureCropBinding.bind, so the section's children are reached through this
   * object.
   */
  public final EditTabsChangepictureCropBinding editTabsChangepictureCrop;

  /**
   * footer and header are stored as plain View, so only View methods are reachable on them without
   * a cast.
   */
  public final View footer;

  /**
   * Found by id like the other views. bind requires each guideline to be present even if callers
   * never read it, so removing one from the layout breaks binding until the matching lookup is
   * removed too.
   */
  public final Guideline guideline12;

  public final Guideline guideline2;

  public final Guideline guideline25;

  public final Guideline guideline50;

  public final Guideline guideline50ai;

  /**
   * Unlike the other guideline fields, this one is typed View, which matches the plain View lookup
   * for the guideline6 id in bind.
   */
  public final View guideline6;

  public final Guideline guideline75;

  public final View header;

  public final ImageView imageBlur;

  public final CheckableImageView imageBlurSel;

  public final ImageView imageBright;

  public final CheckableImageView imageBrightSel;

  public final ImageView imageContainer;

  public final FrameLayout imageContainerCrop;

  public final ImageView imageContrast;

  public final CheckableImageView imageContrastSel;

  public final ImageView imageOrig;

  public final CheckableImageView imageOrigSel;

  /**
   * Another included-section binding, built in bind by passing the found pictureedit_intensity
   * view to PictureeditIntensityBinding.bind.
   */
  public final PictureeditIntensityBinding pictureeditIntensity;

  public final CheckableTextView pictureeditTabEdit;

  public final CheckableTextView pictureeditTabEffects;

  /**
   * Required like every other field; bind throws if waiting_progress is absent, and the image
   * inside it is looked up separately under its own id.
   */
  public final HoldAllClicksRelativeLayout waitingProgress;

  public final SimpleDraweeView waitingProgressImage;

  /**
   * Private, so bind is the only way to build an instance, and every view passed in has already
   * been null-checked there. Arguments are positional and many share a type (CheckableTextView,
   * ImageView, Guideline). Swapping two of them here or in bind would still compile but would
   * silently store the wrong view in a field.
   */
  private ActivityPictureeditBinding(ConstraintLayout rootView,
      CheckableTextView aiPortraitAnimeText, CheckableTextView aiPortraitBrushText,
      ConstraintLayout aiPortraitContainer, CheckableTextView aiPortraitFinText,
      CheckableTextView aiPortraitGlineText, CheckableTextView aiPortraitOriginalText,
      TextView aiPortraitRetry, TextView aiPortraitSuccess, TextView aiPortraitTitle,
      CheckableImageView aiportraitButtonCheck, ImageView aiportraitButtonImage,
      CheckableImageView aiportraitButtonModel1, CheckableImageView aiportraitButtonModel2,
      CheckableImageView aiportraitButtonModel3, CheckableImageView aiportraitButtonModel4,
      CardView aiportraitButtonOrig, ConstraintLayout aiportraitButtonsContainer,
      HorizontalScrollView aiportraitButtonsScrollview, TextView aiportraitNotfoundButton,
      ImageView aiportraitNotfoundImage, TextView aiportraitNotfoundText, ImageView aiportraitShare,
      ImageView backButton, TextView drawArText, TextView drawScreen,
      ConstraintLayout drawUsingContainer, ImageView editCropButton, ImageView editFlipButton,
      ImageView editIntensityButton, ImageView editOriginalButton,
      EditTabsChangepictureCropBinding editTabsChangepictureCrop, View footer,
      Guideline guideline12, Guideline guideline2, Guideline guideline25, Guideline guideline50,
      Guideline guideline50ai, View guideline6, Guideline guideline75, View header,
      ImageView imageBlur, CheckableImageView imageBlurSel, ImageView imageBright,
      CheckableImageView imageBrightSel, ImageView imageContainer, FrameLayout imageContainerCrop,
      ImageView imageContrast, CheckableImageView imageContrastSel, ImageView imageOrig,
      CheckableImageView imageOrigSel, PictureeditIntensityBinding pictureeditIntensity,
      CheckableTextView pictureeditTabEdit, CheckableTextView pictureeditTabEffects,
      HoldAllClicksRelativeLayout waitingProgress, SimpleDraweeView waitingProgressImage) {
    // Each assignment copies the parameter of the same name. The order of these lines does not
    // matter, but the parameter list must stay aligned with the argument list in bind.
    this.rootView = rootView;
    this.aiPortraitAnimeText = aiPortraitAnimeText;
    this.aiPortraitBrushText = aiPortraitBrushText;
    this.aiPortraitContainer = aiPortraitContainer;
    this.aiPortraitFinText = aiPortraitFinText;
    this.aiPortraitGlineText = aiPortraitGlineText;
    this.aiPortraitOriginalText = aiPortraitOriginalText;
    this.aiPortraitRetry = aiPortraitRetry;
    this.aiPortraitSuccess = aiPortraitSuccess;
    this.aiPortraitTitle = aiPortraitTitle;
    this.aiportraitButtonCheck = aiportraitButtonCheck;
    this.aiportraitButtonImage = aiportraitButtonImage;
    this.aiportraitButtonModel1 = aiportraitButtonModel1;
    this.aiportraitButtonModel2 = aiportraitButtonModel2;
    this.aiportraitButtonModel3 = aiportraitButtonModel3;
    this.aiportraitButtonModel4 = aiportraitButtonModel4;
    this.aiportraitButtonOrig = aiportraitButtonOrig;
    this.aiportraitButtonsContainer = aiportraitButtonsContainer;
    this.aiportraitButtonsScrollview = aiportraitButtonsScrollview;
    this.aiportraitNotfoundButton = aiportraitNotfoundButton;
    this.aiportraitNotfoundImage = aiportraitNotfoundImage;
    this.aiportraitNotfoundText = aiportraitNotfoundText;
    this.aiportraitShare = aiportraitShare;
    this.backButton = backButton;
    this.drawArText = drawArText;
    this.drawScreen = drawScreen;
    this.drawUsingContainer = drawUsingContainer;
    this.editCropButton = editCropButton;
    this.editFlipButton = editFlipButton;
    this.editIntensityButton = editIntensityButton;
    this.editOriginalButton = editOriginalButton;
    this.editTabsChangepictureCrop = editTabsChangepictureCrop;
    this.footer = footer;
    this.guideline12 = guideline12;
    this.guideline2 = guideline2;
    this.guideline25 = guideline25;
    this.guideline50 = guideline50;
    this.guideline50ai = guideline50ai;
    this.guideline6 = guideline6;
    this.guideline75 = guideline75;
    this.header = header;
    this.imageBlur = imageBlur;
    this.imageBlurSel = imageBlurSel;
    this.imageBright = imageBright;
    this.imageBrightSel = imageBrightSel;
    this.imageContainer = imageContainer;
    this.imageContainerCrop = imageContainerCrop;
    this.imageContrast = imageContrast;
    this.imageContrastSel = imageContrastSel;
    this.imageOrig = imageOrig;
    this.imageOrigSel = imageOrigSel;
    this.pictureeditIntensity = pictureeditIntensity;
    this.pictureeditTabEdit = pictureeditTabEdit;
    this.pictureeditTabEffects = pictureeditTabEffects;
    this.waitingProgress = waitingProgress;
    this.waitingProgressImage = waitingProgressImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, with no new lookup. The return type narrows
    // ViewBinding's View to ConstraintLayout.
    return rootView;
  }

  public static ActivityPictureeditBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so the root is not added anywhere. With no parent,
    // LayoutInflater does not turn the root's own layout_ attributes into LayoutParams.
    return inflate(inflater, null, false);
  }

  public static ActivityPictureeditBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The third argument stays false even when attachToParent is true. With true, LayoutInflater
    // would return parent rather than the new root, and bind needs the new root. Inflating with
    // parent still lets it supply LayoutParams, while the add happens explicitly below.
    View root = inflater.inflate(R.layout.activity_pictureedit, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true. parent must then be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after the optional add. So when a view is missing, the exception is thrown after
    // root has already been attached to parent.
    return bind(root);
  }

  /**
   * Works on any existing tree whose root is a ConstraintLayout and holds all the listed ids. It
   * returns a new binding on success and otherwise throws NullPointerException naming the first id
   * it could not find.
   */
  public static ActivityPictureeditBinding bind(View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed, for the message built below.
    int id;
    // A labeled block. Each failed lookup breaks out of it, which skips the return at its end, so
    // control falls through to the throw.
    missingId: {
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself. It
      // returns null when rootView is not a ViewGroup, in which case this first check already
      // breaks out and the message names ai_portrait_anime_text.
      id = R.id.ai_portrait_anime_text;
      // The result is cast to the declared type of the variable. A view of the wrong class under
      // this id throws ClassCastException here instead of reaching the missing-id path.
      CheckableTextView aiPortraitAnimeText = ViewBindings.findChildViewById(rootView, id);
      if (aiPortraitAnimeText == null) {
        break missingId;
      }

      id = R.id.ai_portrait_brush_text;
      CheckableTextView aiPortraitBrushText = ViewBindings.findChildViewById(rootView, id);
      if (aiPortraitBrushText == null) {
        break missingId;
      }

      id = R.id.ai_portrait_container;
      ConstraintLayout aiPortraitContainer = ViewBindings.findChildViewById(rootView, id);
      if (aiPortraitContainer == null) {
        break missingId;
      }

      id = R.id.ai_portrait_fin_text;
      CheckableTextView aiPortraitFinText = ViewBindings.findChildViewById(rootView, id);
      if (aiPortraitFinText == null) {
        break missingId;
      }

      id = R.id.ai_portrait_gline_text;
      CheckableTextView aiPortraitGlineText = ViewBindings.findChildViewById(rootView, id);
      if (aiPortraitGlineText == null) {
        break missingId;
      }

      id = R.id.ai_portrait_original_text;
      CheckableTextView aiPortraitOriginalText = ViewBindings.findChildViewById(rootView, id);
      if (aiPortraitOriginalText == null) {
        break missingId;
      }

      id = R.id.ai_portrait_retry;
      TextView aiPortraitRetry = ViewBindings.findChildViewById(rootView, id);
      if (aiPortraitRetry == null) {
        break missingId;
      }

      id = R.id.ai_portrait_success;
      TextView aiPortraitSuccess = ViewBindings.findChildViewById(rootView, id);
      if (aiPortraitSuccess == null) {
        break missingId;
      }

      id = R.id.ai_portrait_title;
      TextView aiPortraitTitle = ViewBindings.findChildViewById(rootView, id);
      if (aiPortraitTitle == null) {
        break missingId;
      }

      id = R.id.aiportrait_button_check;
      CheckableImageView aiportraitButtonCheck = ViewBindings.findChildViewById(rootView, id);
      if (aiportraitButtonCheck == null) {
        break missingId;
      }

      id = R.id.aiportrait_button_image;
      ImageView aiportraitButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (aiportraitButtonImage == null) {
        break missingId;
      }

      id = R.id.aiportrait_button_model1;
      CheckableImageView aiportraitButtonModel1 = ViewBindings.findChildViewById(rootView, id);
      if (aiportraitButtonModel1 == null) {
        break missingId;
      }

      id = R.id.aiportrait_button_model2;
      CheckableImageView aiportraitButtonModel2 = ViewBindings.findChildViewById(rootView, id);
      if (aiportraitButtonModel2 == null) {
        break missingId;
      }

      id = R.id.aiportrait_button_model3;
      CheckableImageView aiportraitButtonModel3 = ViewBindings.findChildViewById(rootView, id);
      if (aiportraitButtonModel3 == null) {
        break missingId;
      }

      id = R.id.aiportrait_button_model4;
      CheckableImageView aiportraitButtonModel4 = ViewBindings.findChildViewById(rootView, id);
      if (aiportraitButtonModel4 == null) {
        break missingId;
      }

      id = R.id.aiportrait_button_orig;
      CardView aiportraitButtonOrig = ViewBindings.findChildViewById(rootView, id);
      if (aiportraitButtonOrig == null) {
        break missingId;
      }

      id = R.id.aiportrait_buttons_container;
      ConstraintLayout aiportraitButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (aiportraitButtonsContainer == null) {
        break missingId;
      }

      id = R.id.aiportrait_buttons_scrollview;
      HorizontalScrollView aiportraitButtonsScrollview = ViewBindings.findChildViewById(rootView, id);
      if (aiportraitButtonsScrollview == null) {
        break missingId;
      }

      id = R.id.aiportrait_notfound_button;
      TextView aiportraitNotfoundButton = ViewBindings.findChildViewById(rootView, id);
      if (aiportraitNotfoundButton == null) {
        break missingId;
      }

      id = R.id.aiportrait_notfound_image;
      ImageView aiportraitNotfoundImage = ViewBindings.findChildViewById(rootView, id);
      if (aiportraitNotfoundImage == null) {
        break missingId;
      }

      id = R.id.aiportrait_notfound_text;
      TextView aiportraitNotfoundText = ViewBindings.findChildViewById(rootView, id);
      if (aiportraitNotfoundText == null) {
        break missingId;
      }

      id = R.id.aiportrait_share;
      ImageView aiportraitShare = ViewBindings.findChildViewById(rootView, id);
      if (aiportraitShare == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of id name, and the first missing one ends the search.
      // For example, if back_button and footer are both absent, the check here breaks first and
      // the message names only back_button.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.draw_ar_text;
      TextView drawArText = ViewBindings.findChildViewById(rootView, id);
      if (drawArText == null) {
        break missingId;
      }

      id = R.id.draw_screen;
      TextView drawScreen = ViewBindings.findChildViewById(rootView, id);
      if (drawScreen == null) {
        break missingId;
      }

      id = R.id.draw_using_container;
      ConstraintLayout drawUsingContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawUsingContainer == null) {
        break missingId;
      }

      id = R.id.edit_crop_button;
      ImageView editCropButton = ViewBindings.findChildViewById(rootView, id);
      if (editCropButton == null) {
        break missingId;
      }

      id = R.id.edit_flip_button;
      ImageView editFlipButton = ViewBindings.findChildViewById(rootView, id);
      if (editFlipButton == null) {
        break missingId;
      }

      id = R.id.edit_intensity_button;
      ImageView editIntensityButton = ViewBindings.findChildViewById(rootView, id);
      if (editIntensityButton == null) {
        break missingId;
      }

      id = R.id.edit_original_button;
      ImageView editOriginalButton = ViewBindings.findChildViewById(rootView, id);
      if (editOriginalButton == null) {
        break missingId;
      }

      // Fetched as a plain View because the included section is wrapped in its own binding two
      // steps below.
      id = R.id.edit_tabs_changepicture_crop;
      View editTabsChangepictureCrop = ViewBindings.findChildViewById(rootView, id);
      if (editTabsChangepictureCrop == null) {
        break missingId;
      }
      // Only reached when the lookup above found a view, so the nested bind never receives null.
      // The nested binding is built before the remaining ids are checked, and it is discarded if a
      // later lookup fails.
      EditTabsChangepictureCropBinding binding_editTabsChangepictureCrop = EditTabsChangepictureCropBinding.bind(editTabsChangepictureCrop);

      id = R.id.footer;
      // Kept as a plain View, which matches the footer field's type, so no cast beyond View
      // occurs.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.guideline12;
      Guideline guideline12 = ViewBindings.findChildViewById(rootView, id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline25;
      Guideline guideline25 = ViewBindings.findChildViewById(rootView, id);
      if (guideline25 == null) {
        break missingId;
      }

      id = R.id.guideline50;
      Guideline guideline50 = ViewBindings.findChildViewById(rootView, id);
      if (guideline50 == null) {
        break missingId;
      }

      id = R.id.guideline50ai;
      Guideline guideline50ai = ViewBindings.findChildViewById(rootView, id);
      if (guideline50ai == null) {
        break missingId;
      }

      // Looked up as View, not Guideline, matching the guideline6 field. Any view class under this
      // id passes.
      id = R.id.guideline6;
      View guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline75;
      Guideline guideline75 = ViewBindings.findChildViewById(rootView, id);
      if (guideline75 == null) {
        break missingId;
      }

      id = R.id.header;
      // Plain View lookup for header, mirroring the footer step above.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image_blur;
      ImageView imageBlur = ViewBindings.findChildViewById(rootView, id);
      if (imageBlur == null) {
        break missingId;
      }

      id = R.id.image_blur_sel;
      CheckableImageView imageBlurSel = ViewBindings.findChildViewById(rootView, id);
      if (imageBlurSel == null) {
        break missingId;
      }

      id = R.id.image_bright;
      ImageView imageBright = ViewBindings.findChildViewById(rootView, id);
      if (imageBright == null) {
        break missingId;
      }

      id = R.id.image_bright_sel;
      CheckableImageView imageBrightSel = ViewBindings.findChildViewById(rootView, id);
      if (imageBrightSel == null) {
        break missingId;
      }

      id = R.id.image_container;
      ImageView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_container_crop;
      FrameLayout imageContainerCrop = ViewBindings.findChildViewById(rootView, id);
      if (imageContainerCrop == null) {
        break missingId;
      }

      id = R.id.image_contrast;
      ImageView imageContrast = ViewBindings.findChildViewById(rootView, id);
      if (imageContrast == null) {
        break missingId;
      }

      id = R.id.image_contrast_sel;
      CheckableImageView imageContrastSel = ViewBindings.findChildViewById(rootView, id);
      if (imageContrastSel == null) {
        break missingId;
      }

      id = R.id.image_orig;
      ImageView imageOrig = ViewBindings.findChildViewById(rootView, id);
      if (imageOrig == null) {
        break missingId;
      }

      id = R.id.image_orig_sel;
      CheckableImageView imageOrigSel = ViewBindings.findChildViewById(rootView, id);
      if (imageOrigSel == null) {
        break missingId;
      }

      // Also an included section, found as a plain View and wrapped right after the null check.
      id = R.id.pictureedit_intensity;
      View pictureeditIntensity = ViewBindings.findChildViewById(rootView, id);
      if (pictureeditIntensity == null) {
        break missingId;
      }
      // Like the other nested binding, this runs only after a successful lookup and is dropped if
      // a later id is missing.
      PictureeditIntensityBinding binding_pictureeditIntensity = PictureeditIntensityBinding.bind(pictureeditIntensity);

      id = R.id.pictureedit_tab_edit;
      CheckableTextView pictureeditTabEdit = ViewBindings.findChildViewById(rootView, id);
      if (pictureeditTabEdit == null) {
        break missingId;
      }

      id = R.id.pictureedit_tab_effects;
      CheckableTextView pictureeditTabEffects = ViewBindings.findChildViewById(rootView, id);
      if (pictureeditTabEffects == null) {
        break missingId;
      }

      // A HoldAllClicksRelativeLayout lookup. As with every typed lookup, a view of another class
      // under this id throws ClassCastException rather than counting as missing.
      id = R.id.waiting_progress;
      HoldAllClicksRelativeLayout waitingProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgress == null) {
        break missingId;
      }

      id = R.id.waiting_progress_image;
      SimpleDraweeView waitingProgressImage = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressImage == null) {
        break missingId;
      }

      // Reached only when all the lookups above succeeded. The ConstraintLayout cast of the root
      // happens only here, so a root of the wrong ViewGroup type is reported only after every
      // child id was found.
      return new ActivityPictureeditBinding((ConstraintLayout) rootView, aiPortraitAnimeText,
          aiPortraitBrushText, aiPortraitContainer, aiPortraitFinText, aiPortraitGlineText,
          aiPortraitOriginalText, aiPortraitRetry, aiPortraitSuccess, aiPortraitTitle,
          aiportraitButtonCheck, aiportraitButtonImage, aiportraitButtonModel1,
          aiportraitButtonModel2, aiportraitButtonModel3, aiportraitButtonModel4,
          aiportraitButtonOrig, aiportraitButtonsContainer, aiportraitButtonsScrollview,
          aiportraitNotfoundButton, aiportraitNotfoundImage, aiportraitNotfoundText, aiportraitShare,
          backButton, drawArText, drawScreen, drawUsingContainer, editCropButton, editFlipButton,
          editIntensityButton, editOriginalButton, binding_editTabsChangepictureCrop, footer,
          guideline12, guideline2, guideline25, guideline50, guideline50ai, guideline6, guideline75,
          header, imageBlur, imageBlurSel, imageBright, imageBrightSel, imageContainer,
          imageContainerCrop, imageContrast, imageContrastSel, imageOrig, imageOrigSel,
          binding_pictureeditIntensity, pictureeditTabEdit, pictureeditTabEffects, waitingProgress,
          waitingProgressImage);
    }
    // Only reached through a break, so id is one of the R.id values above. getResourceName returns
    // the full "package:type/entry" form, for example "gartevo.sketchar:id/footer" when the footer
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // String.concat joins the fixed prefix with the resource name. The label missingId and the
    // String variable missingId live in separate namespaces, so the shared name compiles. Callers
    // that want to handle an incomplete layout must catch NullPointerException, since that is the
    // type thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
