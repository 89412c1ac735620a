/*
 * Extends the photo cell binding with the video cell's duration label. The parent constructor
 * binds the shared photo views first, then this adds the time field.
 */
package gartevo.sketchar.profile.photogallery;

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
    super(target, source);

    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileGalleryAdapter.ViewHolderVideo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Each class keeps its own private target, so this clears only the subclass copy;
    // super.unbind() clears the inherited views and the parent's reference.
    this.target = null;

    target.time = null;

    super.unbind();
  }
}
