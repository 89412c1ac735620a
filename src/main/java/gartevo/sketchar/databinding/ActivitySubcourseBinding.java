/*
 * Binds the activity_subcourse layout, whose ConstraintLayout root holds a header, a FrameLayout
 * lesson container, a progress bar, two HoldAllClicksRelativeLayout wait overlays and a
 * SimpleDraweeView. The inflate overloads produce the tree and pass it to bind. bind looks up all
 * six children by id and casts them in turn, then packs them with the root into one object whose
 * fields do not change. If any id is missing, binding fails with a NullPointerException naming the
 * first id that was not found, and the ids after it are never searched.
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

public final class ActivitySubcourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar circularProgressBarLong;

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

  private ActivitySubcourseBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivitySubcourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubcourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached so that the root can go to bind; the optional addView comes
    // afterwards, and it throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_subcourse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubcourseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.circular_progress_bar_long;
      // If the class of the view with this id does not match ProgressBar, the cast throws
      // ClassCastException before the null check is reached.
      ProgressBar circularProgressBarLong = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBarLong == null) {
        break missingId;
      }

      id = R.id.header;
      // No cast is needed because the field's type is View.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.lesson_fragment_container;
      FrameLayout lessonFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (lessonFragmentContainer == null) {
        break missingId;
      }

      id = R.id.waiting_progress;
      // waitingProgress and waitingProgressLong are both HoldAllClicksRelativeLayout, so both ids
      // must point to views of that class or a subclass.
      HoldAllClicksRelativeLayout waitingProgress =
          (HoldAllClicksRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (waitingProgress == null) {
        break missingId;
      }

      id = R.id.waiting_progress_image;
      SimpleDraweeView waitingProgressImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressImage == null) {
        break missingId;
      }

      id = R.id.waiting_progress_long;
      HoldAllClicksRelativeLayout waitingProgressLong =
          (HoldAllClicksRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressLong == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new ActivitySubcourseBinding((ConstraintLayout) rootView, circularProgressBarLong,
          header, lessonFragmentContainer, waitingProgress, waitingProgressImage,
          waitingProgressLong);
    }
    // id holds the last resource searched, which is the one that came back null, and that gives
    // the resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
