/*
 * Gives typed access to the views of the featured_album_fragment_item_feed layout, so callers do
 * not repeat id lookups. Both inflate overloads end in bind. Callers that already hold an inflated
 * root can call bind directly. bind searches the root's descendants for five required children and
 * constructs the holder only when every one is found. A missing child aborts with an exception
 * naming its id, so any instance that exists has all fields non-null and fixed for its lifetime.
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

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public final class FeaturedAlbumFragmentItemFeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView albumAuthorName;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView wheretopostCollectionCount;

  /**
   * Private, so bind is the only way to obtain an instance, which keeps the guarantee that every
   * field was actually found.
   */
  private FeaturedAlbumFragmentItemFeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView albumAuthorName, @NonNull SimpleDraweeView image,
      @NonNull CardView imageContainer, @NonNull TextView title,
      @NonNull TextView wheretopostCollectionCount) {
    this.rootView = rootView;
    this.albumAuthorName = albumAuthorName;
    this.image = image;
    this.imageContainer = imageContainer;
    this.title = title;
    this.wheretopostCollectionCount = wheretopostCollectionCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedAlbumFragmentItemFeedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedAlbumFragmentItemFeedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, while false keeps the new
    // view detached so attachment is decided just below; when attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.featured_album_fragment_item_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedAlbumFragmentItemFeedBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups run in this fixed order and the first null breaks out, so only the earliest missing
    // view is reported; if both image and title were absent, the message would name image.
    missingId: {
      id = R.id.album_author_name;
      TextView albumAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (albumAuthorName == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      id = R.id.wheretopost_collection_count;
      TextView wheretopostCollectionCount = ViewBindings.findChildViewById(rootView, id);
      if (wheretopostCollectionCount == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // fails here with ClassCastException rather than the missing-view message.
      return new FeaturedAlbumFragmentItemFeedBinding((ConstraintLayout) rootView, albumAuthorName,
          image, imageContainer, title, wheretopostCollectionCount);
    }
    // Reached only through a break, with id still set to the view that was not found;
    // getResourceName turns that number into its readable package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
