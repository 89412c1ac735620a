package gartevo.sketchar.utils

/**
 * How [PermissionHelper] treats a refused permission. Each handler gets the pending request, so
 * its dialog can proceed, cancel or open the app settings.
 *
 * @param requiresSkipButton whether a rationale is shown before asking again
 * @param finishOnBack whether a permanent refusal is handled (offering the app settings)
 * @param onShowDeniedDialog the rationale, shown before asking again
 * @param onRequestPermission shown after a permanent refusal
 * @param onDismissRequestPermission shown after a plain refusal
 */
class PermissionOptions(
    var requiresSkipButton: Boolean = true,
    var finishOnBack: Boolean = true,
    var onShowDeniedDialog: ((PermissionRationaleActions) -> Unit)? = null,
    var onRequestPermission: ((PermissionRationaleActions) -> Unit)? = null,
    var onDismissRequestPermission: ((PermissionRationaleActions) -> Unit)? = null
)
