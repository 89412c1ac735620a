// Stand-in for QuickPermissions-Kotlin (com.github.quickpermissions:quickpermissions-kotlin), which no
// registry serves: the options of a permission request and the request handed to the app's
// rationale / denied callbacks.
package com.livinglifetechway.quickpermissions_kotlin.util

data class QuickPermissionsOptions(
    var handleRationale: Boolean = true,
    var rationaleMessage: String = "",
    var handlePermanentlyDenied: Boolean = true,
    var permanentlyDeniedMessage: String = "",
    var rationaleMethod: ((QuickPermissionsRequest) -> Unit)? = null,
    var permanentDeniedMethod: ((QuickPermissionsRequest) -> Unit)? = null,
    var permissionsDeniedMethod: ((QuickPermissionsRequest) -> Unit)? = null,
)

/** A permission request that was (partly) denied; the app decides how it goes on. */
class QuickPermissionsRequest internal constructor(
    private val handler: Handler,
    val permissions: Array<String>,
    val deniedPermissions: Array<String>,
    val permanentlyDeniedPermissions: Array<String>,
) {
    /** Asks for the permissions again. */
    fun proceed() = handler.request()

    /** Gives up; the guarded action does not run. */
    fun cancel() = handler.finish()

    /** Opens the app's system settings page; the permissions are checked again on return. */
    fun openAppSettings() = handler.openAppSettings()

    internal interface Handler {
        fun request()
        fun finish()
        fun openAppSettings()
    }
}
