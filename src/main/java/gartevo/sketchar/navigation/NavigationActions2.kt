package gartevo.sketchar.navigation

/**
 * The hub's navigation: everything of [NavigationActions], plus the calls that take a paywall
 * source code.
 */
interface NavigationActions2 : NavigationActions {

    /** Opens the paywall for the source code [from]; the same as [openPaywall]. */
    fun navigate(from: Int, discountDuration: Int?) = openPaywall(from, discountDuration)
}
