/*
 * Wraps the i_onboarding4_notifications layout, whose only required child is the ComposeView main
 * that carries the screen's Compose content. inflate builds the layout and passes its root to
 * bind. bind either returns a holder with the root cast to HoldAllClicksConstraintLayout or, if
 * main is not found, throws a NullPointerException naming that id.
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

public final class IOnboarding4NotificationsBinding implements ViewBinding {
  @NonNull
  private final HoldAllClicksConstraintLayout rootView;

  /**
   * The single view bind requires; the holder's content is expected to be placed inside it from
   * code.
   */
  @NonNull
  public final ComposeView main;

  private IOnboarding4NotificationsBinding(@NonNull HoldAllClicksConstraintLayout rootView,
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
  public static IOnboarding4NotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to resolve the root's layout params; the root is added to it only when
   * attachToParent is true.
   */
  @NonNull
  public static IOnboarding4NotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.i_onboarding4_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IOnboarding4NotificationsBinding bind(@NonNull View rootView) {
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
      return new IOnboarding4NotificationsBinding((HoldAllClicksConstraintLayout) rootView, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
