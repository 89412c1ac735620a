/*
 * Typed holder for the story screen layout: inflate builds the view tree from the layout resource
 * and hands it to bind, which looks up ten child views by ID in a fixed order. bind then wraps
 * them, with the ConstraintLayout root, in an immutable holder. Any missing child makes bind throw
 * instead of returning a holder, so callers can use every field without null checks.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.genius.multiprogressbar.MultiProgressBar;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

/**
 * All fields are final and set only by the private constructor, so instances come only from bind,
 * directly or through inflate.
 */
public final class ActivityStoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final SimpleDraweeView backgroundCashImage;

  @NonNull
  public final SimpleDraweeView backgroundImage;

  @NonNull
  public final View footer;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final MultiProgressBar progressBar;

  @NonNull
  public final StyledPlayerView storySurfaceview;

  @NonNull
  public final ViewPager2 storyViewpager;

  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgress;

  @NonNull
  public final SimpleDraweeView waitingProgressImage;

  private ActivityStoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull SimpleDraweeView backgroundCashImage, @NonNull SimpleDraweeView backgroundImage,
      @NonNull View footer, @NonNull Guideline guidelineHorizontal,
      @NonNull MultiProgressBar progressBar, @NonNull StyledPlayerView storySurfaceview,
      @NonNull ViewPager2 storyViewpager, @NonNull HoldAllClicksRelativeLayout waitingProgress,
      @NonNull SimpleDraweeView waitingProgressImage) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backgroundCashImage = backgroundCashImage;
    this.backgroundImage = backgroundImage;
    this.footer = footer;
    this.guidelineHorizontal = guidelineHorizontal;
    this.progressBar = progressBar;
    this.storySurfaceview = storySurfaceview;
    this.storyViewpager = storyViewpager;
    this.waitingProgress = waitingProgress;
    this.waitingProgressImage = waitingProgressImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and any
    // attaching happens in the addView call below.
    View root = inflater.inflate(R.layout.activity_story, parent, false);
    // Passing attachToParent as true with a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the first view
    // that could not be found.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and lands on the
    // throw below. Because lookups run in this order, only the first missing view is reported; if
    // both back_button and footer are absent, the message names back_button.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backgroundCashImage;
      SimpleDraweeView backgroundCashImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCashImage == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      SimpleDraweeView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // footer is typed as plain View, so a view of any class with this ID satisfies the lookup.
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      MultiProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.story_surfaceview;
      StyledPlayerView storySurfaceview = ViewBindings.findChildViewById(rootView, id);
      if (storySurfaceview == null) {
        break missingId;
      }

      id = R.id.story_viewpager;
      ViewPager2 storyViewpager = ViewBindings.findChildViewById(rootView, id);
      if (storyViewpager == null) {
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

      // The cast assumes the layout root is a ConstraintLayout. The arguments must stay in the
      // same order as the constructor's parameters, since several share the type SimpleDraweeView
      // and a swap would still compile.
      return new ActivityStoryBinding((ConstraintLayout) rootView, backButton, backgroundCashImage,
          backgroundImage, footer, guidelineHorizontal, progressBar, storySurfaceview,
          storyViewpager, waitingProgress, waitingProgressImage);
    }
    // Example: if back_button and backgroundCashImage are found but backgroundImage is not, id is
    // R.id.backgroundImage at this point, so that name is the one that appears in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
