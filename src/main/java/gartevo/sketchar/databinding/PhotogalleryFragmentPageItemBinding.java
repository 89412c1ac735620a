/*
 * Binds one photogallery_fragment_page_item view, a FrameLayout holding a check, a check_current
 * view, a delete button, an image and a sync icon. inflate produces the tree and bind resolves the
 * five children by id, returning a binding only if all are present.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableImageView;

public final class PhotogalleryFragmentPageItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckableImageView check;

  @NonNull
  public final View checkCurrent;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final ImageView sync;

  /**
   * Private, so instances come only from bind, which supplies a non-null view for every field.
   */
  private PhotogalleryFragmentPageItemBinding(@NonNull FrameLayout rootView,
      @NonNull CheckableImageView check, @NonNull View checkCurrent,
      @NonNull ImageView deleteButton, @NonNull SimpleDraweeView image, @NonNull ImageView sync) {
    this.rootView = rootView;
    this.check = check;
    this.checkCurrent = checkCurrent;
    this.deleteButton = deleteButton;
    this.image = image;
    this.sync = sync;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotogalleryFragmentPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotogalleryFragmentPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only provides layout params; the optional addView afterwards
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.photogallery_fragment_page_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotogalleryFragmentPageItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Lookups go check, check_current, delete_button, image, sync; a null at any step leaves the
    // block with id naming that child, so a missing sync icon is reported only after the first
    // four were found.
    missingId: {
      id = R.id.check;
      CheckableImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.check_current;
      View checkCurrent = ViewBindings.findChildViewById(rootView, id);
      if (checkCurrent == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so assigning to a SimpleDraweeView local checks
      // the class here; a view of another class with this id throws ClassCastException at this
      // line.
      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.sync;
      ImageView sync = ViewBindings.findChildViewById(rootView, id);
      if (sync == null) {
        break missingId;
      }

      // The root is cast to FrameLayout last; a root of another type throws ClassCastException.
      return new PhotogalleryFragmentPageItemBinding((FrameLayout) rootView, check, checkCurrent,
          deleteButton, image, sync);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
