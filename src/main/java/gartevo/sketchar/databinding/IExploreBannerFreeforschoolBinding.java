/*
 * Connects the i_explore_banner_freeforschool layout to typed fields. inflate creates the layout
 * and calls bind, which searches the root for two TextViews and a CardView by ID. It returns a
 * binding only when all three exist and otherwise throws a NullPointerException naming the first
 * missing ID.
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

public final class IExploreBannerFreeforschoolBinding implements ViewBinding {
  /**
   * Top view of the layout. getRoot exposes it, and bind requires it to be a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final TextView feature0Button;

  public final CardView feature0Image;

  public final TextView feature0Text;

  public static IExploreBannerFreeforschoolBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IExploreBannerFreeforschoolBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent contributes layout parameters without attaching.
    // The explicit addView below attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.i_explore_banner_freeforschool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private IExploreBannerFreeforschoolBinding(ConstraintLayout rootView,
      TextView feature0Button, CardView feature0Image,
      TextView feature0Text) {
    this.rootView = rootView;
    this.feature0Button = feature0Button;
    this.feature0Image = feature0Image;
    this.feature0Text = feature0Text;
  }

  /**
   * Each lookup overwrites id before searching, so after a break the variable identifies exactly
   * the view that was missing.
   */
  public static IExploreBannerFreeforschoolBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.feature0_button;
      TextView feature0Button = ViewBindings.findChildViewById(rootView, id);
      if (feature0Button == null) {
        break missingId;
      }

      id = R.id.feature0_image;
      CardView feature0Image = ViewBindings.findChildViewById(rootView, id);
      if (feature0Image == null) {
        break missingId;
      }

      id = R.id.feature0_text;
      TextView feature0Text = ViewBindings.findChildViewById(rootView, id);
      if (feature0Text == null) {
        break missingId;
      }

      return new IExploreBannerFreeforschoolBinding((ConstraintLayout) rootView, feature0Button,
          feature0Image, feature0Text);
    }
    // Example: if feature0_button is absent, the first break fires, the image and text are never
    // searched, and the message names feature0_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
