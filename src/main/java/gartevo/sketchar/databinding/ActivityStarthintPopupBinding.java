/*
 * Binds the activity_starthint_popup layout, whose ConstraintLayout root holds a card, two
 * guidelines, an EasyVideoPlayer, three text views, a back image, a progress bar and a
 * HoldAllClicksRelativeLayout. The inflate overloads create the tree and hand it to bind. bind
 * searches for each child in a fixed order and uses the root itself for the frameLayout field. It
 * then builds one object whose public fields stay fixed for its lifetime. The first child it
 * cannot find ends binding with a NullPointerException that names that id.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class ActivityStarthintPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButtonPopup;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ProgressBar circularProgressBarLong;

  /**
   * This is not a separate child: bind sets it to the root view itself.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final Guideline guideline75;

  @NonNull
  public final EasyVideoPlayer resPlayer;

  @NonNull
  public final TextView starthintPopupNextButton;

  @NonNull
  public final TextView starthintPopupSubtitle;

  @NonNull
  public final TextView starthintPopupTitle;

  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgressLong;

  private ActivityStarthintPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButtonPopup, @NonNull CardView cardView,
      @NonNull ProgressBar circularProgressBarLong, @NonNull ConstraintLayout frameLayout,
      @NonNull Guideline guideline25, @NonNull Guideline guideline75,
      @NonNull EasyVideoPlayer resPlayer, @NonNull TextView starthintPopupNextButton,
      @NonNull TextView starthintPopupSubtitle, @NonNull TextView starthintPopupTitle,
      @NonNull HoldAllClicksRelativeLayout waitingProgressLong) {
    this.rootView = rootView;
    this.backButtonPopup = backButtonPopup;
    this.cardView = cardView;
    this.circularProgressBarLong = circularProgressBarLong;
    this.frameLayout = frameLayout;
    this.guideline25 = guideline25;
    this.guideline75 = guideline75;
    this.resPlayer = resPlayer;
    this.starthintPopupNextButton = starthintPopupNextButton;
    this.starthintPopupSubtitle = starthintPopupSubtitle;
    this.starthintPopupTitle = starthintPopupTitle;
    this.waitingProgressLong = waitingProgressLong;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStarthintPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStarthintPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is always the popup's own root; addView runs
    // only when the caller asks for it, and it throws if parent is null.
    View root = inflater.inflate(R.layout.activity_starthint_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStarthintPopupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.back_button_popup;
      // A view that has this id but is not an ImageView throws ClassCastException here rather than
      // taking the missing-id path.
      ImageView backButtonPopup = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButtonPopup == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.circular_progress_bar_long;
      ProgressBar circularProgressBarLong = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBarLong == null) {
        break missingId;
      }

      // The root serves as frameLayout, so there is no search and id is left as it was; the
      // missing-id report can never name this field. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the first three lookups have passed.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.guideline25;
      // Guidelines are ordinary child views of the ConstraintLayout, so they are found by id like
      // any other child and are required in the same way.
      Guideline guideline25 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline25 == null) {
        break missingId;
      }

      id = R.id.guideline75;
      Guideline guideline75 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline75 == null) {
        break missingId;
      }

      id = R.id.res_player;
      EasyVideoPlayer resPlayer = (EasyVideoPlayer) ViewBindings.findChildViewById(rootView, id);
      if (resPlayer == null) {
        break missingId;
      }

      id = R.id.starthint_popup_next_button;
      TextView starthintPopupNextButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (starthintPopupNextButton == null) {
        break missingId;
      }

      id = R.id.starthint_popup_subtitle;
      TextView starthintPopupSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (starthintPopupSubtitle == null) {
        break missingId;
      }

      id = R.id.starthint_popup_title;
      TextView starthintPopupTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (starthintPopupTitle == null) {
        break missingId;
      }

      id = R.id.waiting_progress_long;
      // The view with this id must be a HoldAllClicksRelativeLayout or a subclass of it, or the
      // cast throws.
      HoldAllClicksRelativeLayout waitingProgressLong =
          (HoldAllClicksRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressLong == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as frameLayout, and this matches the
      // order of the constructor's parameters.
      return new ActivityStarthintPopupBinding((ConstraintLayout) rootView, backButtonPopup,
          cardView, circularProgressBarLong, frameLayout, guideline25, guideline75, resPlayer,
          starthintPopupNextButton, starthintPopupSubtitle, starthintPopupTitle, waitingProgressLong);
    }
    // Only the first missing resource is named. If both back_button_popup and res_player were
    // absent, the message would name back_button_popup only, because the search stops at the first
    // gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
