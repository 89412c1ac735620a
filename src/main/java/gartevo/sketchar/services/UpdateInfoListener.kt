/*
 * Receives Play Core app update info, records its install status in ServicesHelper, and logs
 * downloading or downloaded states.
 */
package gartevo.sketchar.services

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.InstallStatus

import gartevo.sketchar.view.DebugLog

internal class UpdateInfoListener : (AppUpdateInfo) -> Unit {
    override fun invoke(info: AppUpdateInfo) {
        onUpdateInfo(info)
    }

    fun onUpdateInfo(info: AppUpdateInfo) {
        // Stored before the status checks, so the shared state is updated even on the early
        // return.
        ServicesHelper.installState = info.installStatus()
        info.updateAvailability()
        if (info.installStatus() == InstallStatus.DOWNLOADING) {
            DebugLog.d("UPDATE", "DOWNLOADING " + "?" + "%")
            return
        }
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            DebugLog.d("UPDATE", "DOWNLOADED")
        }
    }

    companion object {
        /**
         * Shared instance, created when the companion object is first accessed.
         */
        val instance = UpdateInfoListener()
    }
}
