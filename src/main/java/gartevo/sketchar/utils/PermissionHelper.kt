/*
 * Each request registers its own result launcher under a fresh key, so separate requests never
 * share a callback. Grants are checked twice: once before launching, from current grants and the
 * rationale flag, and again in the result callback after the system dialog. Each exit (grant,
 * cancel, settings, or a plain refusal with no handler) unregisters the launcher.
 */
package gartevo.sketchar.utils

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runtime permission requests: the callback runs once every permission is granted; a refusal goes
 * to the handlers of [PermissionOptions].
 */
object PermissionHelper {

    /**
     * Keeps registry keys distinct across calls and threads.
     */
    private val requestCounter = AtomicInteger()

    /**
     * Same as request, for callers that don't need the actions passed to onGrant.
     */
    fun requestPermissions(
        activity: ComponentActivity,
        permissions: Array<String>,
        options: PermissionOptions,
        callback: () -> Unit
    ) = request(activity, permissions, options) { callback() }

    fun request(
        activity: ComponentActivity,
        permissions: Array<String>,
        options: PermissionOptions,
        onGrant: (PermissionRationaleActions) -> Unit
    ) {
        // lateinit breaks the cycle: the result callback uses the actions, and the actions use the
        // launcher.
        lateinit var actions: PermissionRationaleActions
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        // Registered without a lifecycle owner, so it stays registered until unregister is called.
        launcher = activity.activityResultRegistry.register(
            "permission_request_" + requestCounter.incrementAndGet(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            val denied = permissions.filter { result[it] != true && !isGranted(activity, it) }
            when {
                // A permission counts as granted if either the result map or a fresh check reports
                // it.
                denied.isEmpty() -> { launcher.unregister(); onGrant(actions) }
                // No rationale for any denied permission right after a request usually means a
                // permanent refusal, so the settings-capable handler is used.
                options.finishOnBack && options.onRequestPermission != null &&
                    denied.none { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } ->
                    options.onRequestPermission?.invoke(actions)
                else -> options.onDismissRequestPermission?.invoke(actions) ?: launcher.unregister()
            }
        }
        actions = PermissionRationaleActions(
            onProceed = { launcher.launch(permissions) },
            onCancel = { launcher.unregister() },
            onOpenSettings = {
                launcher.unregister()
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
        )
        // Checked first, so an already granted set skips the system dialog.
        val missing = permissions.filter { !isGranted(activity, it) }
        when {
            missing.isEmpty() -> { launcher.unregister(); onGrant(actions) }
            // With a rationale due, the dialog comes first, and its onProceed launches the
            // request.
            options.requiresSkipButton && options.onShowDeniedDialog != null &&
                missing.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } ->
                options.onShowDeniedDialog?.invoke(actions)
            else -> launcher.launch(permissions)
        }
    }

    private fun isGranted(activity: ComponentActivity, permission: String) =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
}
