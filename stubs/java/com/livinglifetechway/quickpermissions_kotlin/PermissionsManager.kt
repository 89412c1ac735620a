// Stand-in for QuickPermissions-Kotlin (com.github.quickpermissions:quickpermissions-kotlin), which no
// registry serves. It does the work with the platform API: the action runs at once when every
// permission is granted; otherwise a headless fragment asks for them (Activity Result API), runs
// the action once they are granted, and on a denial calls the app's rationale / permanently-denied /
// denied callbacks, or shows a plain dialog where the options ask for one and give no callback.
package com.livinglifetechway.quickpermissions_kotlin

import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsRequest

private const val TAG = "QuickPermissions"

fun Context?.runWithPermissions(
    vararg permissions: String,
    options: QuickPermissionsOptions = QuickPermissionsOptions(),
    callback: () -> Unit,
): Any? = runWithPermissionsHandler(this?.findActivity(), this, permissions, options, callback)

fun Fragment?.runWithPermissions(
    vararg permissions: String,
    options: QuickPermissionsOptions = QuickPermissionsOptions(),
    callback: () -> Unit,
): Any? = runWithPermissionsHandler(this?.activity, this?.context, permissions, options, callback)

private tailrec fun Context.findActivity(): FragmentActivity? = when (this) {
    is FragmentActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

private fun runWithPermissionsHandler(
    activity: FragmentActivity?,
    context: Context?,
    permissions: Array<out String>,
    options: QuickPermissionsOptions,
    callback: () -> Unit,
): Any? {
    // A null receiver is only logged here and the action does not run, where the library fails
    // with an exception.
    if (context == null) {
        Log.w(TAG, "no context: ${permissions.joinToString()} not requested")
        return null
    }
    if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
        callback()
        return null
    }
    // An activity is needed only from this point, and it is found by unwrapping the context's
    // ContextWrapper chain. Granted permissions therefore run the action from any context. Missing
    // permissions with no usable FragmentActivity are logged and dropped, where the library throws
    // IllegalStateException for any target other than an AppCompatActivity or a Fragment.
    if (activity == null || activity.isFinishing || activity.supportFragmentManager.isStateSaved) {
        Log.w(TAG, "no active FragmentActivity to ask for ${permissions.joinToString()}")
        return null
    }
    val fragment = PermissionCheckerFragment()
    fragment.setRequest(arrayOf(*permissions), options, callback)
    // A new fragment is added for each request, where the library reuses the one it finds under
    // its tag.
    activity.supportFragmentManager.beginTransaction().add(fragment, PermissionCheckerFragment.TAG).commitNow()
    fragment.request()
    return null
}

/** Headless fragment that asks for the permissions and routes the answer. */
class PermissionCheckerFragment : Fragment(), QuickPermissionsRequest.Handler {

    private var permissions: Array<String> = emptyArray()
    private var options = QuickPermissionsOptions()
    private var callback: (() -> Unit)? = null

    private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onResult() }
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onResult() }

    internal fun setRequest(permissions: Array<String>, options: QuickPermissionsOptions, callback: () -> Unit) {
        this.permissions = permissions
        this.options = options
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system: the action it guarded is gone with the old instance.
        if (callback == null) finish()
    }

    override fun request() {
        if (isAdded) launcher.launch(permissions)
    }

    override fun finish() {
        callback = null
        if (isAdded && !parentFragmentManager.isStateSaved) parentFragmentManager.beginTransaction().remove(this).commit()
    }

    override fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null))
        settingsLauncher.launch(intent)
    }

    private fun onResult() {
        val context = context ?: return
        val denied = permissions.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
        if (denied.isEmpty()) {
            val action = callback
            finish()
            action?.invoke()
            return
        }
        val rationale = denied.filter { shouldShowRequestPermissionRationale(it) }
        val permanentlyDenied = denied - rationale.toSet()
        val request = QuickPermissionsRequest(this, permissions, denied.toTypedArray(), permanentlyDenied.toTypedArray())
        when {
            rationale.isNotEmpty() && options.handleRationale ->
                options.rationaleMethod?.invoke(request) ?: showDialog(
                    request,
                    options.rationaleMessage.ifEmpty { "These permissions are needed for this feature. Please allow them." },
                    android.R.string.ok,
                ) { request() }
            rationale.isEmpty() && options.handlePermanentlyDenied ->
                options.permanentDeniedMethod?.invoke(request) ?: showDialog(
                    request,
                    options.permanentlyDeniedMessage.ifEmpty { "These permissions were denied. You can allow them in the app settings." },
                    android.R.string.ok,
                ) { openAppSettings() }
            else -> {
                options.permissionsDeniedMethod?.invoke(request)
                finish()
            }
        }
    }

    private fun showDialog(request: QuickPermissionsRequest, message: String, positive: Int, onPositive: () -> Unit) {
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positive) { _, _ -> onPositive() }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                options.permissionsDeniedMethod?.invoke(request)
                finish()
            }
            .show()
    }

    companion object {
        const val TAG = "QuickPermissionsKotlin"
    }
}
