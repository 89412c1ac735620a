/*
 * Binds a ViewHolderPhoto's child views from an explicitly supplied root view into the holder's
 * fields, and nulls them on unbind. The target is held from construction until the single allowed
 * unbind call.
 */
package gartevo.sketchar.projects.photogallery.photogallery;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableImageView;

public class ProfileGalleryAdapter$ViewHolderPhoto_ViewBinding implements Unbinder {
  private ProfileGalleryAdapter.ViewHolderPhoto target;

  /**
   * The caller supplies the root view to search, so the holder itself does not have to be that
   * view.
   */
  @UiThread
  public ProfileGalleryAdapter$ViewHolderPhoto_ViewBinding(
      ProfileGalleryAdapter.ViewHolderPhoto target, View source) {
    this.target = target;

    // Missing ids or wrong view types throw here, naming the field in the message.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", SimpleDraweeView.class);
    target.deleteIcon = Utils.findRequiredView(source, R.id.delete_button, "field 'deleteIcon'");
    target.selectIcon = Utils.findRequiredViewAsType(source, R.id.check, "field 'selectIcon'", CheckableImageView.class);
    // Optional lookup: whiteShadow stays null when the layout lacks check_current.
    target.whiteShadow = source.findViewById(R.id.check_current);
    target.syncIcon = Utils.findRequiredViewAsType(source, R.id.sync, "field 'syncIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileGalleryAdapter.ViewHolderPhoto target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.deleteIcon = null;
    target.selectIcon = null;
    target.whiteShadow = null;
    target.syncIcon = null;
  }
}
