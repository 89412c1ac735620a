/*
 * Binds the colorpicker_flag layout: a RelativeLayout root containing a CardView
 * marker_color_container and a plain View marker_color. bind looks up only those two children. The
 * third field reuses the root itself, because findChildViewById searches below the root and would
 * not find the root's own ID. Any missing child stops bind with a NullPointerException naming its
 * resource.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class ColorpickerFlagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View, so only View methods such as setBackgroundColor are available on it
   * without a cast.
   */
  @NonNull
  public final View markerColor;

  @NonNull
  public final CardView markerColorContainer;

  @NonNull
  public final RelativeLayout markerColorContainerMain;

  @NonNull
  public static ColorpickerFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorpickerFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. When attachToParent is true it must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.colorpicker_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private ColorpickerFlagBinding(@NonNull RelativeLayout rootView, @NonNull View markerColor,
      @NonNull CardView markerColorContainer, @NonNull RelativeLayout markerColorContainerMain) {
    this.rootView = rootView;
    this.markerColor = markerColor;
    this.markerColorContainer = markerColorContainer;
    this.markerColorContainerMain = markerColorContainerMain;
  }

  @NonNull
  public static ColorpickerFlagBinding bind(@NonNull View rootView) {
    int id;
    // marker_color is checked first. If it and its container are both absent, only marker_color is
    // reported, and the container lookup never runs.
    missingId: {
      id = R.id.marker_color;
      View markerColor = ViewBindings.findChildViewById(rootView, id);
      if (markerColor == null) {
        break missingId;
      }

      id = R.id.marker_color_container;
      CardView markerColorContainer = ViewBindings.findChildViewById(rootView, id);
      if (markerColorContainer == null) {
        break missingId;
      }

      // There is no lookup here and therefore no missing-view check: this is the root cast again.
      // As a result, markerColorContainerMain and getRoot() return the same object. The cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout markerColorContainerMain = (RelativeLayout) rootView;

      return new ColorpickerFlagBinding((RelativeLayout) rootView, markerColor,
          markerColorContainer, markerColorContainerMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
