/*
 * Gives typed access to the views of the verification popup layout so callers need no repeated
 * lookups by ID. Either inflate overload builds the layout from its resource and passes the root
 * to bind. bind finds each required child, hands them all to the private constructor and throws if
 * any is absent. Callers that already hold an inflated tree can call bind directly.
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

import gartevo.sketchar.R;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

/**
 * Every public field is final and non-null once an instance exists, because bind constructs only
 * after all ten lookups succeed.
 */
public final class ActivityVerificationPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButtonPopup;

  @NonNull
  public final ProgressBar circularProgressBarLong;

  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final Guideline guideline75;

  @NonNull
  public final ImageView resImage;

  @NonNull
  public final TextView verificationGotitButton;

  @NonNull
  public final TextView verificationLearnmore;

  @NonNull
  public final TextView verificationSubtitle;

  @NonNull
  public final TextView verificationTitle;

  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgressLong;

  /**
   * Private so that bind is the only way to create an instance, which keeps the non-null guarantee
   * on every field.
   */
  private ActivityVerificationPopupBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backButtonPopup, @NonNull ProgressBar circularProgressBarLong,
      @NonNull Guideline guideline25, @NonNull Guideline guideline75, @NonNull ImageView resImage,
      @NonNull TextView verificationGotitButton, @NonNull TextView verificationLearnmore,
      @NonNull TextView verificationSubtitle, @NonNull TextView verificationTitle,
      @NonNull HoldAllClicksRelativeLayout waitingProgressLong) {
    this.rootView = rootView;
    this.backButtonPopup = backButtonPopup;
    this.circularProgressBarLong = circularProgressBarLong;
    this.guideline25 = guideline25;
    this.guideline75 = guideline75;
    this.resImage = resImage;
    this.verificationGotitButton = verificationGotitButton;
    this.verificationLearnmore = verificationLearnmore;
    this.verificationSubtitle = verificationSubtitle;
    this.verificationTitle = verificationTitle;
    this.waitingProgressLong = waitingProgressLong;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching makes inflate return the layout's own root rather than the
    // parent, which is what bind needs. A non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_verification_popup, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationPopupBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still holding the ID that failed, and
    // success returns from inside, so the code after the block runs only on a miss. Checks run in
    // field order, so the first absent view is the one reported: if both res_image and
    // verification_title are missing, the error names res_image.
    missingId: {
      id = R.id.back_button_popup;
      ImageView backButtonPopup = ViewBindings.findChildViewById(rootView, id);
      if (backButtonPopup == null) {
        break missingId;
      }

      id = R.id.circular_progress_bar_long;
      ProgressBar circularProgressBarLong = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBarLong == null) {
        break missingId;
      }

      id = R.id.guideline25;
      Guideline guideline25 = ViewBindings.findChildViewById(rootView, id);
      if (guideline25 == null) {
        break missingId;
      }

      id = R.id.guideline75;
      Guideline guideline75 = ViewBindings.findChildViewById(rootView, id);
      if (guideline75 == null) {
        break missingId;
      }

      id = R.id.res_image;
      ImageView resImage = ViewBindings.findChildViewById(rootView, id);
      if (resImage == null) {
        break missingId;
      }

      id = R.id.verification_gotit_button;
      TextView verificationGotitButton = ViewBindings.findChildViewById(rootView, id);
      if (verificationGotitButton == null) {
        break missingId;
      }

      id = R.id.verification_learnmore;
      TextView verificationLearnmore = ViewBindings.findChildViewById(rootView, id);
      if (verificationLearnmore == null) {
        break missingId;
      }

      id = R.id.verification_subtitle;
      TextView verificationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationSubtitle == null) {
        break missingId;
      }

      id = R.id.verification_title;
      TextView verificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationTitle == null) {
        break missingId;
      }

      id = R.id.waiting_progress_long;
      HoldAllClicksRelativeLayout waitingProgressLong = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressLong == null) {
        break missingId;
      }

      // The root must really be a FrameLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivityVerificationPopupBinding((FrameLayout) rootView, backButtonPopup,
          circularProgressBarLong, guideline25, guideline75, resImage, verificationGotitButton,
          verificationLearnmore, verificationSubtitle, verificationTitle, waitingProgressLong);
    }
    // Turns the numeric ID back into its resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
