/*
 * Gives typed access to the views of one gallery photo item: a checkable image, a plain view, two
 * text labels and a drawee image. Inflation loads the layout detached and optionally adds it to
 * the parent. bind then resolves the five children by id and throws with the name of the first id
 * it cannot find.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableImageView;

public final class SelectgalleryFragmentPhotoItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CheckableImageView check;

  public final View checkCurrent;

  public final TextView durationText;

  public final SimpleDraweeView image;

  public final TextView text;

  public static SelectgalleryFragmentPhotoItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by addView, not the inflater, so attachToParent true with a null parent
   * fails at that call.
   */
  public static SelectgalleryFragmentPhotoItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.selectgallery_fragment_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private SelectgalleryFragmentPhotoItemBinding(ConstraintLayout rootView,
      CheckableImageView check, View checkCurrent, TextView durationText,
      SimpleDraweeView image, TextView text) {
    this.rootView = rootView;
    this.check = check;
    this.checkCurrent = checkCurrent;
    this.durationText = durationText;
    this.image = image;
    this.text = text;
  }

  public static SelectgalleryFragmentPhotoItemBinding bind(View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // Checks follow the order check, check_current, duration_text, image, text, and the first
    // absent one is the id reported below.
    missingId: {
      id = R.id.check;
      CheckableImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.check_current;
      // Only View is required here, so any view type carrying this id is accepted.
      View checkCurrent = ViewBindings.findChildViewById(rootView, id);
      if (checkCurrent == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new SelectgalleryFragmentPhotoItemBinding((ConstraintLayout) rootView, check,
          checkCurrent, durationText, image, text);
    }
    // Resolving the id to its resource name makes the NullPointerException message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
