/*
 * Binds the activity_photogallery layout to typed views: four children found by id, plus the root
 * itself exposed a second time. inflate builds the tree and calls bind. bind checks back_button,
 * chooser_title, gallery_container and waiting_progress in order and throws for the first one
 * missing. Otherwise it returns a binding whose fields never change.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class ActivityPhotogalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView chooserTitle;

  @NonNull
  public final FrameLayout galleryContainer;

  /**
   * Holds the same object as rootView; bind takes it from the root rather than looking it up by
   * id.
   */
  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgress;

  private ActivityPhotogalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView chooserTitle,
      @NonNull FrameLayout galleryContainer, @NonNull ConstraintLayout relativeLayout2,
      @NonNull HoldAllClicksRelativeLayout waitingProgress) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.chooserTitle = chooserTitle;
    this.galleryContainer = galleryContainer;
    this.relativeLayout2 = relativeLayout2;
    this.waitingProgress = waitingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotogalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotogalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens separately, so bind always
    // gets the layout's own root.
    View root = inflater.inflate(R.layout.activity_photogallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotogalleryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.chooser_title;
      TextView chooserTitle = ViewBindings.findChildViewById(rootView, id);
      if (chooserTitle == null) {
        break missingId;
      }

      id = R.id.gallery_container;
      FrameLayout galleryContainer = ViewBindings.findChildViewById(rootView, id);
      if (galleryContainer == null) {
        break missingId;
      }

      // No lookup is done for this field: the root is reused directly, so no id is checked for it.
      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout relativeLayout2 = (ConstraintLayout) rootView;

      id = R.id.waiting_progress;
      HoldAllClicksRelativeLayout waitingProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgress == null) {
        break missingId;
      }

      return new ActivityPhotogalleryBinding((ConstraintLayout) rootView, backButton, chooserTitle,
          galleryContainer, relativeLayout2, waitingProgress);
    }
    // id is the last one assigned before the break. Reusing the root for relativeLayout2 does not
    // change id, so a missing waiting_progress is reported as waiting_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
