/*
 * Binds the featured_album_fragment_item_inlist layout: a ConstraintLayout root and seven required
 * descendants, including a SimpleDraweeView image and an ImageView named threeDots. inflate always
 * delegates to bind after inflation. bind looks each child up by id in a fixed order and stops at
 * the first one absent, turning that id into a readable name for the thrown exception. A
 * constructed instance therefore always has all eight references set.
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

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public final class FeaturedAlbumFragmentItemInlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView albumAuthorName;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final CardView imageContainer;

  /**
   * Declared as plain View, so the view under this id may be of any View subclass and the lookup
   * still succeeds.
   */
  @NonNull
  public final View textView3;

  @NonNull
  public final ImageView threeDots;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView wheretopostCollectionCount;

  /**
   * Arguments are positional and several share a type (three TextView), so the order here must
   * match the call in bind; swapping title and albumAuthorName would still compile but bind the
   * wrong views.
   */
  private FeaturedAlbumFragmentItemInlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView albumAuthorName, @NonNull SimpleDraweeView image,
      @NonNull CardView imageContainer, @NonNull View textView3, @NonNull ImageView threeDots,
      @NonNull TextView title, @NonNull TextView wheretopostCollectionCount) {
    this.rootView = rootView;
    this.albumAuthorName = albumAuthorName;
    this.image = image;
    this.imageContainer = imageContainer;
    this.textView3 = textView3;
    this.threeDots = threeDots;
    this.title = title;
    this.wheretopostCollectionCount = wheretopostCollectionCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedAlbumFragmentItemInlistBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedAlbumFragmentItemInlistBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached even when attachment is requested; addView below does the
    // attaching and throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.featured_album_fragment_item_inlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedAlbumFragmentItemInlistBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Breaking from this labelled block skips the return and falls through to the error path with
    // id set to the failed lookup; e.g. if three_dots is missing, textView3 and the earlier views
    // were already found, and the message names three_dots.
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

      id = R.id.textView3;
      View textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.three_dots;
      ImageView threeDots = ViewBindings.findChildViewById(rootView, id);
      if (threeDots == null) {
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

      // Reached only after all seven lookups returned non-null; the cast of rootView needs a
      // ConstraintLayout root, otherwise ClassCastException.
      return new FeaturedAlbumFragmentItemInlistBinding((ConstraintLayout) rootView, albumAuthorName,
          image, imageContainer, textView3, threeDots, title, wheretopostCollectionCount);
    }
    // Formats the id of the first missing view as package:type/name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
