/*
 * After the base fragment bindings, the required preview view is looked up by its resource
 * id and cast to PreviewView. A missing or mistyped view makes the constructor throw.
 */
package gartevo.sketchar.selectgallery.camera;

import android.view.View;

import androidx.camera.view.PreviewView;

import butterknife.internal.Utils;

import gartevo.sketchar.application.BaseFragment_ViewBinding;

public class Camera3Fragment_ViewBinding extends BaseFragment_ViewBinding {
  private Camera3Fragment target;

  public Camera3Fragment_ViewBinding(Camera3Fragment target, View source) {
    super(target, source);
    this.target = target;

    target.cameraView = Utils.findRequiredViewAsType(source, gartevo.sketchar.R.id.camera3_preview, "field 'cameraView'", PreviewView.class);
  }
}
