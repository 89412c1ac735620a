/*
 * Binds CameraFragment. After the base fragment bindings, cameraView receives the required
 * JavaCameraView with id cameraView. The constructor throws if that view is absent or has another
 * type.
 */
package gartevo.sketchar.selectgallery.camera;

import android.view.View;

import butterknife.internal.Utils;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseFragment_ViewBinding;

import org.opencv.android.JavaCameraView;

public class CameraFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CameraFragment target;

  public CameraFragment_ViewBinding(CameraFragment target, View source) {
    super(target, source);
    this.target = target;

    target.cameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'cameraView'", JavaCameraView.class);
  }
}
