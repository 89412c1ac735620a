/*
 * Fills the album fragment's gallery list, empty-state view and its text, camera container and
 * toolbar fields from the layout, and clears them on unbind. No click listeners are attached here,
 * so unbind has nothing to detach.
 */
package gartevo.sketchar.selectgallery.album;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseFragment_ViewBinding;

public class SelectAlbumFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SelectAlbumFragment target;

  @UiThread
  public SelectAlbumFragment_ViewBinding(SelectAlbumFragment target, View source) {
    // The base binding runs before these lookups.
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing from the layout, so the fragment gets either all
    // five views or a failure.
    target.galleryRecycler = Utils.findRequiredViewAsType(source, R.id.galery_recycler, "field 'galleryRecycler'", RecyclerView.class);
    target.noContent = Utils.findRequiredView(source, R.id.no_content, "field 'noContent'");
    target.noContentText = Utils.findRequiredViewAsType(source, R.id.no_content_text, "field 'noContentText'", TextView.class);
    target.cameraContainer = Utils.findRequiredViewAsType(source, R.id.camera_container, "field 'cameraContainer'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SelectAlbumFragment target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.galleryRecycler = null;
    target.noContent = null;
    target.noContentText = null;
    target.cameraContainer = null;
    target.toolbar = null;

    // The base class is unbound only after this class's fields are nulled.
    super.unbind();
  }
}
