/*
 * Binds the four view fields of a project-row holder to views looked up by id in the row layout,
 * and clears them again on unbind. The constructor fails if a required view is missing or has the
 * wrong type. Unbind works once: the target is cleared first, so a second call throws.
 */
package gartevo.sketchar.profile;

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
  public ProfileMyProjectsAdapter$ViewHolder_ViewBinding(ProfileMyProjectsAdapter.ViewHolder target, View source) {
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
    // A null target means unbind already ran, so a repeated call fails at once instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.selectIcon = null;
    target.lockIcon = null;
    target.syncIcon = null;
  }
}
