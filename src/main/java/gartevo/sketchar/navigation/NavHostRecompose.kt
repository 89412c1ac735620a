/*
 * Restart lambda that runs NavigationHost.setupNavigation again with the handler, loader state,
 * navigation actions, banner helper, back stack and popup state it captured when created. The
 * changed value it is invoked with is not used; instead the stored flags, with the lowest bit ORed
 * in, go through updateChangedFlags before being passed on.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda
import gartevo.sketchar.main.banner.BannersAdaptyHelper
import gartevo.sketchar.navigation.helpers.PopupState

internal class NavHostRecompose(
    private val contentResolver: NavigationEventHandler,
    private val loaderInCenter: MutableState<Boolean>,
    private val navigationActions: HubNavigationActions,
    private val bannersAdaptyHelper: BannersAdaptyHelper,
    private val backStack: SnapshotStateList<Destination>,
    private val popupHelper: PopupState,
    private val changedFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        `$changed`: Int
    ) {
        NavigationHost.setupNavigation(
            contentResolver,
            loaderInCenter,
            navigationActions,
            bannersAdaptyHelper,
            backStack,
            popupHelper,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
