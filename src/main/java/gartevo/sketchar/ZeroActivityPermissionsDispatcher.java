/*
 * Runs ZeroActivity.checkHeartBeat only once the internet permission is held, requesting it under
 * code 8 when missing. onRequestPermissionsResult then reruns it on a grant. A denial calls
 * nothing on the activity, so the heartbeat check is simply skipped.
 */
package gartevo.sketchar;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ZeroActivityPermissionsDispatcher {
    private static final int REQUEST_CHECKHEARTBEAT = 8;
    private static final String[] PERMISSION_CHECKHEARTBEAT = new String[]{"android.permission.INTERNET"};

    private ZeroActivityPermissionsDispatcher() {
    }

    static void checkHeartBeatWithCheck(ZeroActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKHEARTBEAT)) {
            target.checkHeartBeat();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKHEARTBEAT, 8);
        }
    }

    static void onRequestPermissionsResult(ZeroActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 8:
                // Below target SDK 23, a failed live check ends handling here. From 23 up, only
                // grantResults is checked.
                if(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKHEARTBEAT)) {
                    return;
                }

                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkHeartBeat();
                }
            default:
        }
    }
}
