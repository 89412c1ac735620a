/*
 * Gates saving a picture-editor bitmap behind the write-external-storage and camera runtime
 * permissions. saveBitmapProjectWithCheck saves at once when both permissions are already held.
 * Otherwise it parks the bitmap in a static pending request and asks the system for the
 * permissions. The activity must then forward the result to onRequestPermissionsResult, which runs
 * the parked save only if the results pass verifyPermissions.
 */
package gartevo.sketchar.pictureedit;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class PictureEditActivityPermissionsDispatcher {
  private static final int REQUEST_SAVEBITMAPPROJECT = 4;

  private static final String[] PERMISSION_SAVEBITMAPPROJECT = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  /**
   * Holds a single pending save. A second unchecked call before the result arrives overwrites it,
   * so only the latest bitmap would be saved.
   */
  private static GrantableRequest PENDING_SAVEBITMAPPROJECT;

  private PictureEditActivityPermissionsDispatcher() {
  }

  static void saveBitmapProjectWithCheck(@NonNull PictureEditActivity target, Bitmap bmp) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEBITMAPPROJECT)) {
      target.saveBitmapProject(bmp);
    } else {
      PENDING_SAVEBITMAPPROJECT = new PictureEditActivityPermissionsDispatcher.SaveBitmapProjectPermissionRequest(target, bmp);
      ActivityCompat.requestPermissions(target, PERMISSION_SAVEBITMAPPROJECT, REQUEST_SAVEBITMAPPROJECT);
    }
  }

  static void onRequestPermissionsResult(@NonNull PictureEditActivity target, int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SAVEBITMAPPROJECT:
        // When the app targets below API 23 and a permission is still missing, handling stops here
        // and the pending request is left in place rather than cleared.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEBITMAPPROJECT)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_SAVEBITMAPPROJECT != null) {
            PENDING_SAVEBITMAPPROJECT.grant();
          }
        }
        // This runs after both grant and denial, so a denied request drops the parked bitmap
        // without calling back into the activity.
        PENDING_SAVEBITMAPPROJECT = null;
        break;
      default:
        break;
    }
  }

  private static final class SaveBitmapProjectPermissionRequest implements GrantableRequest {
    /**
     * Held weakly so the parked request does not keep the activity alive. If the activity has been
     * collected, proceed and grant do nothing.
     */
    private final WeakReference<PictureEditActivity> weakTarget;

    private final Bitmap bmp;

    private SaveBitmapProjectPermissionRequest(PictureEditActivity target, Bitmap bmp) {
      this.weakTarget = new WeakReference(target);
      this.bmp = bmp;
    }

    /**
     * Re-issues the request with the same code, so the answer comes back through
     * onRequestPermissionsResult.
     */
    public void proceed() {
      PictureEditActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SAVEBITMAPPROJECT, REQUEST_SAVEBITMAPPROJECT);
    }

    public void cancel() {
    }

    public void grant() {
      PictureEditActivity target = weakTarget.get();
      if (target == null) return;
      target.saveBitmapProject(bmp);
    }
  }
}
