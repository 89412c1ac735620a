/*
 * Wraps the sync-apps callback in a function object that forwards every invocation to it.
 */
package gartevo.sketchar.purchase.ui.featurebased_bottomsheet

private fun SyncAppsAction(onSyncAppsClick: () -> Unit) =
    object : () -> Unit {
        override fun invoke() {
            onSyncAppsClick()
        }
    }
