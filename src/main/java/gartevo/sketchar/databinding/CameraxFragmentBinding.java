/*
 * Wraps the camerax_fragment layout so callers reach its root FrameLayout and its PreviewView
 * through fields instead of repeated lookups. The inflate methods build the view tree and pass it
 * to bind. bind can also be given a tree inflated elsewhere. It finds the one required child and
 * builds the binding only if that child exists. Otherwise it throws a NullPointerException naming
 * the missing resource, so a layout edit that drops or renames the child fails at bind time.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class CameraxFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PreviewView viewFinder;

  @NonNull
  public static CameraxFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraxFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that inflate returns the layout's own root rather than the
    // parent. Any parent given here only supplies layout params. Passing attachToParent as true
    // needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.camerax_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private CameraxFragmentBinding(@NonNull FrameLayout rootView, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.viewFinder = viewFinder;
  }

  @NonNull
  public static CameraxFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new CameraxFragmentBinding((FrameLayout) rootView, viewFinder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
