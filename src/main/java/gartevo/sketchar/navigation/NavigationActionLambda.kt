package gartevo.sketchar.navigation

import gartevo.sketchar.navigation.NavigationActions2

class NavigationActionLambda(private val navigationActions: NavigationActions2) : () -> Unit {
    override fun invoke() {
        // Uses a fixed target with a null argument, and every call navigates again.
        navigationActions.navigate(
            37,
            null
        )
    }
}
