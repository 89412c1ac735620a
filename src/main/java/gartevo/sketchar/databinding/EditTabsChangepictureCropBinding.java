/*
 * Binds the edit_tabs_changepicture_crop layout to typed view references. inflate builds the tree
 * and passes its root to bind. bind finds each required child by ID in a fixed order, then
 * constructs the binding. If any child is missing, bind stops at that child and throws with its
 * resource name, so a returned binding always has every field set. The root RelativeLayout is
 * exposed both through getRoot and as the public bottomSheetCrop field.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

/**
 * Instances come only from inflate or bind, because the constructor is private.
 */
public final class EditTabsChangepictureCropBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bottomSheetCancelButtonCrop;

  /**
   * Filled with the root view itself rather than a looked-up child, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout bottomSheetCrop;

  @NonNull
  public final RelativeLayout bottomSheetCropTitle;

  @NonNull
  public final ImageView bottomSheetDoneButtonCrop;

  /**
   * The four numbered LinearLayouts and editTabsChangepictureCropFree are each looked up
   * separately. Removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout editTabsChangepictureCrop11;

  @NonNull
  public final LinearLayout editTabsChangepictureCrop23;

  @NonNull
  public final LinearLayout editTabsChangepictureCrop34;

  @NonNull
  public final LinearLayout editTabsChangepictureCrop43;

  @NonNull
  public final RelativeLayout editTabsChangepictureCropContainer;

  @NonNull
  public final LinearLayout editTabsChangepictureCropFree;

  /**
   * Stores the references bind has already checked; it does no validation of its own.
   */
  private EditTabsChangepictureCropBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bottomSheetCancelButtonCrop, @NonNull RelativeLayout bottomSheetCrop,
      @NonNull RelativeLayout bottomSheetCropTitle, @NonNull ImageView bottomSheetDoneButtonCrop,
      @NonNull LinearLayout editTabsChangepictureCrop11,
      @NonNull LinearLayout editTabsChangepictureCrop23,
      @NonNull LinearLayout editTabsChangepictureCrop34,
      @NonNull LinearLayout editTabsChangepictureCrop43,
      @NonNull RelativeLayout editTabsChangepictureCropContainer,
      @NonNull LinearLayout editTabsChangepictureCropFree) {
    this.rootView = rootView;
    this.bottomSheetCancelButtonCrop = bottomSheetCancelButtonCrop;
    this.bottomSheetCrop = bottomSheetCrop;
    this.bottomSheetCropTitle = bottomSheetCropTitle;
    this.bottomSheetDoneButtonCrop = bottomSheetDoneButtonCrop;
    this.editTabsChangepictureCrop11 = editTabsChangepictureCrop11;
    this.editTabsChangepictureCrop23 = editTabsChangepictureCrop23;
    this.editTabsChangepictureCrop34 = editTabsChangepictureCrop34;
    this.editTabsChangepictureCrop43 = editTabsChangepictureCrop43;
    this.editTabsChangepictureCropContainer = editTabsChangepictureCropContainer;
    this.editTabsChangepictureCropFree = editTabsChangepictureCropFree;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTabsChangepictureCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTabsChangepictureCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned root is the layout's own RelativeLayout. If
    // attachToRoot were true, inflate would return the parent, and bind would cast the wrong view.
    View root = inflater.inflate(R.layout.edit_tabs_changepicture_crop, parent, false);
    // A true flag with a null parent fails with a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a RelativeLayout; otherwise the casts below throw
   * ClassCastException.
   */
  @NonNull
  public static EditTabsChangepictureCropBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out with id still set to that lookup's ID, which the code after
    // the block turns into a readable name.
    missingId: {
      id = R.id.bottom_sheet_cancel_button_crop;
      ImageView bottomSheetCancelButtonCrop = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCancelButtonCrop == null) {
        break missingId;
      }

      // Needs no lookup or null check, since it is the root itself, and so it cannot trigger the
      // missing-view path.
      RelativeLayout bottomSheetCrop = (RelativeLayout) rootView;

      id = R.id.bottom_sheet_crop_title;
      RelativeLayout bottomSheetCropTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCropTitle == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_done_button_crop;
      ImageView bottomSheetDoneButtonCrop = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDoneButtonCrop == null) {
        break missingId;
      }

      id = R.id.edit_tabs_changepicture_crop_11;
      LinearLayout editTabsChangepictureCrop11 = ViewBindings.findChildViewById(rootView, id);
      if (editTabsChangepictureCrop11 == null) {
        break missingId;
      }

      id = R.id.edit_tabs_changepicture_crop_23;
      LinearLayout editTabsChangepictureCrop23 = ViewBindings.findChildViewById(rootView, id);
      if (editTabsChangepictureCrop23 == null) {
        break missingId;
      }

      id = R.id.edit_tabs_changepicture_crop_34;
      LinearLayout editTabsChangepictureCrop34 = ViewBindings.findChildViewById(rootView, id);
      if (editTabsChangepictureCrop34 == null) {
        break missingId;
      }

      id = R.id.edit_tabs_changepicture_crop_43;
      LinearLayout editTabsChangepictureCrop43 = ViewBindings.findChildViewById(rootView, id);
      if (editTabsChangepictureCrop43 == null) {
        break missingId;
      }

      // A container view found like any other child; a null result sends control to the error path
      // just as the smaller views do.
      id = R.id.edit_tabs_changepicture_crop_container;
      RelativeLayout editTabsChangepictureCropContainer = ViewBindings.findChildViewById(rootView, id);
      if (editTabsChangepictureCropContainer == null) {
        break missingId;
      }

      id = R.id.edit_tabs_changepicture_crop_free;
      LinearLayout editTabsChangepictureCropFree = ViewBindings.findChildViewById(rootView, id);
      if (editTabsChangepictureCropFree == null) {
        break missingId;
      }

      // Runs only after all nine child lookups returned non-null views.
      return new EditTabsChangepictureCropBinding((RelativeLayout) rootView,
          bottomSheetCancelButtonCrop, bottomSheetCrop, bottomSheetCropTitle,
          bottomSheetDoneButtonCrop, editTabsChangepictureCrop11, editTabsChangepictureCrop23,
          editTabsChangepictureCrop34, editTabsChangepictureCrop43,
          editTabsChangepictureCropContainer, editTabsChangepictureCropFree);
    }
    // Example: if edit_tabs_changepicture_crop_34 is absent, the earlier lookups pass, id holds
    // that ID, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
