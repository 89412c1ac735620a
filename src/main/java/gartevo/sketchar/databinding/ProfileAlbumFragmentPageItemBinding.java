/*
 * Binds the views of the profile_album_fragment_page_item layout. inflate builds the tree and
 * passes its root to bind, which finds six required children by id. bind then either returns an
 * instance holding them along with the ConstraintLayout root, or throws for the first id that is
 * absent. Callers reach the image, its card container, the sync and three-dots icons and the two
 * text views through final fields.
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

/**
 * An instance exists only after every lookup in bind has succeeded, so none of its fields is null.
 */
public final class ProfileAlbumFragmentPageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final ImageView sync;

  @NonNull
  public final ImageView threeDots;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView wheretopostCollectionCount;

  private ProfileAlbumFragmentPageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView image, @NonNull CardView imageContainer, @NonNull ImageView sync,
      @NonNull ImageView threeDots, @NonNull TextView title,
      @NonNull TextView wheretopostCollectionCount) {
    this.rootView = rootView;
    this.image = image;
    this.imageContainer = imageContainer;
    this.sync = sync;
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
  public static ProfileAlbumFragmentPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileAlbumFragmentPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; the addView below does the attaching,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.profile_album_fragment_page_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileAlbumFragmentPageItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Lookups run in the order written, and a break skips to the error path with id still set to
    // the failed lookup; if both image and title are absent, the message names image.
    missingId: {
      id = R.id.image;
      // The result is cast to the declared type at this assignment, so a view of another class
      // under this id throws ClassCastException rather than the missing-id error.
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_container;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.sync;
      ImageView sync = ViewBindings.findChildViewById(rootView, id);
      if (sync == null) {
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

      // The cast requires the root to be a ConstraintLayout, and any other root type throws
      // ClassCastException here, after all the children were found.
      return new ProfileAlbumFragmentPageItemBinding((ConstraintLayout) rootView, image,
          imageContainer, sync, threeDots, title, wheretopostCollectionCount);
    }
    // Reached only through a break; the failing id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
