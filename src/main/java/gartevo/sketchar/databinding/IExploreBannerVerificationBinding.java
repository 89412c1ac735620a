/*
 * Gives typed access to the views of the i_explore_banner_verification layout. inflate inflates
 * the layout and passes its root to bind, which finds a TextView, a CardView and a second TextView
 * by ID in that order. If all three are found it builds the binding; otherwise it throws a
 * NullPointerException naming the first missing resource. Callers attach or display getRoot and
 * use the public fields directly.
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

public final class IExploreBannerVerificationBinding implements ViewBinding {
  /**
   * Top view of the layout, handed out by getRoot. bind casts to ConstraintLayout, so a different
   * root type throws ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final TextView featureVerificationButton;

  public final CardView featureVerificationImage;

  public final TextView featureVerificationText;

  public static IExploreBannerVerificationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IExploreBannerVerificationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching via addView keeps the parent's layout
    // parameters on the root. A null parent is only allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.i_explore_banner_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private IExploreBannerVerificationBinding(ConstraintLayout rootView,
      TextView featureVerificationButton,
      CardView featureVerificationImage, TextView featureVerificationText) {
    this.rootView = rootView;
    this.featureVerificationButton = featureVerificationButton;
    this.featureVerificationImage = featureVerificationImage;
    this.featureVerificationText = featureVerificationText;
  }

  public static IExploreBannerVerificationBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks here to the throw, bypassing the constructor. id keeps the ID of
    // the view that could not be found.
    missingId: {
      id = R.id.feature_verification_button;
      TextView featureVerificationButton = ViewBindings.findChildViewById(rootView, id);
      if (featureVerificationButton == null) {
        break missingId;
      }

      id = R.id.feature_verification_image;
      CardView featureVerificationImage = ViewBindings.findChildViewById(rootView, id);
      if (featureVerificationImage == null) {
        break missingId;
      }

      id = R.id.feature_verification_text;
      TextView featureVerificationText = ViewBindings.findChildViewById(rootView, id);
      if (featureVerificationText == null) {
        break missingId;
      }

      return new IExploreBannerVerificationBinding((ConstraintLayout) rootView,
          featureVerificationButton, featureVerificationImage, featureVerificationText);
    }
    // Example: if feature_verification_button exists but feature_verification_image does not, the
    // text lookup is skipped, and the message names feature_verification_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
