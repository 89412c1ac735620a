/*
 * Maps the views of the i_explore_banner_martians layout to typed fields. Both inflate overloads
 * create the layout and hand it to bind, which looks up a TextView, a CardView and another
 * TextView by ID in that order. Any missing view stops the lookup and raises a
 * NullPointerException naming its resource, so a returned binding always has all three fields set.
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

public final class IExploreBannerMartiansBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts it, so it has to be a
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final TextView featureButtonMartians;

  public final CardView featureImageMartians;

  public final TextView featureTextMartians;

  public static IExploreBannerMartiansBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IExploreBannerMartiansBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, with attachToRoot false. addView attaches
    // when requested, and a null parent there throws.
    View root = inflater.inflate(R.layout.i_explore_banner_martians, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private IExploreBannerMartiansBinding(ConstraintLayout rootView,
      TextView featureButtonMartians, CardView featureImageMartians,
      TextView featureTextMartians) {
    this.rootView = rootView;
    this.featureButtonMartians = featureButtonMartians;
    this.featureImageMartians = featureImageMartians;
    this.featureTextMartians = featureTextMartians;
  }

  public static IExploreBannerMartiansBinding bind(View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it names the view whose search
      // failed.
      id = R.id.feature_button_martians;
      TextView featureButtonMartians = ViewBindings.findChildViewById(rootView, id);
      if (featureButtonMartians == null) {
        break missingId;
      }

      id = R.id.feature_image_martians;
      CardView featureImageMartians = ViewBindings.findChildViewById(rootView, id);
      if (featureImageMartians == null) {
        break missingId;
      }

      id = R.id.feature_text_martians;
      TextView featureTextMartians = ViewBindings.findChildViewById(rootView, id);
      if (featureTextMartians == null) {
        break missingId;
      }

      return new IExploreBannerMartiansBinding((ConstraintLayout) rootView, featureButtonMartians,
          featureImageMartians, featureTextMartians);
    }
    // Example: a layout lacking feature_image_martians stops after the first lookup succeeds, and
    // the message names feature_image_martians; the text lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
