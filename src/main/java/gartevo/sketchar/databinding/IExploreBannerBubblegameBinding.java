/*
 * Wraps the views of the i_explore_banner_bubblegame layout. inflate builds the layout and passes
 * its root to bind, which finds two TextViews and one CardView by ID and stores them, or throws if
 * any is absent. Callers read the public fields and use getRoot as the view to display.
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

public final class IExploreBannerBubblegameBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts to ConstraintLayout, so a root of
   * any other type throws ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final TextView bubblegameButton;

  public final CardView bubblegameImage;

  public final TextView bubblegameText;

  public static IExploreBannerBubblegameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IExploreBannerBubblegameBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout parameters. Attaching happens
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.i_explore_banner_bubblegame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private IExploreBannerBubblegameBinding(ConstraintLayout rootView,
      TextView bubblegameButton, CardView bubblegameImage,
      TextView bubblegameText) {
    this.rootView = rootView;
    this.bubblegameButton = bubblegameButton;
    this.bubblegameImage = bubblegameImage;
    this.bubblegameText = bubblegameText;
  }

  public static IExploreBannerBubblegameBinding bind(View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the throw, with id still holding
    // the ID that was not found.
    missingId: {
      id = R.id.bubblegame_button;
      TextView bubblegameButton = ViewBindings.findChildViewById(rootView, id);
      if (bubblegameButton == null) {
        break missingId;
      }

      id = R.id.bubblegame_image;
      CardView bubblegameImage = ViewBindings.findChildViewById(rootView, id);
      if (bubblegameImage == null) {
        break missingId;
      }

      id = R.id.bubblegame_text;
      TextView bubblegameText = ViewBindings.findChildViewById(rootView, id);
      if (bubblegameText == null) {
        break missingId;
      }

      return new IExploreBannerBubblegameBinding((ConstraintLayout) rootView, bubblegameButton,
          bubblegameImage, bubblegameText);
    }
    // Example: if the button and card are found but the text is not, id is R.id.bubblegame_text,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
