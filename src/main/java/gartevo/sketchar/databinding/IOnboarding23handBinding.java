/*
 * Binds the i_onboarding2_3hand layout: a guideline, back button, header, title, top counter, and
 * two checkable choices for left and right hand. Both inflate overloads build the tree and then
 * call bind. bind verifies the seven children in a fixed order. Only when all seven are found does
 * it construct the binding, whose final fields and getRoot expose them for the binding's lifetime.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableTextView;
import gartevo.sketchar.view.HoldAllClicksConstraintLayout;

public final class IOnboarding23handBinding implements ViewBinding {
  @NonNull
  private final HoldAllClicksConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout positioning helper that is not drawn. It is still a required
   * child, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final ImageView onboardingBackButton;

  @NonNull
  public final View onboardingHeader;

  @NonNull
  public final CheckableTextView onboardingLefthand;

  @NonNull
  public final CheckableTextView onboardingRighthand;

  @NonNull
  public final TextView onboardingTitle;

  @NonNull
  public final TextView onboardingTopCounter;

  /**
   * Only bind invokes this, after each view has been found, so no field can be null.
   */
  private IOnboarding23handBinding(@NonNull HoldAllClicksConstraintLayout rootView,
      @NonNull Guideline guideline11, @NonNull ImageView onboardingBackButton,
      @NonNull View onboardingHeader, @NonNull CheckableTextView onboardingLefthand,
      @NonNull CheckableTextView onboardingRighthand, @NonNull TextView onboardingTitle,
      @NonNull TextView onboardingTopCounter) {
    this.rootView = rootView;
    this.guideline11 = guideline11;
    this.onboardingBackButton = onboardingBackButton;
    this.onboardingHeader = onboardingHeader;
    this.onboardingLefthand = onboardingLefthand;
    this.onboardingRighthand = onboardingRighthand;
    this.onboardingTitle = onboardingTitle;
    this.onboardingTopCounter = onboardingTopCounter;
  }

  @Override
  @NonNull
  public HoldAllClicksConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IOnboarding23handBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IOnboarding23handBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The parent only supplies layout params,
    // and attaching is done by addView below, which requires a non-null parent when the flag is
    // true.
    View root = inflater.inflate(R.layout.i_onboarding2_3hand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IOnboarding23handBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // guideline11 is the first lookup, so a layout lacking it reports onboarding_guideline-free
      // errors under guideline11 before any other missing id.
      id = R.id.guideline11;
      Guideline guideline11 = ViewBindings.findChildViewById(rootView, id);
      if (guideline11 == null) {
        break missingId;
      }

      id = R.id.onboarding_back_button;
      ImageView onboardingBackButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingBackButton == null) {
        break missingId;
      }

      id = R.id.onboarding_header;
      View onboardingHeader = ViewBindings.findChildViewById(rootView, id);
      if (onboardingHeader == null) {
        break missingId;
      }

      // The left-hand option is checked before the right-hand one. With both missing, the message
      // names onboarding_lefthand.
      id = R.id.onboarding_lefthand;
      CheckableTextView onboardingLefthand = ViewBindings.findChildViewById(rootView, id);
      if (onboardingLefthand == null) {
        break missingId;
      }

      id = R.id.onboarding_righthand;
      CheckableTextView onboardingRighthand = ViewBindings.findChildViewById(rootView, id);
      if (onboardingRighthand == null) {
        break missingId;
      }

      id = R.id.onboarding_title;
      TextView onboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTitle == null) {
        break missingId;
      }

      id = R.id.onboarding_top_counter;
      TextView onboardingTopCounter = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTopCounter == null) {
        break missingId;
      }

      // The root is cast to HoldAllClicksConstraintLayout, so a different root class throws
      // ClassCastException even when every child is present.
      return new IOnboarding23handBinding((HoldAllClicksConstraintLayout) rootView, guideline11,
          onboardingBackButton, onboardingHeader, onboardingLefthand, onboardingRighthand,
          onboardingTitle, onboardingTopCounter);
    }
    // id still carries the value of the lookup that broke out, and getResourceName turns it into a
    // readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
