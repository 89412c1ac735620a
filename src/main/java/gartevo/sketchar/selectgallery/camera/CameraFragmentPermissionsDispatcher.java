/*
 * Launches the external camera only once both the camera and write-external-storage permissions
 * are held, and otherwise requests them through the fragment. No pending state is kept. When the
 * forwarded result passes verifyPermissions, the launch simply runs. A denial produces no callback
 * at all.
 */
package gartevo.sketchar.selectgallery.camera;

import android.support.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

final class CameraFragmentPermissionsDispatcher {
  private static final int REQUEST_ONLAUNCHEXTERNALCAMERA = 7;

  private static final String[] PERMISSION_ONLAUNCHEXTERNALCAMERA = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private CameraFragmentPermissionsDispatcher() {
  }

  static void onLaunchExternalCameraWithCheck(@NonNull CameraFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ONLAUNCHEXTERNALCAMERA)) {
      target.onLaunchExternalCamera();
    } else {
      target.requestPermissions(PERMISSION_ONLAUNCHEXTERNALCAMERA, REQUEST_ONLAUNCHEXTERNALCAMERA);
    }
  }

  static void onRequestPermissionsResult(@NonNull CameraFragment target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONLAUNCHEXTERNALCAMERA:
        // For apps targeting below API 23, a missing permission ends handling without launching
        // the camera or reporting anything.
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ONLAUNCHEXTERNALCAMERA)) {
          return;
        }
        // Only a passing result launches the camera. On failure the method falls through to break
        // with no message.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onLaunchExternalCamera();
        }
        break;
      default:
        break;
    }
  }
}
