/*
 * Composable that passes the hub activity's content resolver, loader, navigation actions, banner
 * helper, back stack and popup helper to NavigationHost.setupNavigation.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.Composable

@Composable
internal fun HubContentLambda(
    activity: HubActivityV2
) {
    NavigationHost.setupNavigation(
            activity.contentResolver,
            activity.loaderInCenter,
            activity.navigationActions,
            activity.bannersAdaptyHelper,
            activity.backStack,
            activity.popupHelper
    )
}
