/*
 * Binds the activity_game_popup layout to ten typed child views, among them two SimpleDraweeView
 * images, a ProgressBar and a constraint Guideline. Both inflate overloads end in bind. bind finds
 * each child by id in declaration order and stops at the first one not found; otherwise it passes
 * them all to the private constructor. Callers then use the public final fields directly and
 * getRoot for the FrameLayout root.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class ActivityGamePopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButtonPopup;

  @NonNull
  public final TextView brushLater;

  @NonNull
  public final ProgressBar circularProgressBarLong;

  /**
   * Even this layout helper is required: bind fails if no child carries its id.
   */
  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final TextView newsOkButton;

  @NonNull
  public final TextView newsSubtitle;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final SimpleDraweeView resImage;

  @NonNull
  public final SimpleDraweeView star;

  /**
   * Declared with a project view type. bind requires the child with this id to be that class or a
   * subclass of it.
   */
  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgressLong;

  /**
   * Only bind calls this, after checking that no argument is null. The fields are final, so a
   * binding never changes which views it points to.
   */
  private ActivityGamePopupBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backButtonPopup, @NonNull TextView brushLater,
      @NonNull ProgressBar circularProgressBarLong, @NonNull Guideline guideline5,
      @NonNull TextView newsOkButton, @NonNull TextView newsSubtitle, @NonNull TextView newsTitle,
      @NonNull SimpleDraweeView resImage, @NonNull SimpleDraweeView star,
      @NonNull HoldAllClicksRelativeLayout waitingProgressLong) {
    this.rootView = rootView;
    this.backButtonPopup = backButtonPopup;
    this.brushLater = brushLater;
    this.circularProgressBarLong = circularProgressBarLong;
    this.guideline5 = guideline5;
    this.newsOkButton = newsOkButton;
    this.newsSubtitle = newsSubtitle;
    this.newsTitle = newsTitle;
    this.resImage = resImage;
    this.star = star;
    this.waitingProgressLong = waitingProgressLong;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGamePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGamePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used only for layout params. Attaching is done by hand below, so bind
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_game_popup, parent, false);
    // addView appends the root as the parent's last child; the parent must not be null in this
    // branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGamePopupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    // A labeled block replaces ten nested ifs: each break skips the constructor call and falls
    // through to the error path with id still set. Example: if res_image is missing, the first
    // seven lookups succeed, id becomes res_image, and star and waiting_progress_long are never
    // looked up.
    missingId: {
      id = R.id.back_button_popup;
      ImageView backButtonPopup = ViewBindings.findChildViewById(rootView, id);
      if (backButtonPopup == null) {
        break missingId;
      }

      id = R.id.brush_later;
      TextView brushLater = ViewBindings.findChildViewById(rootView, id);
      if (brushLater == null) {
        break missingId;
      }

      id = R.id.circular_progress_bar_long;
      ProgressBar circularProgressBarLong = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBarLong == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.news_ok_button;
      TextView newsOkButton = ViewBindings.findChildViewById(rootView, id);
      if (newsOkButton == null) {
        break missingId;
      }

      id = R.id.news_subtitle;
      TextView newsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (newsSubtitle == null) {
        break missingId;
      }

      id = R.id.news_title;
      TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.res_image;
      SimpleDraweeView resImage = ViewBindings.findChildViewById(rootView, id);
      if (resImage == null) {
        break missingId;
      }

      id = R.id.star;
      SimpleDraweeView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.waiting_progress_long;
      HoldAllClicksRelativeLayout waitingProgressLong = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressLong == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout. Any other root type throws
      // ClassCastException even when all the children exist.
      return new ActivityGamePopupBinding((FrameLayout) rootView, backButtonPopup, brushLater,
          circularProgressBarLong, guideline5, newsOkButton, newsSubtitle, newsTitle, resImage,
          star, waitingProgressLong);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view makes bind throw at once, so the failure does not wait for a later field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
