/*
 * Purchase callback that calls navigate with 49 and null when purchased is false; true does
 * nothing.
 */
package gartevo.sketchar.navigation

import gartevo.sketchar.navigation.HubNavigationActions

class PurchaseResultListener(private val navigationActions: HubNavigationActions) : (Boolean) -> Unit {
    override fun invoke(purchased: Boolean) {
        if (!purchased) navigationActions.navigate(49, null)
    }
}
