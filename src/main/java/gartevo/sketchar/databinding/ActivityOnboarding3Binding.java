/*
 * Binds the activity_onboarding3 layout, whose root is a ConstraintLayout, to a ComposeView field
 * and a FrameLayout field. Inflation hands the root to bind, which requires compose_view and then
 * login_container, throwing a NullPointerException carrying the resource name of the first one
 * absent.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class ActivityOnboarding3Binding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ComposeView composeView;

  public final FrameLayout loginContainer;

  private ActivityOnboarding3Binding(ConstraintLayout rootView,
      ComposeView composeView,
      FrameLayout loginContainer) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.loginContainer = loginContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityOnboarding3Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityOnboarding3Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater, so bind receives the layout's root
    // instead of the parent.
    View root = inflater.inflate(R.layout.activity_onboarding3, parent, false);
    // The parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityOnboarding3Binding bind(View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to that view's id.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.login_container;
      FrameLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityOnboarding3Binding((ConstraintLayout) rootView, composeView,
          loginContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
