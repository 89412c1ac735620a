/*
 * Binds the activity_sketches layout to typed fields, so callers can reach its views without
 * looking each one up again. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds five required children by id, casts each one to its widget type, and stores them with
 * the CardView root in one object whose fields never change. If a child is missing, binding stops
 * with a NullPointerException that names its id, so the layout and this class must keep the same
 * ids and types.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public final class ActivitySketchesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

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

  private ActivitySketchesBinding(@NonNull CardView rootView,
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
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySketchesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the new tree is attached to nothing and gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySketchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false as the third argument the inflater returns the inflated root rather than the
    // parent, and bind needs that root; attaching is then done by hand. A true flag with a null
    // parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_sketches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySketchesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.circular_progress_bar_long;
      // The cast is not checked against the layout: a view that has this id but is of another
      // class fails here with a ClassCastException, not with the missing-id error.
      ProgressBar circularProgressBarLong = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBarLong == null) {
        break missingId;
      }

      id = R.id.sketches_fragment_container;
      ConstraintLayout sketchesFragmentContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (sketchesFragmentContainer == null) {
        break missingId;
      }

      id = R.id.waiting_progress;
      RelativeLayout waitingProgress = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (waitingProgress == null) {
        break missingId;
      }

      id = R.id.waiting_progress_image;
      SimpleDraweeView waitingProgressImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressImage == null) {
        break missingId;
      }

      id = R.id.waiting_progress_long;
      RelativeLayout waitingProgressLong = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressLong == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a CardView; any other class throws here,
      // after all five lookups have passed.
      return new ActivitySketchesBinding((CardView) rootView, circularProgressBarLong,
          sketchesFragmentContainer, waitingProgress, waitingProgressImage, waitingProgressLong);
    }
    // id still holds the resource whose lookup failed, because each step sets it before searching.
    // For example, if waiting_progress is absent the message names that resource, and
    // waiting_progress_image and waiting_progress_long are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
