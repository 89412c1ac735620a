/*
 * Wraps the i_onboarding4_themes layout, whose one required child is the ComposeView main. inflate
 * creates the layout and hands its root to bind. bind looks up main among the root's descendants
 * and returns a holder with the root cast to HoldAllClicksConstraintLayout, or throws a
 * NullPointerException with main's resource name if it is absent.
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

public final class IOnboarding4ThemesBinding implements ViewBinding {
  @NonNull
  private final HoldAllClicksConstraintLayout rootView;

  /**
   * The only child view this holder exposes and the only one bind checks for.
   */
  @NonNull
  public final ComposeView main;

  private IOnboarding4ThemesBinding(@NonNull HoldAllClicksConstraintLayout rootView,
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
  public static IOnboarding4ThemesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches on its own; the root joins parent through addView only if
   * attachToParent is true.
   */
  @NonNull
  public static IOnboarding4ThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.i_onboarding4_themes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IOnboarding4ThemesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view, reported below.
    int id;
    missingId: {
      id = R.id.main;
      ComposeView main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is some other view type.
      return new IOnboarding4ThemesBinding((HoldAllClicksConstraintLayout) rootView, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
