/*
 * Binds the profile_album_fragment_page_item_create layout, whose three required children are a
 * create-button image, a card container and a text view. inflate builds the tree without attaching
 * it, optionally adds it to parent, and passes the root to bind. bind either returns an instance
 * around the ConstraintLayout root or throws, naming the first id it could not find.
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

/**
 * Fields are final and set only through bind, so an instance always refers to views of the one
 * inflated tree it was bound to.
 */
public final class ProfileAlbumFragmentPageItemCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumCreateButton;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final TextView textView4;

  private ProfileAlbumFragmentPageItemCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumCreateButton, @NonNull CardView imageContainer,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.albumCreateButton = albumCreateButton;
    this.imageContainer = imageContainer;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileAlbumFragmentPageItemCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileAlbumFragmentPageItemCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left off so that inflate returns the new root and not parent; with
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.profile_album_fragment_page_item_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileAlbumFragmentPageItemCreateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The lookups run in the order album_create_button, image_container, textView4, and the first
    // null among them breaks out with id naming that view.
    missingId: {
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

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; the children's lookups do
      // not check the root's own type.
      return new ProfileAlbumFragmentPageItemCreateBinding((ConstraintLayout) rootView,
          albumCreateButton, imageContainer, textView4);
    }
    // Turns the failing id into its resource name so the exception text says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
