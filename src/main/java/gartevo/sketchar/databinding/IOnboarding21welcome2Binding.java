/*
 * Gives typed access to the views of the i_onboarding2_1welcome2 layout: the header, logo, title,
 * lets-go button and login text. Either inflate overload builds the view tree and passes it to
 * bind. bind can also be called on a tree inflated elsewhere. bind checks that every required id
 * is present and only then calls the private constructor. The binding keeps the root layout,
 * returned by getRoot, and one final field per child, all fixed for the life of the object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.view.HoldAllClicksConstraintLayout;

public final class IOnboarding21welcome2Binding implements ViewBinding {
  @NonNull
  private final HoldAllClicksConstraintLayout rootView;

  @NonNull
  public final View onboardingHeader;

  @NonNull
  public final AppCompatButton onboardingLetsGoButton;

  @NonNull
  public final TextView onboardingLoginButton;

  @NonNull
  public final ImageView onboardingLogo;

  @NonNull
  public final TextView onboardingTitle;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each field is non-null on
   * every instance.
   */
  private IOnboarding21welcome2Binding(@NonNull HoldAllClicksConstraintLayout rootView,
      @NonNull View onboardingHeader, @NonNull AppCompatButton onboardingLetsGoButton,
      @NonNull TextView onboardingLoginButton, @NonNull ImageView onboardingLogo,
      @NonNull TextView onboardingTitle) {
    this.rootView = rootView;
    this.onboardingHeader = onboardingHeader;
    this.onboardingLetsGoButton = onboardingLetsGoButton;
    this.onboardingLoginButton = onboardingLoginButton;
    this.onboardingLogo = onboardingLogo;
    this.onboardingTitle = onboardingTitle;
  }

  @Override
  @NonNull
  public HoldAllClicksConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IOnboarding21welcome2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IOnboarding21welcome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout params; attaching is done
    // separately below. With attachToParent true the parent must be non-null, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.i_onboarding2_1welcome2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IOnboarding21welcome2Binding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.onboarding_header;
      View onboardingHeader = ViewBindings.findChildViewById(rootView, id);
      if (onboardingHeader == null) {
        break missingId;
      }

      id = R.id.onboarding_lets_go_button;
      AppCompatButton onboardingLetsGoButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingLetsGoButton == null) {
        break missingId;
      }

      id = R.id.onboarding_login_button;
      TextView onboardingLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingLoginButton == null) {
        break missingId;
      }

      id = R.id.onboarding_logo;
      ImageView onboardingLogo = ViewBindings.findChildViewById(rootView, id);
      if (onboardingLogo == null) {
        break missingId;
      }

      id = R.id.onboarding_title;
      TextView onboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a HoldAllClicksConstraintLayout; any other root
      // type throws ClassCastException here instead of the missing-view error.
      return new IOnboarding21welcome2Binding((HoldAllClicksConstraintLayout) rootView,
          onboardingHeader, onboardingLetsGoButton, onboardingLoginButton, onboardingLogo,
          onboardingTitle);
    }
    // id still holds the value set just before the failed lookup. If both the header and the title
    // are absent, the message names onboarding_header, which is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
