/*
 * Binds a layer row holding two CheckableImageView children and one ImageView. The inflate methods
 * create the tree and pass its root to bind, which finds the three children by ID and wraps them
 * with the ConstraintLayout root in a new instance.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableImageView;

public final class IBrushLayerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckableImageView brushLayer;

  @NonNull
  public final ImageView brushLayerPlus;

  @NonNull
  public final CheckableImageView brushLayerVisibility;

  private IBrushLayerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckableImageView brushLayer, @NonNull ImageView brushLayerPlus,
      @NonNull CheckableImageView brushLayerVisibility) {
    this.rootView = rootView;
    this.brushLayer = brushLayer;
    this.brushLayerPlus = brushLayerPlus;
    this.brushLayerVisibility = brushLayerVisibility;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IBrushLayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IBrushLayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens on the next step when asked, and a
    // null parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.i_brush_layer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IBrushLayerItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the lookup in progress, so a break reports the first of brush_layer,
    // brush_layer_plus and brush_layer_visibility that is absent.
    missingId: {
      id = R.id.brush_layer;
      CheckableImageView brushLayer = ViewBindings.findChildViewById(rootView, id);
      if (brushLayer == null) {
        break missingId;
      }

      id = R.id.brush_layer_plus;
      ImageView brushLayerPlus = ViewBindings.findChildViewById(rootView, id);
      if (brushLayerPlus == null) {
        break missingId;
      }

      id = R.id.brush_layer_visibility;
      CheckableImageView brushLayerVisibility = ViewBindings.findChildViewById(rootView, id);
      if (brushLayerVisibility == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if bind is given a root of another
      // type.
      return new IBrushLayerItemBinding((ConstraintLayout) rootView, brushLayer, brushLayerPlus,
          brushLayerVisibility);
    }
    // getResourceName turns the numeric ID into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
