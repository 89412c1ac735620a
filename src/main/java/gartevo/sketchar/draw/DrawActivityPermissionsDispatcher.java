/*
 * Gates two DrawActivity actions behind permissions: connectTango needs the camera (code 1), and
 * saveBitmapProject needs external-storage write (code 2). Each WithCheck method runs its action
 * at once when permitted, or else requests the permission, and onRequestPermissionsResult routes
 * the result by request code. The camera action takes no arguments, so it is simply rerun on a
 * grant. The save keeps its Bitmap in a pending request that is replayed on a grant.
 */
package gartevo.sketchar.draw;

import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class DrawActivityPermissionsDispatcher {
    private static final int REQUEST_CONNECTTANGO = 1;
    private static final String[] PERMISSION_CONNECTTANGO = new String[]{"android.permission.CAMERA"};
    private static final int REQUEST_SAVEBITMAPPROJECT = 2;
    private static final String[] PERMISSION_SAVEBITMAPPROJECT = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Only the save needs a pending slot because it carries the bitmap. A newer save request made
     * before the result arrives replaces the older one, and the bitmap stays referenced until the
     * slot is cleared.
     */
    private static GrantableRequest PENDING_SAVEBITMAPPROJECT;

    private DrawActivityPermissionsDispatcher() {
    }

    static void connectTangoWithCheck(DrawActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CONNECTTANGO)) {
            target.connectTango();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CONNECTTANGO, 1);
        }
    }

    static void saveBitmapProjectWithCheck(DrawActivity target, Bitmap bmp) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEBITMAPPROJECT)) {
            target.saveBitmapProject(bmp);
        } else {
            PENDING_SAVEBITMAPPROJECT = new DrawActivityPermissionsDispatcher.SaveBitmapProjectPermissionRequest(target, bmp);
            ActivityCompat.requestPermissions(target, PERMISSION_SAVEBITMAPPROJECT, 2);
        }
    }

    static void onRequestPermissionsResult(DrawActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 1:
                // Camera denial is reported through showDeniedCamera, both on the below-23 live
                // check and on a refused grant. The storage case below makes no denial callback.
                if(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CONNECTTANGO)) {
                    target.showDeniedCamera();
                    return;
                }

                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.connectTango();
                } else {
                    target.showDeniedCamera();
                }
                break;
            case 2:
                if(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEBITMAPPROJECT)) {
                    return;
                }

                if(PermissionUtils.verifyPermissions(grantResults) && PENDING_SAVEBITMAPPROJECT != null) {
                    PENDING_SAVEBITMAPPROJECT.grant();
                }

                // Cleared after the grant check so a later result cannot save the same bitmap
                // again.
                PENDING_SAVEBITMAPPROJECT = null;
            default:
        }
    }

    /**
     * Holds the activity weakly but the bitmap strongly. grant skips the save if the activity has
     * been collected.
     */
    private static final class SaveBitmapProjectPermissionRequest implements GrantableRequest {
        private final WeakReference<DrawActivity> weakTarget;
        private final Bitmap bmp;

        private SaveBitmapProjectPermissionRequest(DrawActivity target, Bitmap bmp) {
            this.weakTarget = new WeakReference(target);
            this.bmp = bmp;
        }

        public void proceed() {
            DrawActivity target = (DrawActivity)this.weakTarget.get();
            if(target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, DrawActivityPermissionsDispatcher.PERMISSION_SAVEBITMAPPROJECT, 2);
        }

        public void cancel() {
        }

        public void grant() {
            DrawActivity target = (DrawActivity)this.weakTarget.get();
            if(target == null) {
                return;
            }

            target.saveBitmapProject(this.bmp);
        }
    }
}
