/*
 * Binds two TextViews, onboarding_button_next_fake and onboarding_button_skip_fake, that sit
 * inside a caller-supplied parent. inflate adds the layout's views into parent itself, so parent
 * becomes getRoot(). bind looks both views up under its root and throws, naming the first ID that
 * is absent.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class IOnboardingFakeNextbuttonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView onboardingButtonNextFake;

  @NonNull
  public final TextView onboardingButtonSkipFake;

  private IOnboardingFakeNextbuttonBinding(@NonNull View rootView,
      @NonNull TextView onboardingButtonNextFake, @NonNull TextView onboardingButtonSkipFake) {
    this.rootView = rootView;
    this.onboardingButtonNextFake = onboardingButtonNextFake;
    this.onboardingButtonSkipFake = onboardingButtonSkipFake;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is mandatory, and the explicit null check gives a NullPointerException with the message
   * parent even when a caller ignores the annotation.
   */
  @NonNull
  public static IOnboardingFakeNextbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument form attaches the inflated content to parent. That
    // is why the next line binds parent rather than the returned view.
    inflater.inflate(R.layout.i_onboarding_fake_nextbutton, parent);
    return bind(parent);
  }

  @NonNull
  public static IOnboardingFakeNextbuttonBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.onboarding_button_next_fake;
      TextView onboardingButtonNextFake = ViewBindings.findChildViewById(rootView, id);
      if (onboardingButtonNextFake == null) {
        break missingId;
      }

      // This point is reached only when the next button was found; if the skip button is missing,
      // id now names it in the exception.
      id = R.id.onboarding_button_skip_fake;
      TextView onboardingButtonSkipFake = ViewBindings.findChildViewById(rootView, id);
      if (onboardingButtonSkipFake == null) {
        break missingId;
      }

      return new IOnboardingFakeNextbuttonBinding(rootView, onboardingButtonNextFake,
          onboardingButtonSkipFake);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
