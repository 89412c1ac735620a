/*
 * Binds the two children of the fragment_buyproversion_long layout, a ComposeView and a
 * FrameLayout, to final fields. It follows the same inflate-then-bind path: inflate passes the
 * root to bind, which throws if either id is absent among the root's descendants.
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

public final class FragmentBuyproversionLongBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  /**
   * Hosts Jetpack Compose content inside this view-based layout.
   */
  public final ComposeView composeView;

  public final FrameLayout loginContainer;

  private FragmentBuyproversionLongBinding(ConstraintLayout rootView,
      ComposeView composeView, FrameLayout loginContainer) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.loginContainer = loginContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentBuyproversionLongBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBuyproversionLongBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the root, not the parent, is returned. With attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_buyproversion_long, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBuyproversionLongBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // compose_view is checked before login_container, so if both are absent the message names
    // compose_view.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.login_container;
      FrameLayout loginContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; otherwise this cast throws ClassCastException instead
      // of the missing-view error.
      return new FragmentBuyproversionLongBinding((ConstraintLayout) rootView, composeView,
          loginContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
