/*
 * Binds the camera_fragment layout, a FrameLayout root holding one OpenCV JavaCameraView. inflate
 * creates and optionally attaches the tree, then bind finds the camera view by ID and returns the
 * binding or throws with the missing ID's name.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

import org.opencv.android.JavaCameraView;

public final class CameraFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view with the gl_surface_view ID must be a JavaCameraView, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final JavaCameraView glSurfaceView;

  private CameraFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull JavaCameraView glSurfaceView) {
    this.rootView = rootView;
    this.glSurfaceView = glSurfaceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False lets the inflater use parent only for layout params; addView attaches and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gl_surface_view;
      JavaCameraView glSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (glSurfaceView == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a non-FrameLayout root fails here, not at the
      // missing-view check.
      return new CameraFragmentBinding((FrameLayout) rootView, glSurfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
