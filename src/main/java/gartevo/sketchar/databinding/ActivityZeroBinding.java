/*
 * Binds the activity_zero layout, a ConstraintLayout root with seven required children: a progress
 * bar, two Guidelines, two HoldAllClicksRelativeLayout views, an EasyVideoPlayer and an ImageView.
 * inflate builds the tree and hands it to bind; bind may also be called on an existing tree. bind
 * resolves each child by ID in a fixed order and returns a binding with all fields non-null, or
 * throws at the first child that is absent.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class ActivityZeroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar circularProgressBarLong;

  /**
   * Guideline is a View subclass, so it is found by ID like any other child even though it draws
   * nothing.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline50;

  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgress;

  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgressLong;

  /**
   * EasyVideoPlayer comes from this app's videoplayer package; the view with the zero_videobg ID
   * must be that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EasyVideoPlayer zeroVideobg;

  @NonNull
  public final ImageView zeroVideobgImage;

  /**
   * Private, so instances exist only through bind after all seven lookups succeed.
   */
  private ActivityZeroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar circularProgressBarLong, @NonNull Guideline guideline3,
      @NonNull Guideline guideline50, @NonNull HoldAllClicksRelativeLayout waitingProgress,
      @NonNull HoldAllClicksRelativeLayout waitingProgressLong,
      @NonNull EasyVideoPlayer zeroVideobg, @NonNull ImageView zeroVideobgImage) {
    this.rootView = rootView;
    this.circularProgressBarLong = circularProgressBarLong;
    this.guideline3 = guideline3;
    this.guideline50 = guideline50;
    this.waitingProgress = waitingProgress;
    this.waitingProgressLong = waitingProgressLong;
    this.zeroVideobg = zeroVideobg;
    this.zeroVideobgImage = zeroVideobgImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZeroBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the tree is returned detached, and the root's layout attributes
    // are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater uses parent only for layout params; addView attaches when
    // asked and needs a non-null parent then.
    View root = inflater.inflate(R.layout.activity_zero, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZeroBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips the return and reaches the throw with id holding the failed lookup; if
    // guideline50 is absent, the first two lookups succeed and the message names guideline50.
    missingId: {
      id = R.id.circular_progress_bar_long;
      // findChildViewById looks only below the root and returns null for a non-ViewGroup root,
      // which therefore fails on this first ID.
      ProgressBar circularProgressBarLong = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBarLong == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline50;
      Guideline guideline50 = ViewBindings.findChildViewById(rootView, id);
      if (guideline50 == null) {
        break missingId;
      }

      id = R.id.waiting_progress;
      HoldAllClicksRelativeLayout waitingProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgress == null) {
        break missingId;
      }

      id = R.id.waiting_progress_long;
      HoldAllClicksRelativeLayout waitingProgressLong = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressLong == null) {
        break missingId;
      }

      id = R.id.zero_videobg;
      EasyVideoPlayer zeroVideobg = ViewBindings.findChildViewById(rootView, id);
      if (zeroVideobg == null) {
        break missingId;
      }

      id = R.id.zero_videobg_image;
      ImageView zeroVideobgImage = ViewBindings.findChildViewById(rootView, id);
      if (zeroVideobgImage == null) {
        break missingId;
      }

      // Cast only after every lookup succeeded, so a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ActivityZeroBinding((ConstraintLayout) rootView, circularProgressBarLong,
          guideline3, guideline50, waitingProgress, waitingProgressLong, zeroVideobg,
          zeroVideobgImage);
    }
    // The integer ID is turned into its full resource name so the exception says which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
