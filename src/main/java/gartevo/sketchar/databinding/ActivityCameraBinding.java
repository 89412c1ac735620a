/*
 * Gives typed access to the views of the camera layout, built by inflate from
 * R.layout.activity_camera or by bind on an existing tree. bind finds nine children by id in a
 * fixed order and passes them, with the root, to a private constructor, so a binding exists only
 * when all of them were found. The first absent id stops the search and is reported in a
 * NullPointerException. relativeLayout4 is not searched for, because it is the root itself, so
 * that field and getRoot return the same object.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

@SuppressWarnings("all")
public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView doneButton;

  @NonNull
  public final ImageView flashView;

  @NonNull
  public final ImageView photoButton;

  @NonNull
  public final ImageView previewImage;

  /**
   * Same object as rootView; bind assigns it directly rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout relativeLayout4;

  @NonNull
  public final ImageView switchView;

  /**
   * Its id is R.id.viewFinder, and the field keeps that name as it is.
   */
  @NonNull
  public final PreviewView viewFinder;

  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgress;

  @NonNull
  public final SimpleDraweeView waitingProgressImage;

  /**
   * Private and only reached from bind after every lookup has succeeded; it just stores the
   * references.
   */
  private ActivityCameraBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView doneButton, @NonNull ImageView flashView, @NonNull ImageView photoButton,
      @NonNull ImageView previewImage, @NonNull ConstraintLayout relativeLayout4,
      @NonNull ImageView switchView, @NonNull PreviewView viewFinder,
      @NonNull HoldAllClicksRelativeLayout waitingProgress,
      @NonNull SimpleDraweeView waitingProgressImage) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.doneButton = doneButton;
    this.flashView = flashView;
    this.photoButton = photoButton;
    this.previewImage = previewImage;
    this.relativeLayout4 = relativeLayout4;
    this.switchView = switchView;
    this.viewFinder = viewFinder;
    this.waitingProgress = waitingProgress;
    this.waitingProgressImage = waitingProgressImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot stays false, so the view passed to bind is
    // the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // Lookups run in the fixed order below, and the first null check that fails leaves the block
    // with id still holding that view's id.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      ImageView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.flash_view;
      ImageView flashView = ViewBindings.findChildViewById(rootView, id);
      if (flashView == null) {
        break missingId;
      }

      id = R.id.photo_button;
      ImageView photoButton = ViewBindings.findChildViewById(rootView, id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // findChildViewById skips the view it is given, so it could never find the root by its own
      // id. The root is taken directly instead, and the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      ConstraintLayout relativeLayout4 = (ConstraintLayout) rootView;

      id = R.id.switch_view;
      ImageView switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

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

      // Reached only when all nine lookups succeed. rootView is passed twice: once as the root and
      // once as relativeLayout4.
      return new ActivityCameraBinding((ConstraintLayout) rootView, backButton, doneButton,
          flashView, photoButton, previewImage, relativeLayout4, switchView, viewFinder,
          waitingProgress, waitingProgressImage);
    }
    // Gives a full name such as gartevo.sketchar:id/done_button for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
