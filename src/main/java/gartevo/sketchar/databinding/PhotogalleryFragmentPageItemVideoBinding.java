/*
 * Binds photogallery_fragment_page_item_video, which carries the same five children as the photo
 * item plus a textTime TextView, all under a FrameLayout root. inflate builds the tree and calls
 * bind; bind checks six ids in order and returns the binding or throws a NullPointerException
 * naming the first id not found.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableImageView;

public final class PhotogalleryFragmentPageItemVideoBinding implements ViewBinding {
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
   * Present only in this video variant; bind treats it as required like the rest.
   */
  @NonNull
  public final TextView textTime;

  private PhotogalleryFragmentPageItemVideoBinding(@NonNull FrameLayout rootView,
      @NonNull CheckableImageView check, @NonNull View checkCurrent,
      @NonNull ImageView deleteButton, @NonNull SimpleDraweeView image, @NonNull ImageView sync,
      @NonNull TextView textTime) {
    this.rootView = rootView;
    this.check = check;
    this.checkCurrent = checkCurrent;
    this.deleteButton = deleteButton;
    this.image = image;
    this.sync = sync;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotogalleryFragmentPageItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotogalleryFragmentPageItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps the inflater from attaching; the flag is honoured by the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.photogallery_fragment_page_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotogalleryFragmentPageItemVideoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Six lookups in order; for a tree with every child but text_time, five succeed and the break
    // after the last reports text_time.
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

      id = R.id.image;
      // The SimpleDraweeView type is enforced by the assignment, so a differently typed view with
      // this id throws ClassCastException rather than the missing-view error.
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.sync;
      ImageView sync = ViewBindings.findChildViewById(rootView, id);
      if (sync == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      return new PhotogalleryFragmentPageItemVideoBinding((FrameLayout) rootView, check,
          checkCurrent, deleteButton, image, sync, textTime);
    }
    // Reached only through a break, so id always holds the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
