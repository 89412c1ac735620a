/*
 * Holds the views of the i_explore_banner_nft layout. inflate builds the layout and calls bind,
 * which resolves two TextViews and a CardView by ID and returns a binding only if all three are
 * present. Callers display getRoot and read the public fields.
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

public final class IExploreBannerNftBinding implements ViewBinding {
  /**
   * Root returned by getRoot. Any root that is not a ConstraintLayout throws ClassCastException in
   * bind.
   */
  private final ConstraintLayout rootView;

  public final TextView feature5Button;

  public final CardView feature5Image;

  public final TextView feature5Text;

  public static IExploreBannerNftBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IExploreBannerNftBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent supplies only layout parameters. addView below attaches
    // on request and requires parent to be non-null.
    View root = inflater.inflate(R.layout.i_explore_banner_nft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private IExploreBannerNftBinding(ConstraintLayout rootView,
      TextView feature5Button, CardView feature5Image,
      TextView feature5Text) {
    this.rootView = rootView;
    this.feature5Button = feature5Button;
    this.feature5Image = feature5Image;
    this.feature5Text = feature5Text;
  }

  public static IExploreBannerNftBinding bind(View rootView) {
    int id;
    missingId: {
      // The three lookups run in order, and the first null result breaks to the throw with id left
      // at the failing ID.
      id = R.id.feature5_button;
      TextView feature5Button = ViewBindings.findChildViewById(rootView, id);
      if (feature5Button == null) {
        break missingId;
      }

      id = R.id.feature5_image;
      CardView feature5Image = ViewBindings.findChildViewById(rootView, id);
      if (feature5Image == null) {
        break missingId;
      }

      id = R.id.feature5_text;
      TextView feature5Text = ViewBindings.findChildViewById(rootView, id);
      if (feature5Text == null) {
        break missingId;
      }

      return new IExploreBannerNftBinding((ConstraintLayout) rootView, feature5Button, feature5Image,
          feature5Text);
    }
    // Example: if only feature5_text is missing, both earlier lookups succeed, id ends as
    // R.id.feature5_text, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
