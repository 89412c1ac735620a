/*
 * Binds the gallery container view of SelectGalleryActivity on top of the base activity bindings.
 * The one-argument constructor binds against the window's decor view, and unbind clears this field
 * before the base class clears its own.
 */
package gartevo.sketchar.selectgallery;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity_ViewBinding;

public class SelectGalleryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectGalleryActivity target;

  @UiThread
  public SelectGalleryActivity_ViewBinding(SelectGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGalleryActivity_ViewBinding(SelectGalleryActivity target, View source) {
    super(target, source);

    this.target = target;

    // The view is optional, so a layout without gallery_container leaves the field null instead of
    // failing.
    target.galleryContainer = Utils.findOptionalViewAsType(source, R.id.gallery_container, "field 'galleryContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SelectGalleryActivity target = this.target;
    // Because target is nulled first, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.galleryContainer = null;

    super.unbind();
  }
}
