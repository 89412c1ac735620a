/*
 * Runs the profile fragment's setAdapter only once read-external-storage permission is held, and
 * otherwise requests it through the fragment. The fragment must pass the result to
 * onRequestPermissionsResult, which calls setAdapter on a grant and showDenied on a denial.
 * Nothing is stored between the request and the result.
 */
package gartevo.sketchar.profile;

import android.support.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

final class ProfileFragmentPermissionsDispatcher {
  private static final int REQUEST_SETADAPTER = 5;

  private static final String[] PERMISSION_SETADAPTER = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private ProfileFragmentPermissionsDispatcher() {
  }

  static void setAdapterWithCheck(@NonNull ProfileFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SETADAPTER)) {
      target.setAdapter();
    } else {
      // Requesting through the fragment sends the answer to the fragment's own result callback
      // under code 5.
      target.requestPermissions(PERMISSION_SETADAPTER, REQUEST_SETADAPTER);
    }
  }

  static void onRequestPermissionsResult(@NonNull ProfileFragment target, int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SETADAPTER:
        // For apps targeting below API 23, a missing permission is reported through showDenied
        // without checking the grant results.
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SETADAPTER)) {
          target.showDenied();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.setAdapter();
        } else {
          target.showDenied();
        }
        break;
      default:
        break;
    }
  }
}
