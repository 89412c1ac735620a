/*
 * Gives typed access to the views of the i_explore_banner_getpro layout. inflate inflates the
 * layout and passes its root to bind, which resolves two TextViews and a CardView by ID.
 * Construction succeeds only if every view is found, so the fields can be used without null
 * checks.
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

public final class IExploreBannerGetproBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It is a ConstraintLayout only because bind casts it, and any other
   * root type throws there.
   */
  private final ConstraintLayout rootView;

  public final TextView mainBannerButton;

  public final CardView mainBannerImage;

  public final TextView mainBannerText;

  public static IExploreBannerGetproBinding inflate(LayoutInflater inflater) {
    // Without a parent, layout_* attributes on the root get no LayoutParams from a container. They
    // are applied when the caller later adds the view.
    return inflate(inflater, null, false);
  }

  public static IExploreBannerGetproBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the addView call so that it happens only when attachToParent is
    // true. Calling with a null parent and true throws.
    View root = inflater.inflate(R.layout.i_explore_banner_getpro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private IExploreBannerGetproBinding(ConstraintLayout rootView,
      TextView mainBannerButton, CardView mainBannerImage,
      TextView mainBannerText) {
    this.rootView = rootView;
    this.mainBannerButton = mainBannerButton;
    this.mainBannerImage = mainBannerImage;
    this.mainBannerText = mainBannerText;
  }

  public static IExploreBannerGetproBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups go in the order button, image, text. A missing view breaks out before any later
      // lookup runs.
      id = R.id.main_banner_button;
      TextView mainBannerButton = ViewBindings.findChildViewById(rootView, id);
      if (mainBannerButton == null) {
        break missingId;
      }

      id = R.id.main_banner_image;
      CardView mainBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (mainBannerImage == null) {
        break missingId;
      }

      id = R.id.main_banner_text;
      TextView mainBannerText = ViewBindings.findChildViewById(rootView, id);
      if (mainBannerText == null) {
        break missingId;
      }

      return new IExploreBannerGetproBinding((ConstraintLayout) rootView, mainBannerButton,
          mainBannerImage, mainBannerText);
    }
    // id holds the last ID attempted. A missing main_banner_text, for instance, yields a message
    // naming that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
