/*
 * Ignores the emitted value; each emission confirms the install through DrawBaseActivity and then
 * asks ARCore to install or update itself for this activity.
 */
package gartevo.sketchar.draw

import com.google.ar.core.ArCoreApk
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.TimberLogger

/**
 * FlowCollector для установки ARCore SDK.
 */
internal class ArCoreInstallCollector(
    private val activity: DrawBaseActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        DrawBaseActivity.confirmArCoreInstall()
        try {
            // Passing true lets ARCore prompt the user, and INSTALL_REQUESTED means the activity
            // will be paused for the installation.
            val installStatus = ArCoreApk.getInstance().requestInstall(activity, true)
            if (installStatus == ArCoreApk.InstallStatus.INSTALL_REQUESTED) {
                activity.markInstallRequested()
            }
        } catch (ex: Exception) {
            // The failure is only logged, so the exception does not end the collection.
            TimberLogger.logException("requestInstall failed", ex)
        }
    }
}
