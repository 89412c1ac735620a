/*
 * Gives typed access to the views of the i_onboarding2_7notifications layout, so callers never
 * look them up by id themselves. Both inflate overloads build the layout and pass its root to
 * bind. bind finds thirteen required child views by id and either builds the holder or throws an
 * exception naming the first id it could not find. The root must be a
 * HoldAllClicksConstraintLayout because bind casts it to that type. All fields are final and set
 * once in the private constructor, so the references never change after binding.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableTextView;
import gartevo.sketchar.view.HoldAllClicksConstraintLayout;

public final class IOnboarding27notificationsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot with its concrete type so callers need no
   * cast.
   */
  @NonNull
  private final HoldAllClicksConstraintLayout rootView;

  /**
   * A Guideline only positions other views and draws nothing, but bind still fails if it is
   * absent.
   */
  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final AppCompatButton onboardingAllowButton;

  @NonNull
  public final ImageView onboardingBackButton;

  @NonNull
  public final View onboardingHeader;

  @NonNull
  public final TextView onboardingNextButton;

  /**
   * The three checkable reasons (0, 1 and 2) each have a matching TextView in the field with the
   * same name plus Defis, and bind requires all six.
   */
  @NonNull
  public final CheckableTextView onboardingNotificationsReason0;

  @NonNull
  public final TextView onboardingNotificationsReason0Defis;

  @NonNull
  public final CheckableTextView onboardingNotificationsReason1;

  @NonNull
  public final TextView onboardingNotificationsReason1Defis;

  @NonNull
  public final CheckableTextView onboardingNotificationsReason2;

  @NonNull
  public final TextView onboardingNotificationsReason2Defis;

  @NonNull
  public final TextView onboardingTitle;

  @NonNull
  public final TextView onboardingTopCounter;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private IOnboarding27notificationsBinding(@NonNull HoldAllClicksConstraintLayout rootView,
      @NonNull Guideline guideline11, @NonNull AppCompatButton onboardingAllowButton,
      @NonNull ImageView onboardingBackButton, @NonNull View onboardingHeader,
      @NonNull TextView onboardingNextButton, @NonNull CheckableTextView onboardingNotificationsReason0,
      @NonNull TextView onboardingNotificationsReason0Defis,
      @NonNull CheckableTextView onboardingNotificationsReason1,
      @NonNull TextView onboardingNotificationsReason1Defis,
      @NonNull CheckableTextView onboardingNotificationsReason2,
      @NonNull TextView onboardingNotificationsReason2Defis, @NonNull TextView onboardingTitle,
      @NonNull TextView onboardingTopCounter) {
    this.rootView = rootView;
    this.guideline11 = guideline11;
    this.onboardingAllowButton = onboardingAllowButton;
    this.onboardingBackButton = onboardingBackButton;
    this.onboardingHeader = onboardingHeader;
    this.onboardingNextButton = onboardingNextButton;
    this.onboardingNotificationsReason0 = onboardingNotificationsReason0;
    this.onboardingNotificationsReason0Defis = onboardingNotificationsReason0Defis;
    this.onboardingNotificationsReason1 = onboardingNotificationsReason1;
    this.onboardingNotificationsReason1Defis = onboardingNotificationsReason1Defis;
    this.onboardingNotificationsReason2 = onboardingNotificationsReason2;
    this.onboardingNotificationsReason2Defis = onboardingNotificationsReason2Defis;
    this.onboardingTitle = onboardingTitle;
    this.onboardingTopCounter = onboardingTopCounter;
  }

  @Override
  @NonNull
  public HoldAllClicksConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout_ attributes are not resolved and the view stays detached;
   * the caller must add getRoot() to a container.
   */
  @NonNull
  public static IOnboarding27notificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root's layout params are built against it,
   * with attachToRoot false. Attaching then happens through addView when attachToParent is true,
   * so the value given to bind is always the layout root, not the parent.
   */
  @NonNull
  public static IOnboarding27notificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.i_onboarding2_7notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view with ViewBindings.findChildViewById, which searches the
   * descendants of rootView, in a fixed order. That order decides which id is reported when
   * several views are missing.
   */
  @NonNull
  public static IOnboarding27notificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      // Example: if guideline11 is found but onboarding_allow_button is not, id holds
      // R.id.onboarding_allow_button when the break runs, and that name is reported.
      id = R.id.guideline11;
      Guideline guideline11 = ViewBindings.findChildViewById(rootView, id);
      if (guideline11 == null) {
        break missingId;
      }

      id = R.id.onboarding_allow_button;
      AppCompatButton onboardingAllowButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingAllowButton == null) {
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

      id = R.id.onboarding_next_button;
      TextView onboardingNextButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNextButton == null) {
        break missingId;
      }

      id = R.id.onboarding_notifications_reason0;
      CheckableTextView onboardingNotificationsReason0 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNotificationsReason0 == null) {
        break missingId;
      }

      id = R.id.onboarding_notifications_reason0_defis;
      TextView onboardingNotificationsReason0Defis = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNotificationsReason0Defis == null) {
        break missingId;
      }

      id = R.id.onboarding_notifications_reason1;
      CheckableTextView onboardingNotificationsReason1 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNotificationsReason1 == null) {
        break missingId;
      }

      id = R.id.onboarding_notifications_reason1_defis;
      TextView onboardingNotificationsReason1Defis = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNotificationsReason1Defis == null) {
        break missingId;
      }

      id = R.id.onboarding_notifications_reason2;
      CheckableTextView onboardingNotificationsReason2 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNotificationsReason2 == null) {
        break missingId;
      }

      id = R.id.onboarding_notifications_reason2_defis;
      TextView onboardingNotificationsReason2Defis = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNotificationsReason2Defis == null) {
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

      // Reached only when all thirteen lookups succeed; the cast throws ClassCastException if the
      // layout root is some other view type.
      return new IOnboarding27notificationsBinding((HoldAllClicksConstraintLayout) rootView,
          guideline11, onboardingAllowButton, onboardingBackButton, onboardingHeader,
          onboardingNextButton, onboardingNotificationsReason0, onboardingNotificationsReason0Defis,
          onboardingNotificationsReason1, onboardingNotificationsReason1Defis,
          onboardingNotificationsReason2, onboardingNotificationsReason2Defis, onboardingTitle,
          onboardingTopCounter);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message is
    // readable instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
