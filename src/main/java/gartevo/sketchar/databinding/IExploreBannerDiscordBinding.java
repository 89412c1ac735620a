/*
 * Binds the i_explore_banner_discord layout, which has a single required child. inflate builds the
 * view tree and hands it to bind, which looks up the CardView and fails with a
 * NullPointerException naming its ID if it is absent.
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

public final class IExploreBannerDiscordBinding implements ViewBinding {
  /**
   * Root of the layout. getRoot returns it, and bind requires it to be a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final CardView featureImageDiscord;

  public static IExploreBannerDiscordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IExploreBannerDiscordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only provides layout parameters here. addView below does the
    // attaching, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.i_explore_banner_discord, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private IExploreBannerDiscordBinding(ConstraintLayout rootView,
      CardView featureImageDiscord) {
    this.rootView = rootView;
    this.featureImageDiscord = featureImageDiscord;
  }

  public static IExploreBannerDiscordBinding bind(View rootView) {
    // With one lookup no labelled block is needed. A null result throws at once with this ID's
    // resource name.
    int id = R.id.feature_image_discord;
    CardView featureImageDiscord = ViewBindings.findChildViewById(rootView, id);
    if (featureImageDiscord == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Casts the root, so a root that is not a ConstraintLayout throws ClassCastException.
    return new IExploreBannerDiscordBinding((ConstraintLayout) rootView, featureImageDiscord);
  }
}
