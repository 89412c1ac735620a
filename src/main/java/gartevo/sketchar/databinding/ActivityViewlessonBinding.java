/*
 * Binds the activity_viewlesson layout, a ConstraintLayout root with six required children: a
 * progress bar, a plain header view, a FrameLayout, a SimpleDraweeView and two
 * HoldAllClicksRelativeLayout views. Instances come from inflate, which passes the new tree to
 * bind, or from bind applied to an existing tree. bind checks the children in a fixed order and
 * stops at the first missing one, so callers get either a complete binding or a
 * NullPointerException naming that view.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class ActivityViewlessonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar circularProgressBarLong;

  /**
   * Typed as plain View, so any view class with the header ID satisfies the lookup, and subclass
   * methods need an explicit cast.
   */
  @NonNull
  public final View header;

  @NonNull
  public final FrameLayout lessonFragmentContainer;

  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgress;

  @NonNull
  public final SimpleDraweeView waitingProgressImage;

  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgressLong;

  /**
   * Private, so every instance comes from bind, which has already found each argument.
   */
  private ActivityViewlessonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar circularProgressBarLong, @NonNull View header,
      @NonNull FrameLayout lessonFragmentContainer,
      @NonNull HoldAllClicksRelativeLayout waitingProgress,
      @NonNull SimpleDraweeView waitingProgressImage,
      @NonNull HoldAllClicksRelativeLayout waitingProgressLong) {
    this.rootView = rootView;
    this.circularProgressBarLong = circularProgressBarLong;
    this.header = header;
    this.lessonFragmentContainer = lessonFragmentContainer;
    this.waitingProgress = waitingProgress;
    this.waitingProgressImage = waitingProgressImage;
    this.waitingProgressLong = waitingProgressLong;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewlessonBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the tree is returned detached, and the root's layout attributes are
    // not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewlessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; parent serves only for layout params, and a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_viewlesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewlessonBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and falls through to the throw below with id still set to the
    // failed lookup; if lesson_fragment_container is absent, the first two lookups succeed, id
    // ends as that ID, and the message names it.
    missingId: {
      id = R.id.circular_progress_bar_long;
      // findChildViewById looks only below the root and returns null for a root that is not a
      // ViewGroup.
      ProgressBar circularProgressBarLong = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBarLong == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.lesson_fragment_container;
      FrameLayout lessonFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (lessonFragmentContainer == null) {
        break missingId;
      }

      id = R.id.waiting_progress;
      // The generic lookup result is checked on assignment, so a view with this ID of any other
      // class throws ClassCastException here.
      HoldAllClicksRelativeLayout waitingProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgress == null) {
        break missingId;
      }

      id = R.id.waiting_progress_image;
      SimpleDraweeView waitingProgressImage = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressImage == null) {
        break missingId;
      }

      id = R.id.waiting_progress_long;
      HoldAllClicksRelativeLayout waitingProgressLong = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressLong == null) {
        break missingId;
      }

      // This cast runs only when all six lookups succeeded, so a wrong root type surfaces after,
      // not instead of, the missing-view checks.
      return new ActivityViewlessonBinding((ConstraintLayout) rootView, circularProgressBarLong,
          header, lessonFragmentContainer, waitingProgress, waitingProgressImage,
          waitingProgressLong);
    }
    // The full resource name is used so the exception identifies the view by name rather than by
    // its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
