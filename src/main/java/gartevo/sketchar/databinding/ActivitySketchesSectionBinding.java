/*
 * Holds the inflated activity_sketches_section layout together with direct references to five of
 * its child views, so callers avoid repeated ID lookups. Both inflate methods build the view tree
 * and end in bind, and bind can also be called on a tree inflated elsewhere. bind either returns
 * an instance with every field filled or throws, so a returned binding never holds a null view.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public final class ActivitySketchesSectionBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the given view to FrameLayout after all lookups
   * succeed, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar circularProgressBarLong;

  @NonNull
  public final ConstraintLayout sketchesFragmentContainer;

  @NonNull
  public final RelativeLayout waitingProgress;

  @NonNull
  public final SimpleDraweeView waitingProgressImage;

  @NonNull
  public final RelativeLayout waitingProgressLong;

  private ActivitySketchesSectionBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar circularProgressBarLong,
      @NonNull ConstraintLayout sketchesFragmentContainer,
      @NonNull RelativeLayout waitingProgress, @NonNull SimpleDraweeView waitingProgressImage,
      @NonNull RelativeLayout waitingProgressLong) {
    this.rootView = rootView;
    this.circularProgressBarLong = circularProgressBarLong;
    this.sketchesFragmentContainer = sketchesFragmentContainer;
    this.waitingProgress = waitingProgress;
    this.waitingProgressImage = waitingProgressImage;
    this.waitingProgressLong = waitingProgressLong;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySketchesSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no ViewGroup to build layout params from, so the root's
    // layout attributes are dropped and the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySketchesSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching so the inflater uses parent only to create matching
    // layout params; addView below does the attach, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sketches_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySketchesSectionBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after any break, it still holds the ID of the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.circular_progress_bar_long;
      // findChildViewById searches below the root, never the root itself, and returns null when
      // the root is not a ViewGroup, so such a root fails on this first ID.
      ProgressBar circularProgressBarLong = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBarLong == null) {
        break missingId;
      }

      id = R.id.sketches_fragment_container;
      ConstraintLayout sketchesFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (sketchesFragmentContainer == null) {
        break missingId;
      }

      id = R.id.waiting_progress;
      RelativeLayout waitingProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgress == null) {
        break missingId;
      }

      id = R.id.waiting_progress_image;
      SimpleDraweeView waitingProgressImage = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressImage == null) {
        break missingId;
      }

      id = R.id.waiting_progress_long;
      RelativeLayout waitingProgressLong = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressLong == null) {
        break missingId;
      }

      return new ActivitySketchesSectionBinding((FrameLayout) rootView, circularProgressBarLong,
          sketchesFragmentContainer, waitingProgress, waitingProgressImage, waitingProgressLong);
    }
    // getResourceName turns the integer ID into its full resource name for the message; only the
    // first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
