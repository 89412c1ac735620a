/*
 * Gives typed access to the four required child views of the i_onboarding2_8done layout, whose
 * root is a plain ConstraintLayout. inflate creates the layout and passes its root to bind. bind
 * looks up each view by id in order and either builds the holder through the private constructor
 * or throws a NullPointerException naming the first missing id.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.view.LowerCaseTextView;

public final class IOnboarding28doneBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; bind casts the inflated root to this type, which
   * throws if the layout root is something else.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View onboardingGradient;

  @NonNull
  public final View onboardingHeader;

  @NonNull
  public final ImageView onboardingLogo;

  @NonNull
  public final LowerCaseTextView onboardingProcessTitle;

  private IOnboarding28doneBinding(@NonNull ConstraintLayout rootView,
      @NonNull View onboardingGradient, @NonNull View onboardingHeader,
      @NonNull ImageView onboardingLogo, @NonNull LowerCaseTextView onboardingProcessTitle) {
    this.rootView = rootView;
    this.onboardingGradient = onboardingGradient;
    this.onboardingHeader = onboardingHeader;
    this.onboardingLogo = onboardingLogo;
    this.onboardingProcessTitle = onboardingProcessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are dropped and the view is not attached
   * anywhere.
   */
  @NonNull
  public static IOnboarding28doneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added to parent after inflation. The inflater is
   * always called with attachToRoot false, so bind receives the layout root rather than the
   * parent.
   */
  @NonNull
  public static IOnboarding28doneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.i_onboarding2_8done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the gradient, header, logo and title in that order. With the gradient and header
   * present but the logo absent, the error names onboarding_logo and the title is never looked up.
   */
  @NonNull
  public static IOnboarding28doneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.onboarding_gradient;
      View onboardingGradient = ViewBindings.findChildViewById(rootView, id);
      if (onboardingGradient == null) {
        break missingId;
      }

      id = R.id.onboarding_header;
      View onboardingHeader = ViewBindings.findChildViewById(rootView, id);
      if (onboardingHeader == null) {
        break missingId;
      }

      id = R.id.onboarding_logo;
      ImageView onboardingLogo = ViewBindings.findChildViewById(rootView, id);
      if (onboardingLogo == null) {
        break missingId;
      }

      id = R.id.onboarding_process_title;
      LowerCaseTextView onboardingProcessTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingProcessTitle == null) {
        break missingId;
      }

      return new IOnboarding28doneBinding((ConstraintLayout) rootView, onboardingGradient,
          onboardingHeader, onboardingLogo, onboardingProcessTitle);
    }
    // Converts the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
