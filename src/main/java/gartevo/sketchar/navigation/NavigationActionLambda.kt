/*
 * No-argument callback that calls navigationActions.navigate with 37 and a null second argument.
 */
package gartevo.sketchar.navigation

import gartevo.sketchar.navigation.HubNavigationActions

class NavigationActionLambda(private val navigationActions: HubNavigationActions) : () -> Unit {
    override fun invoke() {
        navigationActions.navigate(
            37,
            null
        )
    }
}
