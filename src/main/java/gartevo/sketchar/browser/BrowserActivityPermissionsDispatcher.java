/*
 * Defers BrowserActivity.openUrl until internet and network-state permissions are held.
 * openUrlWithCheck either opens the URL directly or stores its URL and title in a pending request
 * and asks for the permissions under code 0. When onRequestPermissionsResult sees all permissions
 * granted, it replays the pending request, after which the slot is cleared. The pending request
 * holds the activity weakly, so it does not keep a destroyed activity alive.
 */
package gartevo.sketchar.browser;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class BrowserActivityPermissionsDispatcher {
    private static final int REQUEST_OPENURL = 0;
    private static final String[] PERMISSION_OPENURL = new String[]{"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE"};
    /**
     * Single static slot shared by all calls. A second openUrlWithCheck before the result arrives
     * replaces the first request, so only the latest URL is opened.
     */
    private static GrantableRequest PENDING_OPENURL;

    private BrowserActivityPermissionsDispatcher() {
    }

    static void openUrlWithCheck(BrowserActivity target, String tUrl, String tUrlTitle) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENURL)) {
            target.openUrl(tUrl, tUrlTitle);
        } else {
            PENDING_OPENURL = new BrowserActivityPermissionsDispatcher.OpenUrlPermissionRequest(target, tUrl, tUrlTitle);
            ActivityCompat.requestPermissions(target, PERMISSION_OPENURL, 0);
        }
    }

    static void onRequestPermissionsResult(BrowserActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 0:
                if(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENURL)) {
                    return;
                }

                if(PermissionUtils.verifyPermissions(grantResults) && PENDING_OPENURL != null) {
                    PENDING_OPENURL.grant();
                }

                // Cleared whether or not the permissions were granted, so a later result cannot
                // open this URL again.
                PENDING_OPENURL = null;
            default:
        }
    }

    /**
     * proceed re-issues the same permission request, cancel does nothing, and grant opens the
     * stored URL with its title. Both proceed and grant return without effect once the activity
     * has been garbage-collected.
     */
    private static final class OpenUrlPermissionRequest implements GrantableRequest {
        private final WeakReference<BrowserActivity> weakTarget;
        private final String url;
        private final String title;

        private OpenUrlPermissionRequest(BrowserActivity target, String tUrl, String tUrlTitle) {
            this.weakTarget = new WeakReference(target);
            this.url = tUrl;
            this.title = tUrlTitle;
        }

        public void proceed() {
            BrowserActivity target = (BrowserActivity)this.weakTarget.get();
            if(target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, BrowserActivityPermissionsDispatcher.PERMISSION_OPENURL, 0);
        }

        public void cancel() {
        }

        public void grant() {
            BrowserActivity target = (BrowserActivity)this.weakTarget.get();
            if(target == null) {
                return;
            }

            target.openUrl(this.url, this.title);
        }
    }
}
