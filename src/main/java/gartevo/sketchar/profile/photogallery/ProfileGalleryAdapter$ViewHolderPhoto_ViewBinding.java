/*
 * Connects a photo grid cell's view fields to the child views of its layout, looked up by resource
 * id, and detaches them again. The constructor fills the holder's fields and keeps a reference to
 * the holder. unbind() nulls that reference and the fields, so it works once per binding.
 */
package gartevo.sketchar.profile.photogallery;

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

  @UiThread
  public ProfileGalleryAdapter$ViewHolderPhoto_ViewBinding(ProfileGalleryAdapter.ViewHolderPhoto target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", SimpleDraweeView.class);
    target.deleteIcon = Utils.findRequiredView(source, R.id.delete_button, "field 'deleteIcon'");
    target.selectIcon = Utils.findRequiredViewAsType(source, R.id.choose_icon, "field 'selectIcon'", CheckableImageView.class);
    // Plain lookup rather than a required one, so a layout without this id leaves whiteShadow null
    // instead of failing.
    target.whiteShadow = source.findViewById(R.id.white_shadow);
    target.syncIcon = Utils.findRequiredViewAsType(source, R.id.sync, "field 'syncIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileGalleryAdapter.ViewHolderPhoto target = this.target;
    // A second unbind() call reaches this throw, because the reference was nulled by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.deleteIcon = null;
    target.selectIcon = null;
    target.whiteShadow = null;
    target.syncIcon = null;
  }
}
