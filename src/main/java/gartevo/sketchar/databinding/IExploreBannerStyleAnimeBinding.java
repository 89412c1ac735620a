/*
 * Connects the i_explore_banner_style_anime layout to typed fields: two TextViews and a CardView.
 * inflate creates the layout and delegates to bind, which looks up each view by ID and throws a
 * NullPointerException naming the first one missing. A returned binding therefore has no null
 * fields.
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

public final class IExploreBannerStyleAnimeBinding implements ViewBinding {
  /**
   * Root view exposed by getRoot. bind's cast requires it to be a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final TextView feature1Button;

  public final CardView feature1Image;

  public final TextView feature1Text;

  public static IExploreBannerStyleAnimeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IExploreBannerStyleAnimeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters without attaching. The explicit addView attaches only
    // when asked, and fails if parent is null.
    View root = inflater.inflate(R.layout.i_explore_banner_style_anime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private IExploreBannerStyleAnimeBinding(ConstraintLayout rootView,
      TextView feature1Button, CardView feature1Image,
      TextView feature1Text) {
    this.rootView = rootView;
    this.feature1Button = feature1Button;
    this.feature1Image = feature1Image;
    this.feature1Text = feature1Text;
  }

  public static IExploreBannerStyleAnimeBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookup order is button, image, text, and a miss ends the search immediately.
      id = R.id.feature1_button;
      TextView feature1Button = ViewBindings.findChildViewById(rootView, id);
      if (feature1Button == null) {
        break missingId;
      }

      id = R.id.feature1_image;
      CardView feature1Image = ViewBindings.findChildViewById(rootView, id);
      if (feature1Image == null) {
        break missingId;
      }

      id = R.id.feature1_text;
      TextView feature1Text = ViewBindings.findChildViewById(rootView, id);
      if (feature1Text == null) {
        break missingId;
      }

      return new IExploreBannerStyleAnimeBinding((ConstraintLayout) rootView, feature1Button,
          feature1Image, feature1Text);
    }
    // id still holds the failing ID. For example, a missing feature1_image is reported even though
    // feature1_text was never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
