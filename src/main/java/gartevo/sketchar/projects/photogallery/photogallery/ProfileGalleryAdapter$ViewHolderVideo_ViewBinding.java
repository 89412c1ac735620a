/*
 * Adds the time label to the ViewHolderPhoto binding for video holders; the parent binds the
 * shared views and this class binds and clears only time.
 */
package gartevo.sketchar.projects.photogallery.photogallery;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import gartevo.sketchar.R;

public class ProfileGalleryAdapter$ViewHolderVideo_ViewBinding extends ProfileGalleryAdapter$ViewHolderPhoto_ViewBinding {
  private ProfileGalleryAdapter.ViewHolderVideo target;

  @UiThread
  public ProfileGalleryAdapter$ViewHolderVideo_ViewBinding(ProfileGalleryAdapter.ViewHolderVideo target,
                                                           View source) {
    // Shared views must be bound by the parent before time is looked up under the same source.
    super(target, source);

    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileGalleryAdapter.ViewHolderVideo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;

    // Clears time first, then lets the parent clear the shared fields and its own target.
    super.unbind();
  }
}
