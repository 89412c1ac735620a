/*
 * Maps the i_onboarding2_1welcome layout onto typed fields: header, logo, title, lets-go button,
 * login text and view11. Inflation and direct binding both go through bind. bind looks up each
 * required child in a fixed order and builds the binding only when all six are found; otherwise it
 * throws with the first missing id. After construction the fields never change, and getRoot hands
 * back the HoldAllClicksConstraintLayout at the top of the tree.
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

public final class IOnboarding21welcomeBinding implements ViewBinding {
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

  @NonNull
  public final View view11;

  /**
   * Private so that instances come only from bind, which guarantees none of the seven views is
   * null.
   */
  private IOnboarding21welcomeBinding(@NonNull HoldAllClicksConstraintLayout rootView,
      @NonNull View onboardingHeader, @NonNull AppCompatButton onboardingLetsGoButton,
      @NonNull TextView onboardingLoginButton, @NonNull ImageView onboardingLogo,
      @NonNull TextView onboardingTitle, @NonNull View view11) {
    this.rootView = rootView;
    this.onboardingHeader = onboardingHeader;
    this.onboardingLetsGoButton = onboardingLetsGoButton;
    this.onboardingLoginButton = onboardingLoginButton;
    this.onboardingLogo = onboardingLogo;
    this.onboardingTitle = onboardingTitle;
    this.view11 = view11;
  }

  @Override
  @NonNull
  public HoldAllClicksConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IOnboarding21welcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflating with no parent and no attachment; the caller decides later
    // where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IOnboarding21welcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built from it. Attaching happens in the
    // next step, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.i_onboarding2_1welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IOnboarding21welcomeBinding bind(@NonNull View rootView) {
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

      // view11 is checked last, so it is named in the error only when all five earlier children
      // exist.
      id = R.id.view11;
      View view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      // This is reached only when all six lookups returned views. The root itself must be a
      // HoldAllClicksConstraintLayout, or the cast throws ClassCastException.
      return new IOnboarding21welcomeBinding((HoldAllClicksConstraintLayout) rootView,
          onboardingHeader, onboardingLetsGoButton, onboardingLoginButton, onboardingLogo,
          onboardingTitle, view11);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
