/*
 * Holds typed references to the four required children of the
 * featured_album_fragment_item_feed_viewmore layout plus its ConstraintLayout root. The
 * single-argument inflate delegates to the three-argument one, which inflates and then hands the
 * root to bind. bind resolves each child by id beneath the root and builds the holder only if all
 * four exist. Otherwise it throws, so callers never see a partly filled instance.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class FeaturedAlbumFragmentItemFeedViewmoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView albumAuthorName;

  @NonNull
  public final ImageView albumCreateButton;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final TextView title;

  private FeaturedAlbumFragmentItemFeedViewmoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView albumAuthorName, @NonNull ImageView albumCreateButton,
      @NonNull CardView imageContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.albumAuthorName = albumAuthorName;
    this.albumCreateButton = albumCreateButton;
    this.imageContainer = imageContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedAlbumFragmentItemFeedViewmoreBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedAlbumFragmentItemFeedViewmoreBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching is done separately by
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.featured_album_fragment_item_feed_viewmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedAlbumFragmentItemFeedViewmoreBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each assignment to id comes before its lookup, so at any break id names exactly the view
    // that was missing; the first absent view in this sequence wins, e.g. album_create_button is
    // reported ahead of title.
    missingId: {
      id = R.id.album_author_name;
      TextView albumAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (albumAuthorName == null) {
        break missingId;
      }

      id = R.id.album_create_button;
      ImageView albumCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (albumCreateButton == null) {
        break missingId;
      }

      id = R.id.image_container;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All four lookups succeeded at this point; the root itself is not searched for, only cast,
      // so a root that is not a ConstraintLayout throws ClassCastException.
      return new FeaturedAlbumFragmentItemFeedViewmoreBinding((ConstraintLayout) rootView,
          albumAuthorName, albumCreateButton, imageContainer, title);
    }
    // The id left from the failed step is converted to its resource name so the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
