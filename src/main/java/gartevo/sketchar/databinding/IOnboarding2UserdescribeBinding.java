/*
 * Wraps the i_onboarding2_userdescribe layout, whose one required child is a ComposeView with id
 * main, so that view's Compose content can be set from code. inflate builds the layout and
 * forwards the root to bind. bind finds main, casts the root to HoldAllClicksConstraintLayout, and
 * throws a NullPointerException with the resource name if main is absent.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.view.HoldAllClicksConstraintLayout;

public final class IOnboarding2UserdescribeBinding implements ViewBinding {
  @NonNull
  private final HoldAllClicksConstraintLayout rootView;

  /**
   * Host for this screen's Compose content; it is the only view bind must find.
   */
  @NonNull
  public final ComposeView main;

  private IOnboarding2UserdescribeBinding(@NonNull HoldAllClicksConstraintLayout rootView,
      @NonNull ComposeView main) {
    this.rootView = rootView;
    this.main = main;
  }

  @Override
  @NonNull
  public HoldAllClicksConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IOnboarding2UserdescribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only when attachToParent is true; the parent otherwise serves just
   * to resolve the root's layout params.
   */
  @NonNull
  public static IOnboarding2UserdescribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.i_onboarding2_userdescribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IOnboarding2UserdescribeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view, reported below.
    int id;
    missingId: {
      id = R.id.main;
      ComposeView main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a
      // HoldAllClicksConstraintLayout.
      return new IOnboarding2UserdescribeBinding((HoldAllClicksConstraintLayout) rootView, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
