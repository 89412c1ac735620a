/*
 * Click handler that runs through debounceClick, sharing the lastClick array with it, and only
 * then asks the update helper to complete or start an in-app update. When activity is null, the
 * click does nothing.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.services.InAppUpdateHelper

/** Runs [SettingsNavContent.debounceClick] then invokes [InAppUpdateHelper.completeOrStartUpdate] with activity when non-null. */
internal class DebouncedUpdateClick(
    private val activity: BaseBaseActivity?,
    private val updateHelper: InAppUpdateHelper,
    private val lastClick: LongArray,
) : () -> Unit {
    override fun invoke() {
        debounceClick(lastClick) {
            activity?.let { updateHelper.completeOrStartUpdate(it) }
        }
    }
}
