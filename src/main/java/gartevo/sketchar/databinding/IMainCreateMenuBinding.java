/*
 * Holds typed references to the views of the i_main_create_menu layout, so callers can reach them
 * without repeated id lookups. Callers either inflate the layout through one of the two inflate
 * overloads, both of which end in bind, or pass a view that is already inflated straight to bind.
 * bind looks up each required child by id in a fixed order. It either returns a fully populated
 * instance or throws, so every public field of a returned binding refers to a real view.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableImageView;

/**
 * Instances come only from bind, since the constructor is private. The fields are final, so a
 * binding keeps pointing at the same view objects for its whole life.
 */
public final class IMainCreateMenuBinding implements ViewBinding {
  /**
   * This is the same object as mainMenuContainer, because bind passes the root, cast to
   * ConstraintLayout, for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final ImageView mainAiPortrait;

  @NonNull
  public final TextView mainAiPortraitTitle;

  @NonNull
  public final ImageView mainCreateContest;

  @NonNull
  public final TextView mainCreateContestSubtitle;

  @NonNull
  public final TextView mainCreateContestTitle;

  @NonNull
  public final ImageView mainCreateDrawing;

  @NonNull
  public final TextView mainCreateDrawingTitle;

  @NonNull
  public final ImageView mainCreateFromGallery;

  @NonNull
  public final TextView mainCreateFromGalleryTitle;

  @NonNull
  public final CheckableImageView mainMenuButton;

  /**
   * This view is not found by id: bind fills it with the root view itself, so it aliases rootView
   * rather than naming a child.
   */
  @NonNull
  public final ConstraintLayout mainMenuContainer;

  @NonNull
  public final ImageView mainUpload;

  @NonNull
  public final TextView mainUploadTitle;

  /**
   * Only stores the references. All null checks happen in bind before this runs, which is why
   * every parameter can be marked non-null.
   */
  private IMainCreateMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline9, @NonNull ImageView mainAiPortrait,
      @NonNull TextView mainAiPortraitTitle, @NonNull ImageView mainCreateContest,
      @NonNull TextView mainCreateContestSubtitle, @NonNull TextView mainCreateContestTitle,
      @NonNull ImageView mainCreateDrawing, @NonNull TextView mainCreateDrawingTitle,
      @NonNull ImageView mainCreateFromGallery, @NonNull TextView mainCreateFromGalleryTitle,
      @NonNull CheckableImageView mainMenuButton, @NonNull ConstraintLayout mainMenuContainer,
      @NonNull ImageView mainUpload, @NonNull TextView mainUploadTitle) {
    this.rootView = rootView;
    this.guideline9 = guideline9;
    this.mainAiPortrait = mainAiPortrait;
    this.mainAiPortraitTitle = mainAiPortraitTitle;
    this.mainCreateContest = mainCreateContest;
    this.mainCreateContestSubtitle = mainCreateContestSubtitle;
    this.mainCreateContestTitle = mainCreateContestTitle;
    this.mainCreateDrawing = mainCreateDrawing;
    this.mainCreateDrawingTitle = mainCreateDrawingTitle;
    this.mainCreateFromGallery = mainCreateFromGallery;
    this.mainCreateFromGalleryTitle = mainCreateFromGalleryTitle;
    this.mainMenuButton = mainMenuButton;
    this.mainMenuContainer = mainMenuContainer;
    this.mainUpload = mainUpload;
    this.mainUploadTitle = mainUploadTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the layout root, which a caller must add to a container itself when it inflated
    // without attaching.
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false). Without a parent, LayoutInflater cannot turn the
   * root's layout width and height attributes into layout params.
   */
  @NonNull
  public static IMainCreateMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IMainCreateMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching layout params for the root.
    // attachToRoot is always false and attaching is done by hand below, so bind always receives
    // the layout root rather than the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.i_main_create_menu, parent, false);
    // attachToParent needs a non-null parent; with a null parent, parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the casts below throw ClassCastException. If any id
   * lookup finds nothing, a NullPointerException naming that id is thrown instead of returning a
   * binding.
   */
  @NonNull
  public static IMainCreateMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported.
    int id;
    // The labeled block lets every failed lookup jump straight to the error path after it. Only
    // the return at the end of the block leaves the method normally.
    missingId: {
      // The lookups run in this fixed order, so when several views are absent, only the first one
      // reached is reported; for example, guideline9 is reported if it is absent.
      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      id = R.id.main_ai_portrait;
      ImageView mainAiPortrait = ViewBindings.findChildViewById(rootView, id);
      if (mainAiPortrait == null) {
        break missingId;
      }

      id = R.id.main_ai_portrait_title;
      TextView mainAiPortraitTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainAiPortraitTitle == null) {
        break missingId;
      }

      id = R.id.main_create_contest;
      ImageView mainCreateContest = ViewBindings.findChildViewById(rootView, id);
      if (mainCreateContest == null) {
        break missingId;
      }

      id = R.id.main_create_contest_subtitle;
      TextView mainCreateContestSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (mainCreateContestSubtitle == null) {
        break missingId;
      }

      id = R.id.main_create_contest_title;
      TextView mainCreateContestTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainCreateContestTitle == null) {
        break missingId;
      }

      id = R.id.main_create_drawing;
      ImageView mainCreateDrawing = ViewBindings.findChildViewById(rootView, id);
      if (mainCreateDrawing == null) {
        break missingId;
      }

      id = R.id.main_create_drawing_title;
      TextView mainCreateDrawingTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainCreateDrawingTitle == null) {
        break missingId;
      }

      id = R.id.main_create_from_gallery;
      ImageView mainCreateFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (mainCreateFromGallery == null) {
        break missingId;
      }

      id = R.id.main_create_from_gallery_title;
      TextView mainCreateFromGalleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainCreateFromGalleryTitle == null) {
        break missingId;
      }

      id = R.id.main_menu_button;
      CheckableImageView mainMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuButton == null) {
        break missingId;
      }

      // The container is taken by cast, not looked up, so id is not updated here and still holds
      // main_menu_button until the next assignment.
      ConstraintLayout mainMenuContainer = (ConstraintLayout) rootView;

      id = R.id.main_upload;
      ImageView mainUpload = ViewBindings.findChildViewById(rootView, id);
      if (mainUpload == null) {
        break missingId;
      }

      id = R.id.main_upload_title;
      TextView mainUploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainUploadTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again for the root field, so
      // the root and mainMenuContainer are one object.
      return new IMainCreateMenuBinding((ConstraintLayout) rootView, guideline9, mainAiPortrait,
          mainAiPortraitTitle, mainCreateContest, mainCreateContestSubtitle, mainCreateContestTitle,
          mainCreateDrawing, mainCreateDrawingTitle, mainCreateFromGallery,
          mainCreateFromGalleryTitle, mainMenuButton, mainMenuContainer, mainUpload,
          mainUploadTitle);
    }
    // getResourceName turns the numeric id into a "package:type/entry" string such as
    // "gartevo.sketchar:id/main_upload". If the id is unknown to these resources, it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
