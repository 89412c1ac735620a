/*
 * Gates opening a saved project by filename behind the write-external-storage and camera
 * permissions. When both are held, openExistingProjectWithCheck opens the project directly.
 * Otherwise it stores the filename in a static pending request and asks through the fragment.
 * onRequestPermissionsResult must receive the fragment's result: a passing result opens the parked
 * file, and a failing one calls showDeniedCamera.
 */
package gartevo.sketchar.profile;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ProfileMyProjectsFragmentPermissionsDispatcher {
  private static final int REQUEST_OPENEXISTINGPROJECT = 6;

  private static final String[] PERMISSION_OPENEXISTINGPROJECT = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  /**
   * Only one pending open is held at a time. A newer request replaces the filename of an earlier
   * one that is still waiting.
   */
  private static GrantableRequest PENDING_OPENEXISTINGPROJECT;

  private ProfileMyProjectsFragmentPermissionsDispatcher() {
  }

  static void openExistingProjectWithCheck(@NonNull ProfileMyProjectsFragment target,
      String filename) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_OPENEXISTINGPROJECT)) {
      target.openExistingProject(filename);
    } else {
      PENDING_OPENEXISTINGPROJECT = new ProfileMyProjectsFragmentPermissionsDispatcher.OpenExistingProjectPermissionRequest(target, filename);
      target.requestPermissions(PERMISSION_OPENEXISTINGPROJECT, REQUEST_OPENEXISTINGPROJECT);
    }
  }

  static void onRequestPermissionsResult(@NonNull ProfileMyProjectsFragment target,
      int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENEXISTINGPROJECT:
        // On targets below API 23 a missing permission ends handling silently. showDeniedCamera is
        // not called and the pending request is not cleared.
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_OPENEXISTINGPROJECT)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_OPENEXISTINGPROJECT != null) {
            PENDING_OPENEXISTINGPROJECT.grant();
          }
        } else {
          target.showDeniedCamera();
        }
        // Cleared after both grant and denial, so each stored filename is used at most once.
        PENDING_OPENEXISTINGPROJECT = null;
        break;
      default:
        break;
    }
  }

  private static final class OpenExistingProjectPermissionRequest implements GrantableRequest {
    /**
     * Weak so a waiting request cannot keep a destroyed fragment in memory. proceed and grant
     * quietly return once it has been collected.
     */
    private final WeakReference<ProfileMyProjectsFragment> weakTarget;

    private final String imageFilename;

    private OpenExistingProjectPermissionRequest(ProfileMyProjectsFragment target, String imageFilename) {
      this.weakTarget = new WeakReference<>(target);
      this.imageFilename = imageFilename;
    }

    /**
     * Asks again with the same request code, so the result is routed back to
     * onRequestPermissionsResult.
     */
    public void proceed() {
      ProfileMyProjectsFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_OPENEXISTINGPROJECT, REQUEST_OPENEXISTINGPROJECT);
    }

    public void cancel() {
    }

    public void grant() {
      ProfileMyProjectsFragment target = weakTarget.get();
      if (target == null) return;
      target.openExistingProject(this.imageFilename);
    }
  }
}
