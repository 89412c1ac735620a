/*
 * Builds a typed holder over the hub_fragment layout so callers reach its child views through
 * non-null fields instead of repeated id lookups. The inflate overloads create the view tree from
 * R.layout.hub_fragment, attach it to a parent if asked, and hand the root to bind. bind looks up
 * each required child by id in a fixed order. It either passes all of them to the private
 * constructor or stops at the first missing one and throws with that id's resource name. The
 * finished object only holds references into the tree it was given, and getRoot returns that
 * tree's top ConstraintLayout, so each bind call yields a new object tied to one view tree.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

/**
 * Instances come only from bind, because the constructor is private, so every public field is
 * filled from a lookup that returned a view. Nothing here is static, so two bindings over two
 * inflated trees never share views.
 */
public final class HubFragmentBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts the view it receives to
   * ConstraintLayout, so the layout root must have that type or bind fails with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field name is its resource id in camel case, so create_art_container becomes
   * createArtContainer. Ids already written in camel case, such as leftMargin or imageView10, keep
   * their spelling unchanged.
   */
  @NonNull
  public final ConstraintLayout createArtContainer;

  /**
   * The Guideline type is written with its full package name instead of an import. bind requires
   * it like any other child, so removing the guideline from the layout makes bind throw for
   * guideline16.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideline16;

  /**
   * The fields ending in Bg are ImageViews and those ending in Title are mostly TextViews. Each is
   * looked up separately, so the layout must keep both ids of a pair.
   */
  @NonNull
  public final ImageView hubElementAiportraitBg;

  @NonNull
  public final TextView hubElementAiportraitTitle;

  @NonNull
  public final ImageView hubElementAr;

  @NonNull
  public final TextView hubElementArTitle;

  @NonNull
  public final ImageView hubElementBubblegameBg;

  @NonNull
  public final TextView hubElementBubblegameTitle;

  @NonNull
  public final ImageView hubElementCanvasBg;

  @NonNull
  public final TextView hubElementCanvasTitle;

  @NonNull
  public final TextView hubElementCollection;

  @NonNull
  public final ImageView hubElementCollectionBg;

  @NonNull
  public final ImageView hubElementCollectionSoonIcon1;

  @NonNull
  public final ImageView hubElementCoursesBg;

  @NonNull
  public final TextView hubElementCoursesTitle;

  @NonNull
  public final ImageView hubElementImagebasedBg;

  @NonNull
  public final TextView hubElementImagebasedTitle;

  @NonNull
  public final ImageView hubElementLessonsBg;

  @NonNull
  public final TextView hubElementLessonsTitle;

  @NonNull
  public final TextView hubElementMarketplace;

  @NonNull
  public final ImageView hubElementMarketplaceBg;

  @NonNull
  public final ImageView hubElementMarketplaceSoonIcon;

  @NonNull
  public final ImageView hubElementMartiansBgInCreate;

  @NonNull
  public final TextView hubElementMartiansInCreate;

  @NonNull
  public final ImageView hubElementNftBg;

  @NonNull
  public final TextView hubElementNftTitle;

  @NonNull
  public final ImageView hubElementSetBg;

  @NonNull
  public final TextView hubElementSetTitle;

  @NonNull
  public final ImageView hubElementSketchesBg;

  @NonNull
  public final TextView hubElementSketchesTitle;

  @NonNull
  public final ImageView hubElementUploadBg;

  @NonNull
  public final TextView hubElementUploadTitle;

  @NonNull
  public final ImageView hubElementZendraw;

  @NonNull
  public final TextView hubElementZendrawTitle;

  /**
   * The four lock icons are separate fields with numbered ids hub_lock_icon_1 to hub_lock_icon_4.
   * bind requires all four, so dropping any one of them from the layout breaks binding.
   */
  @NonNull
  public final ImageView hubLockIcon1;

  @NonNull
  public final ImageView hubLockIcon2;

  @NonNull
  public final ImageView hubLockIcon3;

  @NonNull
  public final ImageView hubLockIcon4;

  @NonNull
  public final TextView hubSubtitleCreate;

  @NonNull
  public final TextView hubSubtitleLearn;

  @NonNull
  public final TextView hubSubtitleSelfie;

  @NonNull
  public final TextView hubSubtitleSell;

  @NonNull
  public final TextView hubSubtitleSuggested;

  @NonNull
  public final TextView hubTitle;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ConstraintLayout learnToDrawContainer;

  /**
   * leftMargin and rightMargin are Space views, which take up room but draw nothing. A reference
   * to each is kept so code can read or change their size at run time.
   */
  @NonNull
  public final Space leftMargin;

  @NonNull
  public final ConstraintLayout otherToolsContainer;

  @NonNull
  public final ConstraintLayout promoteAndSellContainer;

  @NonNull
  public final Space rightMargin;

  /**
   * scrollView2 is a child found below the root, not the root itself. getRoot still returns the
   * ConstraintLayout that holds it.
   */
  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView suggestedLessonButton;

  @NonNull
  public final ConstraintLayout suggestedLessonContainer;

  /**
   * A SimpleDraweeView, not a plain ImageView. bind only checks that a view with this id exists
   * and has this type; any setup that class needs before inflation happens outside this class.
   */
  @NonNull
  public final SimpleDraweeView suggestedLessonImage;

  @NonNull
  public final TextView suggestedLessonStartSticker;

  @NonNull
  public final TextView suggestedLessonTimer;

  @NonNull
  public final TextView suggestedLessonTimerCenter;

  /**
   * updateButton is a CardView, while the shadow under it, updateButtonShadow2, is a separate
   * ImageView. Hiding or moving the card does not affect the shadow unless code changes both.
   */
  @NonNull
  public final CardView updateButton;

  @NonNull
  public final ImageView updateButtonShadow2;

  private HubFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout createArtContainer,
      @NonNull androidx.constraintlayout.widget.Guideline guideline16,
      @NonNull ImageView hubElementAiportraitBg, @NonNull TextView hubElementAiportraitTitle,
      @NonNull ImageView hubElementAr, @NonNull TextView hubElementArTitle,
      @NonNull ImageView hubElementBubblegameBg, @NonNull TextView hubElementBubblegameTitle,
      @NonNull ImageView hubElementCanvasBg, @NonNull TextView hubElementCanvasTitle,
      @NonNull TextView hubElementCollection, @NonNull ImageView hubElementCollectionBg,
      @NonNull ImageView hubElementCollectionSoonIcon1, @NonNull ImageView hubElementCoursesBg,
      @NonNull TextView hubElementCoursesTitle, @NonNull ImageView hubElementImagebasedBg,
      @NonNull TextView hubElementImagebasedTitle, @NonNull ImageView hubElementLessonsBg,
      @NonNull TextView hubElementLessonsTitle, @NonNull TextView hubElementMarketplace,
      @NonNull ImageView hubElementMarketplaceBg,
      @NonNull ImageView hubElementMarketplaceSoonIcon,
      @NonNull ImageView hubElementMartiansBgInCreate,
      @NonNull TextView hubElementMartiansInCreate, @NonNull ImageView hubElementNftBg,
      @NonNull TextView hubElementNftTitle, @NonNull ImageView hubElementSetBg,
      @NonNull TextView hubElementSetTitle, @NonNull ImageView hubElementSketchesBg,
      @NonNull TextView hubElementSketchesTitle, @NonNull ImageView hubElementUploadBg,
      @NonNull TextView hubElementUploadTitle, @NonNull ImageView hubElementZendraw,
      @NonNull TextView hubElementZendrawTitle, @NonNull ImageView hubLockIcon1,
      @NonNull ImageView hubLockIcon2, @NonNull ImageView hubLockIcon3,
      @NonNull ImageView hubLockIcon4, @NonNull TextView hubSubtitleCreate,
      @NonNull TextView hubSubtitleLearn, @NonNull TextView hubSubtitleSelfie,
      @NonNull TextView hubSubtitleSell, @NonNull TextView hubSubtitleSuggested,
      @NonNull TextView hubTitle, @NonNull ImageView imageView10, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull ImageView imageView6,
      @NonNull ConstraintLayout learnToDrawContainer, @NonNull Space leftMargin,
      @NonNull ConstraintLayout otherToolsContainer,
      @NonNull ConstraintLayout promoteAndSellContainer, @NonNull Space rightMargin,
      @NonNull ScrollView scrollView2, @NonNull TextView suggestedLessonButton,
      @NonNull ConstraintLayout suggestedLessonContainer,
      @NonNull SimpleDraweeView suggestedLessonImage,
      @NonNull TextView suggestedLessonStartSticker, @NonNull TextView suggestedLessonTimer,
      @NonNull TextView suggestedLessonTimerCenter, @NonNull CardView updateButton,
      @NonNull ImageView updateButtonShadow2) {
    // The fields are final, so after construction a binding can never point at a different view
    // than the ones bind found.
    this.rootView = rootView;
    this.createArtContainer = createArtContainer;
    this.guideline16 = guideline16;
    this.hubElementAiportraitBg = hubElementAiportraitBg;
    this.hubElementAiportraitTitle = hubElementAiportraitTitle;
    this.hubElementAr = hubElementAr;
    this.hubElementArTitle = hubElementArTitle;
    this.hubElementBubblegameBg = hubElementBubblegameBg;
    this.hubElementBubblegameTitle = hubElementBubblegameTitle;
    this.hubElementCanvasBg = hubElementCanvasBg;
    this.hubElementCanvasTitle = hubElementCanvasTitle;
    this.hubElementCollection = hubElementCollection;
    this.hubElementCollectionBg = hubElementCollectionBg;
    this.hubElementCollectionSoonIcon1 = hubElementCollectionSoonIcon1;
    this.hubElementCoursesBg = hubElementCoursesBg;
    this.hubElementCoursesTitle = hubElementCoursesTitle;
    this.hubElementImagebasedBg = hubElementImagebasedBg;
    this.hubElementImagebasedTitle = hubElementImagebasedTitle;
    this.hubElementLessonsBg = hubElementLessonsBg;
    this.hubElementLessonsTitle = hubElementLessonsTitle;
    this.hubElementMarketplace = hubElementMarketplace;
    this.hubElementMarketplaceBg = hubElementMarketplaceBg;
    this.hubElementMarketplaceSoonIcon = hubElementMarketplaceSoonIcon;
    this.hubElementMartiansBgInCreate = hubElementMartiansBgInCreate;
    this.hubElementMartiansInCreate = hubElementMartiansInCreate;
    this.hubElementNftBg = hubElementNftBg;
    this.hubElementNftTitle = hubElementNftTitle;
    this.hubElementSetBg = hubElementSetBg;
    this.hubElementSetTitle = hubElementSetTitle;
    this.hubElementSketchesBg = hubElementSketchesBg;
    this.hubElementSketchesTitle = hubElementSketchesTitle;
    this.hubElementUploadBg = hubElementUploadBg;
    this.hubElementUploadTitle = hubElementUploadTitle;
    this.hubElementZendraw = hubElementZendraw;
    this.hubElementZendrawTitle = hubElementZendrawTitle;
    this.hubLockIcon1 = hubLockIcon1;
    this.hubLockIcon2 = hubLockIcon2;
    this.hubLockIcon3 = hubLockIcon3;
    this.hubLockIcon4 = hubLockIcon4;
    this.hubSubtitleCreate = hubSubtitleCreate;
    this.hubSubtitleLearn = hubSubtitleLearn;
    this.hubSubtitleSelfie = hubSubtitleSelfie;
    this.hubSubtitleSell = hubSubtitleSell;
    this.hubSubtitleSuggested = hubSubtitleSuggested;
    this.hubTitle = hubTitle;
    this.imageView10 = imageView10;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.learnToDrawContainer = learnToDrawContainer;
    this.leftMargin = leftMargin;
    this.otherToolsContainer = otherToolsContainer;
    this.promoteAndSellContainer = promoteAndSellContainer;
    this.rightMargin = rightMargin;
    this.scrollView2 = scrollView2;
    this.suggestedLessonButton = suggestedLessonButton;
    this.suggestedLessonContainer = suggestedLessonContainer;
    this.suggestedLessonImage = suggestedLessonImage;
    this.suggestedLessonStartSticker = suggestedLessonStartSticker;
    this.suggestedLessonTimer = suggestedLessonTimer;
    this.suggestedLessonTimerCenter = suggestedLessonTimerCenter;
    this.updateButton = updateButton;
    this.updateButtonShadow2 = updateButtonShadow2;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, so callers get the layout
   * type without a cast. It returns the same object bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching. With no parent, LayoutInflater cannot turn
   * the root's layout attributes into LayoutParams, so the caller supplies them when adding the
   * root somewhere.
   */
  @NonNull
  public static HubFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false still lets the inflater build layout parameters
   * that suit that parent. When attachToParent is true, parent must be non-null, because addView
   * is called on it directly.
   */
  @NonNull
  public static HubFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here. With true, LayoutInflater would return the parent instead of the
    // inflated root, and bind needs the root itself both to search and to cast to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.hub_fragment, parent, false);
    if (attachToParent) {
      // Adding the view by hand after inflation attaches the same object that bind then wraps, so
      // the attached view and getRoot are one instance.
      parent.addView(root);
    }
    // If a required child is missing, bind throws here. When attachToParent was true, the root has
    // already been added to parent by then.
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches this layout, whether it came from inflate or was inflated
   * elsewhere. The lookups run in the order written and the first miss ends them, so the error
   * names only one id even when several are absent.
   */
  @NonNull
  public static HubFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Java keeps statement labels apart from variable names, so this label and the String
    // missingId declared after the block do not clash.
    missingId: {
      // id is set before each lookup, so after any break it holds exactly the id that failed. The
      // error message after the block depends on this order.
      id = R.id.create_art_container;
      // findChildViewById is generic and takes its type from the variable. If a view with this id
      // exists but has another type, the assignment throws ClassCastException instead of taking
      // the missing-view path.
      ConstraintLayout createArtContainer = ViewBindings.findChildViewById(rootView, id);
      if (createArtContainer == null) {
        break missingId;
      }

      id = R.id.guideline16;
      androidx.constraintlayout.widget.Guideline guideline16 = ViewBindings.findChildViewById(rootView, id);
      if (guideline16 == null) {
        break missingId;
      }

      id = R.id.hub_element_aiportrait_bg;
      ImageView hubElementAiportraitBg = ViewBindings.findChildViewById(rootView, id);
      if (hubElementAiportraitBg == null) {
        break missingId;
      }

      id = R.id.hub_element_aiportrait_title;
      TextView hubElementAiportraitTitle = ViewBindings.findChildViewById(rootView, id);
      if (hubElementAiportraitTitle == null) {
        break missingId;
      }

      id = R.id.hub_element_ar;
      ImageView hubElementAr = ViewBindings.findChildViewById(rootView, id);
      if (hubElementAr == null) {
        break missingId;
      }

      id = R.id.hub_element_ar_title;
      TextView hubElementArTitle = ViewBindings.findChildViewById(rootView, id);
      if (hubElementArTitle == null) {
        break missingId;
      }

      id = R.id.hub_element_bubblegame_bg;
      ImageView hubElementBubblegameBg = ViewBindings.findChildViewById(rootView, id);
      if (hubElementBubblegameBg == null) {
        break missingId;
      }

      id = R.id.hub_element_bubblegame_title;
      TextView hubElementBubblegameTitle = ViewBindings.findChildViewById(rootView, id);
      if (hubElementBubblegameTitle == null) {
        break missingId;
      }

      id = R.id.hub_element_canvas_bg;
      ImageView hubElementCanvasBg = ViewBindings.findChildViewById(rootView, id);
      if (hubElementCanvasBg == null) {
        break missingId;
      }

      id = R.id.hub_element_canvas_title;
      TextView hubElementCanvasTitle = ViewBindings.findChildViewById(rootView, id);
      if (hubElementCanvasTitle == null) {
        break missingId;
      }

      id = R.id.hub_element_collection;
      TextView hubElementCollection = ViewBindings.findChildViewById(rootView, id);
      if (hubElementCollection == null) {
        break missingId;
      }

      id = R.id.hub_element_collection_bg;
      ImageView hubElementCollectionBg = ViewBindings.findChildViewById(rootView, id);
      if (hubElementCollectionBg == null) {
        break missingId;
      }

      // The trailing _1 is part of the id and stays in the field name as
      // hubElementCollectionSoonIcon1. Only this one collection icon id is looked up here.
      id = R.id.hub_element_collection_soon_icon_1;
      ImageView hubElementCollectionSoonIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (hubElementCollectionSoonIcon1 == null) {
        break missingId;
      }

      id = R.id.hub_element_courses_bg;
      ImageView hubElementCoursesBg = ViewBindings.findChildViewById(rootView, id);
      if (hubElementCoursesBg == null) {
        break missingId;
      }

      id = R.id.hub_element_courses_title;
      TextView hubElementCoursesTitle = ViewBindings.findChildViewById(rootView, id);
      if (hubElementCoursesTitle == null) {
        break missingId;
      }

      id = R.id.hub_element_imagebased_bg;
      ImageView hubElementImagebasedBg = ViewBindings.findChildViewById(rootView, id);
      if (hubElementImagebasedBg == null) {
        break missingId;
      }

      id = R.id.hub_element_imagebased_title;
      TextView hubElementImagebasedTitle = ViewBindings.findChildViewById(rootView, id);
      if (hubElementImagebasedTitle == null) {
        break missingId;
      }

      id = R.id.hub_element_lessons_bg;
      ImageView hubElementLessonsBg = ViewBindings.findChildViewById(rootView, id);
      if (hubElementLessonsBg == null) {
        break missingId;
      }

      id = R.id.hub_element_lessons_title;
      TextView hubElementLessonsTitle = ViewBindings.findChildViewById(rootView, id);
      if (hubElementLessonsTitle == null) {
        break missingId;
      }

      id = R.id.hub_element_marketplace;
      TextView hubElementMarketplace = ViewBindings.findChildViewById(rootView, id);
      if (hubElementMarketplace == null) {
        break missingId;
      }

      id = R.id.hub_element_marketplace_bg;
      ImageView hubElementMarketplaceBg = ViewBindings.findChildViewById(rootView, id);
      if (hubElementMarketplaceBg == null) {
        break missingId;
      }

      id = R.id.hub_element_marketplace_soon_icon;
      ImageView hubElementMarketplaceSoonIcon = ViewBindings.findChildViewById(rootView, id);
      if (hubElementMarketplaceSoonIcon == null) {
        break missingId;
      }

      id = R.id.hub_element_martians_bg_in_create;
      ImageView hubElementMartiansBgInCreate = ViewBindings.findChildViewById(rootView, id);
      if (hubElementMartiansBgInCreate == null) {
        break missingId;
      }

      id = R.id.hub_element_martians_in_create;
      TextView hubElementMartiansInCreate = ViewBindings.findChildViewById(rootView, id);
      if (hubElementMartiansInCreate == null) {
        break missingId;
      }

      id = R.id.hub_element_nft_bg;
      ImageView hubElementNftBg = ViewBindings.findChildViewById(rootView, id);
      if (hubElementNftBg == null) {
        break missingId;
      }

      id = R.id.hub_element_nft_title;
      TextView hubElementNftTitle = ViewBindings.findChildViewById(rootView, id);
      if (hubElementNftTitle == null) {
        break missingId;
      }

      id = R.id.hub_element_set_bg;
      ImageView hubElementSetBg = ViewBindings.findChildViewById(rootView, id);
      if (hubElementSetBg == null) {
        break missingId;
      }

      id = R.id.hub_element_set_title;
      TextView hubElementSetTitle = ViewBindings.findChildViewById(rootView, id);
      if (hubElementSetTitle == null) {
        break missingId;
      }

      id = R.id.hub_element_sketches_bg;
      ImageView hubElementSketchesBg = ViewBindings.findChildViewById(rootView, id);
      if (hubElementSketchesBg == null) {
        break missingId;
      }

      id = R.id.hub_element_sketches_title;
      TextView hubElementSketchesTitle = ViewBindings.findChildViewById(rootView, id);
      if (hubElementSketchesTitle == null) {
        break missingId;
      }

      id = R.id.hub_element_upload_bg;
      ImageView hubElementUploadBg = ViewBindings.findChildViewById(rootView, id);
      if (hubElementUploadBg == null) {
        break missingId;
      }

      id = R.id.hub_element_upload_title;
      TextView hubElementUploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (hubElementUploadTitle == null) {
        break missingId;
      }

      id = R.id.hub_element_zendraw;
      ImageView hubElementZendraw = ViewBindings.findChildViewById(rootView, id);
      if (hubElementZendraw == null) {
        break missingId;
      }

      id = R.id.hub_element_zendraw_title;
      TextView hubElementZendrawTitle = ViewBindings.findChildViewById(rootView, id);
      if (hubElementZendrawTitle == null) {
        break missingId;
      }

      // Each lock icon is checked on its own. If hub_lock_icon_3 is missing, the error names
      // hub_lock_icon_3 even though icons 1 and 2 were found, and those found references are
      // dropped because no object is built.
      id = R.id.hub_lock_icon_1;
      ImageView hubLockIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (hubLockIcon1 == null) {
        break missingId;
      }

      id = R.id.hub_lock_icon_2;
      ImageView hubLockIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (hubLockIcon2 == null) {
        break missingId;
      }

      id = R.id.hub_lock_icon_3;
      ImageView hubLockIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (hubLockIcon3 == null) {
        break missingId;
      }

      id = R.id.hub_lock_icon_4;
      ImageView hubLockIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (hubLockIcon4 == null) {
        break missingId;
      }

      id = R.id.hub_subtitle_create;
      TextView hubSubtitleCreate = ViewBindings.findChildViewById(rootView, id);
      if (hubSubtitleCreate == null) {
        break missingId;
      }

      id = R.id.hub_subtitle_learn;
      TextView hubSubtitleLearn = ViewBindings.findChildViewById(rootView, id);
      if (hubSubtitleLearn == null) {
        break missingId;
      }

      id = R.id.hub_subtitle_selfie;
      TextView hubSubtitleSelfie = ViewBindings.findChildViewById(rootView, id);
      if (hubSubtitleSelfie == null) {
        break missingId;
      }

      id = R.id.hub_subtitle_sell;
      TextView hubSubtitleSell = ViewBindings.findChildViewById(rootView, id);
      if (hubSubtitleSell == null) {
        break missingId;
      }

      id = R.id.hub_subtitle_suggested;
      TextView hubSubtitleSuggested = ViewBindings.findChildViewById(rootView, id);
      if (hubSubtitleSuggested == null) {
        break missingId;
      }

      id = R.id.hub_title;
      TextView hubTitle = ViewBindings.findChildViewById(rootView, id);
      if (hubTitle == null) {
        break missingId;
      }

      // The lookups follow the text order of the names, so imageView10 comes before imageView4,
      // since "1" sorts before "4". That order decides which id is reported when more than one is
      // missing.
      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.learn_to_draw_container;
      ConstraintLayout learnToDrawContainer = ViewBindings.findChildViewById(rootView, id);
      if (learnToDrawContainer == null) {
        break missingId;
      }

      // A Space has no content of its own, but it is still required. A layout without leftMargin
      // fails here like any other missing view.
      id = R.id.leftMargin;
      Space leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.other_tools_container;
      ConstraintLayout otherToolsContainer = ViewBindings.findChildViewById(rootView, id);
      if (otherToolsContainer == null) {
        break missingId;
      }

      id = R.id.promote_and_sell_container;
      ConstraintLayout promoteAndSellContainer = ViewBindings.findChildViewById(rootView, id);
      if (promoteAndSellContainer == null) {
        break missingId;
      }

      id = R.id.rightMargin;
      Space rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.suggested_lesson_button;
      TextView suggestedLessonButton = ViewBindings.findChildViewById(rootView, id);
      if (suggestedLessonButton == null) {
        break missingId;
      }

      id = R.id.suggested_lesson_container;
      ConstraintLayout suggestedLessonContainer = ViewBindings.findChildViewById(rootView, id);
      if (suggestedLessonContainer == null) {
        break missingId;
      }

      // The variable's type makes the lookup expect a SimpleDraweeView. A plain ImageView under
      // this id would pass the null check and then fail on the assignment's cast.
      id = R.id.suggested_lesson_image;
      SimpleDraweeView suggestedLessonImage = ViewBindings.findChildViewById(rootView, id);
      if (suggestedLessonImage == null) {
        break missingId;
      }

      id = R.id.suggested_lesson_start_sticker;
      TextView suggestedLessonStartSticker = ViewBindings.findChildViewById(rootView, id);
      if (suggestedLessonStartSticker == null) {
        break missingId;
      }

      id = R.id.suggested_lesson_timer;
      TextView suggestedLessonTimer = ViewBindings.findChildViewById(rootView, id);
      if (suggestedLessonTimer == null) {
        break missingId;
      }

      id = R.id.suggested_lesson_timer_center;
      TextView suggestedLessonTimerCenter = ViewBindings.findChildViewById(rootView, id);
      if (suggestedLessonTimerCenter == null) {
        break missingId;
      }

      // The card is found by id like the other views, so a layout that replaces it with a
      // different view type under update_button fails with ClassCastException on this assignment.
      id = R.id.update_button;
      CardView updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // This is the last check. Getting past it means every local below the label holds a view,
      // which is what lets the constructor keep its fields non-null.
      id = R.id.update_button_shadow2;
      ImageView updateButtonShadow2 = ViewBindings.findChildViewById(rootView, id);
      if (updateButtonShadow2 == null) {
        break missingId;
      }

      // Returning here is the only way out of the labeled block without a break. The cast of
      // rootView to ConstraintLayout happens only now, after all lookups, so a root of the wrong
      // type finds its children and then fails here.
      return new HubFragmentBinding((ConstraintLayout) rootView, createArtContainer, guideline16,
          hubElementAiportraitBg, hubElementAiportraitTitle, hubElementAr, hubElementArTitle,
          hubElementBubblegameBg, hubElementBubblegameTitle, hubElementCanvasBg,
          hubElementCanvasTitle, hubElementCollection, hubElementCollectionBg,
          hubElementCollectionSoonIcon1, hubElementCoursesBg, hubElementCoursesTitle,
          hubElementImagebasedBg, hubElementImagebasedTitle, hubElementLessonsBg,
          hubElementLessonsTitle, hubElementMarketplace, hubElementMarketplaceBg,
          hubElementMarketplaceSoonIcon, hubElementMartiansBgInCreate, hubElementMartiansInCreate,
          hubElementNftBg, hubElementNftTitle, hubElementSetBg, hubElementSetTitle,
          hubElementSketchesBg, hubElementSketchesTitle, hubElementUploadBg, hubElementUploadTitle,
          hubElementZendraw, hubElementZendrawTitle, hubLockIcon1, hubLockIcon2, hubLockIcon3,
          hubLockIcon4, hubSubtitleCreate, hubSubtitleLearn, hubSubtitleSelfie, hubSubtitleSell,
          hubSubtitleSuggested, hubTitle, imageView10, imageView4, imageView5, imageView6,
          learnToDrawContainer, leftMargin, otherToolsContainer, promoteAndSellContainer,
          rightMargin, scrollView2, suggestedLessonButton, suggestedLessonContainer,
          suggestedLessonImage, suggestedLessonStartSticker, suggestedLessonTimer,
          suggestedLessonTimerCenter, updateButton, updateButtonShadow2);
    }
    // getResourceName gives the full package:type/entry form. For example, a missing hub title
    // yields "Missing required view with ID: gartevo.sketchar:id/hub_title".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never gets a partly filled binding.
    // inflate passes the exception on unchanged, so both entry points fail the same way.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
