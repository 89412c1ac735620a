/*
 * Holds three callbacks given at construction; each public method just invokes its matching
 * callback.
 */
package gartevo.sketchar.utils

class PermissionRationaleActions(
    private val onProceed: () -> Unit,
    private val onCancel: () -> Unit,
    private val onOpenSettings: () -> Unit
) {

    fun proceed() = onProceed()

    fun cancel() = onCancel()

    fun openSettings() = onOpenSettings()
}
