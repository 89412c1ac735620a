/*
 * Starts and stops SessionService through the given Context, with isStarted making repeated start
 * calls skip the system call until stopSessionService clears it. Failures are logged, not thrown.
 */
package com.eltenix.analytics.internal.utils

import android.content.Context
import android.content.Intent

import com.eltenix.analytics.internal.lifecycle.service.SessionService
import com.eltenix.analytics.internal.logger.Logger

/*
 * Service instance depending on platform
 */
internal class Service(val context: Context) : IService {
    private var isStarted = false

    override fun startSessionService() {
        // The session service is only managed by the native build
        if ("Native" == "Native" && !isStarted) {
            // Set before the attempt, so a start that throws is not retried until
            // stopSessionService runs.
            isStarted = true
            try {
                context.startService(Intent(context, SessionService::class.java))
            } catch (e: IllegalStateException) {
                Logger.error("Not allowed to start SessionService, app is in background")
            } catch (e: Exception) {
                Logger.error("SessionService can't be created", e)
            }
        }
    }

    override fun stopSessionService() {
        if ("Native" == "Native") {
            try {
                context.stopService(Intent(context, SessionService::class.java))
                // Cleared only after stopService returns; if stopping throws, the flag stays set
                // and later starts are skipped.
                isStarted = false
                Logger.debug("Session service is removed")
            } catch (e: Exception) {
                Logger.error("SessionService can't be finished", e)
            }
        }
    }
}
