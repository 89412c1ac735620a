/*
 * Wraps the single-view photo item layout, whose root is itself the drawee image, so no child
 * lookup is needed.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public final class ViewPhotoItemBinding implements ViewBinding {
  private final SimpleDraweeView rootView;

  public final SimpleDraweeView photoImage;

  public static ViewPhotoItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewPhotoItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached; addView attaches it only when asked, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.view_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public SimpleDraweeView getRoot() {
    return rootView;
  }

  private ViewPhotoItemBinding(SimpleDraweeView rootView, SimpleDraweeView photoImage) {
    this.rootView = rootView;
    this.photoImage = photoImage;
  }

  /**
   * Both fields end up referencing the same root view; a null root throws, and a root that is not
   * a SimpleDraweeView fails the cast.
   */
  public static ViewPhotoItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SimpleDraweeView photoImage = (SimpleDraweeView) rootView;

    return new ViewPhotoItemBinding((SimpleDraweeView) rootView, photoImage);
  }
}
