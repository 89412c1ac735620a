/*
 * Binds the i_explore_banner_style_brush layout, whose only required child is a CardView. inflate
 * creates the view tree and passes it to bind, which looks the card up by ID and throws a
 * NullPointerException naming that ID if it is absent.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class IExploreBannerStyleBrushBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. It must be a ConstraintLayout for the cast in bind to
   * succeed.
   */
  private final ConstraintLayout rootView;

  public final CardView featureImageBrush;

  public static IExploreBannerStyleBrushBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IExploreBannerStyleBrushBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only shapes layout parameters. addView below attaches it,
    // and passing true with a null parent throws there.
    View root = inflater.inflate(R.layout.i_explore_banner_style_brush, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private IExploreBannerStyleBrushBinding(ConstraintLayout rootView,
      CardView featureImageBrush) {
    this.rootView = rootView;
    this.featureImageBrush = featureImageBrush;
  }

  public static IExploreBannerStyleBrushBinding bind(View rootView) {
    // A single lookup needs no labelled block. A null result throws immediately with this resource
    // name.
    int id = R.id.feature_image_brush;
    CardView featureImageBrush = ViewBindings.findChildViewById(rootView, id);
    if (featureImageBrush == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new IExploreBannerStyleBrushBinding((ConstraintLayout) rootView, featureImageBrush);
  }
}
