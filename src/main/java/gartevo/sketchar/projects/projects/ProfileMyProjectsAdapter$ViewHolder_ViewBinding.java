/*
 * Looks up a project grid item's views inside the given item view and stores them in the
 * ViewHolder's fields. The image becomes a SimpleDraweeView, the text a TextView, the sync view an
 * ImageView, and delete_button and lock are kept as plain views. A missing or mistyped id throws
 * during construction. unbind() nulls the same five fields and throws if called a second time.
 */
package gartevo.sketchar.projects.projects;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
    // selectIcon is bound to the delete_button id. It needs no cast because it is only shown or
    // hidden.
    target.selectIcon = Utils.findRequiredView(source, R.id.delete_button, "field 'selectIcon'");
    target.lockIcon = Utils.findRequiredView(source, R.id.lock, "field 'lockIcon'");
    target.syncIcon = Utils.findRequiredViewAsType(source, R.id.sync, "field 'syncIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileMyProjectsAdapter.ViewHolder target = this.target;
    // Guards against a double unbind, which would otherwise null fields on a holder that may
    // already be rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
    target.selectIcon = null;
    target.lockIcon = null;
    target.syncIcon = null;
  }
}
