/*
 * Binds the activity_viewphoto layout, whose RelativeLayout root holds back and settings images, a
 * ViewPager, two text views, a dropdown and a title layout. Callers use the inflate overloads,
 * which create the tree, or call bind on a tree that already exists. bind checks all seven ids in
 * order, casts each view to its field type, and returns one object whose fields stay fixed. The
 * first absent id ends binding with a NullPointerException carrying that id's resource name.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import gartevo.sketchar.R;

public final class ActivityViewphotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * The field is typed as ViewPager, so the view carrying the gallery_recycler id must be a
   * ViewPager or a subclass, or the cast in bind throws.
   */
  @NonNull
  public final ViewPager galleryRecycler;

  @NonNull
  public final TextView photoDelete;

  @NonNull
  public final TextView photoShare;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final RelativeLayout settingsDropdown;

  @NonNull
  public final RelativeLayout title;

  private ActivityViewphotoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull ViewPager galleryRecycler, @NonNull TextView photoDelete,
      @NonNull TextView photoShare, @NonNull ImageView settingsButton,
      @NonNull RelativeLayout settingsDropdown, @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.galleryRecycler = galleryRecycler;
    this.photoDelete = photoDelete;
    this.photoShare = photoShare;
    this.settingsButton = settingsButton;
    this.settingsDropdown = settingsDropdown;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewphotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewphotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so that the inflated root comes back for bind; attaching is done
    // by addView, which needs a parent that is not null.
    View root = inflater.inflate(R.layout.activity_viewphoto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewphotoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.gallery_recycler;
      // A view found under this id that is not a ViewPager throws ClassCastException here, not the
      // missing-id error.
      ViewPager galleryRecycler = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (galleryRecycler == null) {
        break missingId;
      }

      id = R.id.photo_delete;
      TextView photoDelete = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (photoDelete == null) {
        break missingId;
      }

      id = R.id.photo_share;
      TextView photoShare = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (photoShare == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ImageView settingsButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.settings_dropdown;
      RelativeLayout settingsDropdown = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsDropdown == null) {
        break missingId;
      }

      // title is found by its own id among the children, as a separate view from the root.
      id = R.id.title;
      RelativeLayout title = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout as the top element.
      return new ActivityViewphotoBinding((RelativeLayout) rootView, backButton, galleryRecycler,
          photoDelete, photoShare, settingsButton, settingsDropdown, title);
    }
    // The reported name is the first id in the lookup order that was not found; for example, if
    // photo_share and title were both missing, only photo_share would be named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
