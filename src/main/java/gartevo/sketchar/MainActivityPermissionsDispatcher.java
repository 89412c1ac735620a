/*
 * Gates MainActivity.onPickPhoto behind storage-read and camera permissions. onPickPhotoWithCheck
 * runs it at once when both are held, or else requests them under code 3, the value of
 * REQUEST_ONPICKPHOTO. onRequestPermissionsResult must then receive the activity's results; it
 * either runs onPickPhoto or calls showDeniedStorage.
 */
package gartevo.sketchar;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
    private static final int REQUEST_ONPICKPHOTO = 3;
    private static final String[] PERMISSION_ONPICKPHOTO = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    private MainActivityPermissionsDispatcher() {
    }

    static void onPickPhotoWithCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
            target.onPickPhoto();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONPICKPHOTO, 3);
        }
    }

    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 3:
                // When the target SDK is below 23, a failed live check reports a denial without
                // reading grantResults. From 23 up, only grantResults decides.
                if(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICKPHOTO)) {
                    target.showDeniedStorage();
                    return;
                }

                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPickPhoto();
                } else {
                    target.showDeniedStorage();
                }
            default:
        }
    }
}
