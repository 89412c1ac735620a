/*
 * Fills the camera activity's camera view, preview image and two button fields from its layout,
 * and nulls them on unbind. No listeners are set here, so any click handling for the buttons lies
 * outside this binding.
 */
package gartevo.sketchar.selectgallery.camera;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.fotoapparat.view.CameraView;

import gartevo.sketchar.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'preview'", ImageView.class);
    target.doneButton = Utils.findRequiredView(source, R.id.done_button, "field 'doneButton'");
    // Both buttons are bound as plain View objects without a type check.
    target.photoButton = Utils.findRequiredView(source, R.id.take_photo_button, "field 'photoButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
    target.preview = null;
    target.doneButton = null;
    target.photoButton = null;
  }
}
