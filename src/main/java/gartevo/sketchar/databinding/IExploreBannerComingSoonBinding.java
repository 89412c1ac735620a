/*
 * Holds typed references to the views of the i_explore_banner_coming_soon layout. Either inflate
 * overload creates the layout and delegates to bind, which resolves the two TextViews and the
 * CardView by ID. The binding is only built once all three are found, so the public fields are
 * never null.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class IExploreBannerComingSoonBinding implements ViewBinding {
  /**
   * Root returned by getRoot. The cast in bind requires the layout's top element to be a
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final TextView feature2Button;

  public final CardView feature2Image;

  public final TextView feature2Text;

  public static IExploreBannerComingSoonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IExploreBannerComingSoonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then calling addView, keeps the parent's layout parameters on
    // root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.i_explore_banner_coming_soon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private IExploreBannerComingSoonBinding(ConstraintLayout rootView,
      TextView feature2Button, CardView feature2Image,
      TextView feature2Text) {
    this.rootView = rootView;
    this.feature2Button = feature2Button;
    this.feature2Image = feature2Image;
    this.feature2Text = feature2Text;
  }

  public static IExploreBannerComingSoonBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in field order (button, image, text) and stop at the first one that returns
      // null.
      id = R.id.feature2_button;
      TextView feature2Button = ViewBindings.findChildViewById(rootView, id);
      if (feature2Button == null) {
        break missingId;
      }

      id = R.id.feature2_image;
      CardView feature2Image = ViewBindings.findChildViewById(rootView, id);
      if (feature2Image == null) {
        break missingId;
      }

      id = R.id.feature2_text;
      TextView feature2Text = ViewBindings.findChildViewById(rootView, id);
      if (feature2Text == null) {
        break missingId;
      }

      return new IExploreBannerComingSoonBinding((ConstraintLayout) rootView, feature2Button,
          feature2Image, feature2Text);
    }
    // id is the last ID tried. For example, a missing feature2_image stops the search before the
    // text lookup, so the message names feature2_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
