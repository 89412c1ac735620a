/*
 * Binds the compose_layout layout, whose root view is itself a ComposeView and has no children to
 * look up. inflate builds the view and passes it to bind. bind checks for null and casts, so
 * getRoot() and the composeView field refer to one object.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import gartevo.sketchar.R;

public final class ComposeLayoutBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public static ComposeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.compose_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  private ComposeLayoutBinding(@NonNull ComposeView rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @NonNull
  public static ComposeLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this explicit null test is the only missing-view
    // check. The exception message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a ComposeView, for example a
    // root from another layout.
    ComposeView composeView = (ComposeView) rootView;

    // The same view fills both fields, so code may use either one.
    return new ComposeLayoutBinding((ComposeView) rootView, composeView);
  }
}
