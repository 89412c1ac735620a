/*
 * Extends the PhotoCell binding for video cells: the shared views are bound by the parent, and
 * this class adds only the time label. Unbinding runs in reverse, clearing time first and then the
 * parent's fields.
 */
package gartevo.sketchar.projects.photogallery.photogallery;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import gartevo.sketchar.R;

public class ProfileGalleryAdapter$VideoCell_ViewBinding extends ProfileGalleryAdapter$PhotoCell_ViewBinding {
  private ProfileGalleryAdapter.VideoCell target;

  @UiThread
  public ProfileGalleryAdapter$VideoCell_ViewBinding(ProfileGalleryAdapter.VideoCell target) {
    this(target, target);
  }

  @UiThread
  public ProfileGalleryAdapter$VideoCell_ViewBinding(ProfileGalleryAdapter.VideoCell target,
                                                     View source) {
    // The parent binds the image, delete, check, shadow and sync views before time is looked up in
    // the same source.
    super(target, source);

    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileGalleryAdapter.VideoCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;

    // Each class keeps its own target reference, so both the local check and the parent's check
    // pass on the first unbind.
    super.unbind();
  }
}
