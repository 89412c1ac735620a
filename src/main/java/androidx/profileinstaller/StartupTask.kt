/*
 * Runnable that performs one startup job, chosen by the action code passed in. Action 0 hands
 * action 1 to a background executor and returns at once. Actions 2 and 3 each show a toast. Any
 * other code installs the Play Services security provider and logs failures instead of throwing.
 */
package androidx.profileinstaller

import android.content.Context
import android.widget.Toast
import androidx.camera.compose.k
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.NetworkUtils
import gartevo.sketchar.draw.gpu.video.BaseRenderThread

class StartupTask(
    private val context: Context,
    private val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                // Core size 0 with max 1 and an unbounded queue gives at most one worker, started
                // on demand. Its zero keep-alive lets that thread end as soon as it is idle.
                val executor = ThreadPoolExecutor(
                    0, 1, 0L, TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue()
                )
                // The caller does not wait for action 1, which runs on the worker thread.
                executor.execute(StartupTask(context, 1))
                return
            }

            1 -> {
                val executor = k()
                f.b(context, executor, f.a, false)
                return
            }

            2 -> {
                // Referencing the object makes sure it is initialized
                val networkUtils = NetworkUtils
                // The string is looked up by name at run time. If no such resource exists in that
                // package, getIdentifier returns 0 and no toast is shown.
                val resId = context.resources.getIdentifier(
                    "alert_message_no_internet",
                    "string",
                    "gartevo.sketchar"
                )
                if (resId != 0) {
                    Toast.makeText(context.applicationContext, resId, Toast.LENGTH_SHORT).show()
                }
                return
            }

            3 -> {
                // Reading the field makes sure the class is initialized
                val statusOk = BaseRenderThread.STATUS_OK
                Toast.makeText(context, R.string.multiplayer_not_enough_memory_timelapse, Toast.LENGTH_LONG).show()
                return
            }

            else -> {
                // Each failure path below only logs and prints the stack trace, so a missing or
                // outdated Play Services never propagates to the caller.
                try {
                    ProviderInstaller.installIfNeeded(context)
                    TimberLogger.logDebug("ProviderInstaller", "Security provider installed successfully")
                } catch (e: GooglePlayServicesRepairableException) {
                    TimberLogger.logWarning("ProviderInstaller", "Failed to install security provider (repairable): ${e.message}")
                    e.printStackTrace()
                } catch (e: GooglePlayServicesNotAvailableException) {
                    TimberLogger.logWarning("ProviderInstaller", "Failed to install security provider (not available): ${e.message}")
                    e.printStackTrace()
                } catch (e: Exception) {
                    TimberLogger.logWarning("ProviderInstaller", "Unexpected error installing security provider: ${e.message}")
                    e.printStackTrace()
                }
                return
            }
        }
    }
}
