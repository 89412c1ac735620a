/*
 * Runs VR activation for one code as a suspending function object that drives the shared
 * ProjectsViewModel. It sets VRSyncState to loading, sends the code, then polls its status and
 * writes the outcome to VRSyncState: wrong code, success, timeout or unknown error.
 */
package gartevo.sketchar.projects

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.projects.vr.ui.VrBannerState

internal class ActivateVrCoroutine(
    private val model: ProjectsViewModel,
    private val code: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        model.VRSyncState.value = VrBannerState.LOADING

        try {
            val response = model.sketchARApiKotlin.sendOtp(code)

            // Any non-null error ends the attempt at once as a wrong code, without polling.
            if (response.error != null) {
                model.VRSyncState.value = VrBannerState.WRONG_CODE
                TimberLogger.logWarning("ProjectsViewModel", "VR activation failed: ${response.error}")
                return
            }

            val start = System.currentTimeMillis()

            // Poll the OTP status every three seconds for up to three minutes
            while (System.currentTimeMillis() - start < 3 * 60 * 1000) {

                val otpStatus = model.sketchARApiKotlin.getOtpStatus(code)

                TimberLogger.logDebug("otpStatus", otpStatus.toString())

                // Only the exact string "synced" ends the loop early; any other status, or null
                // data, waits and asks again.
                if (otpStatus.data?.status == "synced") {
                    model.VRSyncState.value = VrBannerState.SUCCESS
                    model.onEvent(ProjectEvent.VrSynced)
                    return
                }

                delay(3000)
            }

            // Reached only after the time limit passes with no synced status.
            model.VRSyncState.value = VrBannerState.TIMEOUT

        } catch (e: CancellationException) {
            // Rethrown so that cancelling the scope stops polling instead of being reported as an
            // unknown error.
            throw e
        } catch (e: Exception) {
            model.VRSyncState.value = VrBannerState.UNKNOWN_ERROR
            TimberLogger.logException("VR activation error", e)
        }
    }
}
