/*
 * Connects the image, selection, lock and sync views of a project grid cell to the fields of
 * ProfileMyProjectsAdapter.ViewHolder, and clears them in unbind. Each lookup is by id. The image
 * and sync icon are also checked against their expected types. So a layout that lacks one of these
 * ids, or has the wrong view type, fails at construction instead of leaving a field null.
 */
package gartevo.sketchar.profile.projects;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public class ProfileMyProjectsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfileMyProjectsAdapter.ViewHolder target;

  @UiThread
  public ProfileMyProjectsAdapter$ViewHolder_ViewBinding(ProfileMyProjectsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", SimpleDraweeView.class);
    target.selectIcon = Utils.findRequiredView(source, R.id.delete_button, "field 'selectIcon'");
    target.lockIcon = Utils.findRequiredView(source, R.id.lock, "field 'lockIcon'");
    target.syncIcon = Utils.findRequiredViewAsType(source, R.id.sync, "field 'syncIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileMyProjectsAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.selectIcon = null;
    target.lockIcon = null;
    target.syncIcon = null;
  }
}
