/*
 * Binds a banner layout with a button TextView, a CardView image and a text TextView. The inflate
 * methods build the ConstraintLayout tree and hand its root to bind, which finds the three
 * children by ID and returns a new instance holding them.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class IExploreBannerBrushesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView feature3Button;

  @NonNull
  public final CardView feature3Image;

  @NonNull
  public final TextView feature3Text;

  private IExploreBannerBrushesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView feature3Button, @NonNull CardView feature3Image,
      @NonNull TextView feature3Text) {
    this.rootView = rootView;
    this.feature3Button = feature3Button;
    this.feature3Image = feature3Image;
    this.feature3Text = feature3Text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IExploreBannerBrushesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IExploreBannerBrushesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching waits for the check below, so bind always
    // gets the inflated root; a null parent with attachToParent true throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.i_explore_banner_brushes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IExploreBannerBrushesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing child, checked
    // in the order button, image, text.
    missingId: {
      id = R.id.feature3_button;
      TextView feature3Button = ViewBindings.findChildViewById(rootView, id);
      if (feature3Button == null) {
        break missingId;
      }

      id = R.id.feature3_image;
      CardView feature3Image = ViewBindings.findChildViewById(rootView, id);
      if (feature3Image == null) {
        break missingId;
      }

      id = R.id.feature3_text;
      TextView feature3Text = ViewBindings.findChildViewById(rootView, id);
      if (feature3Text == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new IExploreBannerBrushesBinding((ConstraintLayout) rootView, feature3Button,
          feature3Image, feature3Text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
