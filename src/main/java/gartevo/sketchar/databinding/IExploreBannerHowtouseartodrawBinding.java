/*
 * Binds the i_explore_banner_howtouseartodraw layout to three public fields: two TextViews and a
 * CardView. inflate creates the layout and delegates to bind, which finds each view by ID in a
 * fixed order and throws a NullPointerException at the first one missing. The root is exposed
 * through getRoot.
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

public final class IExploreBannerHowtouseartodrawBinding implements ViewBinding {
  /**
   * Top element of the layout. The cast in bind makes a ConstraintLayout root a requirement.
   */
  private final ConstraintLayout rootView;

  public final TextView feature4Button;

  public final CardView feature4Image;

  public final TextView feature4Text;

  public static IExploreBannerHowtouseartodrawBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IExploreBannerHowtouseartodrawBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent shape layout parameters while leaving
    // attachment to the addView below. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.i_explore_banner_howtouseartodraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private IExploreBannerHowtouseartodrawBinding(ConstraintLayout rootView,
      TextView feature4Button, CardView feature4Image,
      TextView feature4Text) {
    this.rootView = rootView;
    this.feature4Button = feature4Button;
    this.feature4Image = feature4Image;
    this.feature4Text = feature4Text;
  }

  public static IExploreBannerHowtouseartodrawBinding bind(View rootView) {
    int id;
    // Breaking out of this block skips the constructor call and reaches the throw, so a binding
    // with a null field is never created.
    missingId: {
      id = R.id.feature4_button;
      TextView feature4Button = ViewBindings.findChildViewById(rootView, id);
      if (feature4Button == null) {
        break missingId;
      }

      id = R.id.feature4_image;
      CardView feature4Image = ViewBindings.findChildViewById(rootView, id);
      if (feature4Image == null) {
        break missingId;
      }

      id = R.id.feature4_text;
      TextView feature4Text = ViewBindings.findChildViewById(rootView, id);
      if (feature4Text == null) {
        break missingId;
      }

      return new IExploreBannerHowtouseartodrawBinding((ConstraintLayout) rootView, feature4Button,
          feature4Image, feature4Text);
    }
    // Example: if feature4_button and feature4_image resolve but feature4_text does not, id equals
    // R.id.feature4_text and the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
