/*
 * Builds the app's main tabbed screen, where a Navigation 3 NavDisplay shows the top of a snapshot
 * back stack of NavigationKey values, with a bottom tab bar, an optional offer banner, a fading
 * loader and a rate-us dialog layered over it. The back stack is the shared state: the highlighted
 * tab is derived from its last key, and tab taps change it. NavDisplay calls entryProvider for
 * each key, which attaches transition metadata, switches tab-bar visibility and takes its content
 * from contentResolver. Back presses drop only the top key.
 */
package gartevo.sketchar.navigation

import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.ui.NavDisplay
import androidx.navigation3.scene.rememberSceneSetupNavEntryDecorator
import kotlinx.coroutines.launch
import gartevo.sketchar.HubActivity
import gartevo.sketchar.main.banner.BannersAdaptyHelper
import gartevo.sketchar.main.banner.BannersHelper
import gartevo.sketchar.main.banner.LimitedOfferBanner
import gartevo.sketchar.main.ui.RateUsDialog
import gartevo.sketchar.main.ui.Tabbar3
import gartevo.sketchar.navigation.helpers.PopupHelper
import gartevo.sketchar.purchase.PaywallFragment
import gartevo.sketchar.shared.ui.extension.topBarPadding
import gartevo.sketchar.view.DebugLog

@Composable
fun MainPage(
    contentResolver: ContentResolver,
    loaderInCenter: MutableState<Boolean>,
    navigationActions: NavigationActions,
    bannersAdaptyHelper: BannersAdaptyHelper,
    backStack: SnapshotStateList<NavigationKey>,
    popupHelper: PopupHelper
) {
    // Written by entryProvider while entries are built, and also handed to Tabbar3, so either side
    // can hide the bar.
    val tabbarVisible = remember { mutableStateOf(true) }
    // Recomputed whenever the last key changes; backStack must hold at least one key, since last()
    // throws on an empty list.
    val currentTab by remember {
        derivedStateOf {
            when(backStack.last()) {
                is NavigationKey.Explore -> HubActivity.Companion.MainTabs.FEED
                NavigationKey.Hub -> HubActivity.Companion.MainTabs.HUB
                NavigationKey.Collab -> HubActivity.Companion.MainTabs.COLLAB
                // Streak has no tab of its own, so the bar keeps HUB highlighted while it shows.
                NavigationKey.Streak -> HubActivity.Companion.MainTabs.HUB
                is NavigationKey.School -> HubActivity.Companion.MainTabs.COURSES
                NavigationKey.Contest -> HubActivity.Companion.MainTabs.CONTESTS
            }
        }
    }

    // One instance is shared by the outer Box and, with top-bar padding added, the inner one.
    val modifier = Modifier.fillMaxSize()

    // The Int from NavDisplay is ignored and exactly one key is removed; on an empty stack
    // removeLastOrNull does nothing.
    val popBackStack: (Int) -> Unit = remember(backStack) {
        { _ -> backStack.removeLastOrNull() }
    }

    val entryProvider: (NavigationKey) -> NavEntry<NavigationKey> = { key ->
        DebugLog.d("NavDisplay", "entryProvider key $key")
        val metadata = when (key::class) {
            // Streak gets its own transition metadata instead of the tab-to-tab one.
            NavigationKey.Streak::class -> {
                TabNavigationAnimations.createStreakEntryMetadata()
            }
            else -> {
                val currentTabIndex = when (key) {
                    is NavigationKey.Explore -> HubActivity.Companion.MainTabs.FEED
                    NavigationKey.Hub -> HubActivity.Companion.MainTabs.HUB
                    NavigationKey.Collab -> HubActivity.Companion.MainTabs.COLLAB
                    is NavigationKey.School -> HubActivity.Companion.MainTabs.COURSES
                    // For transition metadata, Contest maps to the PAYWALL index, while the
                    // highlighted tab above uses CONTESTS.
                    NavigationKey.Contest -> HubActivity.Companion.MainTabs.PAYWALL
                    NavigationKey.Streak -> HubActivity.Companion.MainTabs.HUB
                }

                // The "from" tab is taken from the bottom of the stack, not the previous top. With
                // [Hub, Explore] the Explore entry animates from HUB to FEED, and an empty stack
                // falls back to HUB.
                val previousTabIndex = when (backStack.firstOrNull()) {
                    is NavigationKey.Explore -> HubActivity.Companion.MainTabs.FEED
                    NavigationKey.Hub -> HubActivity.Companion.MainTabs.HUB
                    NavigationKey.Collab -> HubActivity.Companion.MainTabs.COLLAB
                    is NavigationKey.School -> HubActivity.Companion.MainTabs.COURSES
                    NavigationKey.Contest -> HubActivity.Companion.MainTabs.PAYWALL
                    NavigationKey.Streak -> HubActivity.Companion.MainTabs.HUB
                    null-> HubActivity.Companion.MainTabs.HUB
                }

                TabNavigationAnimations.createTabEntryMetadata(
                    from = previousTabIndex,
                    to = currentTabIndex
                )
            }
        }

        tabbarVisible.value = when(key) {
            // The tab bar is hidden only while a Streak entry is being provided, and every other
            // key shows it again.
            NavigationKey.Streak -> false
            else -> true
        }

        NavEntry(key, metadata = metadata) {
            // Content is looked up per key when the entry is drawn, so NavEntry holds no screen
            // itself.
            contentResolver.resolve(key).invoke()
        }
    }

    Box(modifier = modifier) {

        Box(modifier.topBarPadding()) {
            // The decorators give each entry its own saveable state and its own ViewModel store
            // for as long as its key stays on the stack.
            NavDisplay(
                backStack = backStack,
                onBack = popBackStack,
                entryProvider = entryProvider,
                entryDecorators = listOf(
                    rememberSceneSetupNavEntryDecorator(),
                    rememberSaveableStateHolderNavEntryDecorator(),
                    rememberViewModelStoreNavEntryDecorator()
                )
            )
        }

        // The bar is removed from composition entirely, not just hidden, when the flag is false.
        if (tabbarVisible.value) {
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                Tabbar3(
                    currentTab = currentTab,
                    tabbarVisible = tabbarVisible,
                    listener = { tabName ->
                        if (tabName == HubActivity.Companion.MainTabs.COURSES) PaywallFragment.getIsNative { isNative ->
                            if (! isNative) {
                                // The paywall check runs in a callback, and the School key below
                                // is still added whether or not the paywall opens.
                                navigationActions.openPaywall(49)
                            }
                        }
                        if (backStack.size > 1) backStack.removeFirstOrNull()

                        val key = when (tabName) {
                            // Explore() and School() create new instances on each tap, which is
                            // why the when blocks above match them with is.
                            HubActivity.Companion.MainTabs.FEED -> NavigationKey.Explore()
                            HubActivity.Companion.MainTabs.HUB -> NavigationKey.Hub
                            HubActivity.Companion.MainTabs.COURSES -> NavigationKey.School()
                            HubActivity.Companion.MainTabs.COLLAB -> NavigationKey.Collab
                            // PAYWALL and CONTESTS both lead to the Contest key.
                            HubActivity.Companion.MainTabs.PAYWALL -> NavigationKey.Contest
                            HubActivity.Companion.MainTabs.CONTESTS -> NavigationKey.Contest
                        }
                        backStack.add(key)
                        DebugLog.d("NavDisplay", "listener $backStack")
                    }
                ) {
                    // Collects the shared flow, so the banner appears or disappears as that flow
                    // changes.
                    val bannersVisible by BannersHelper.bannersVisible.collectAsState()
                    if (bannersVisible) {
                        LimitedOfferBanner(
                            bannersAdaptyHelper.smallBannerState,
                            modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 9.dp),
                            onClick = { navigationActions.openPaywall(37) },
                        )
                    }
                }
            }
        }

        // Fades the loader over all other content whenever loaderInCenter turns true.
        AnimatedVisibility(loaderInCenter.value, enter = fadeIn(), exit = fadeOut()) {
            Loader()
        }

        // The scope is tied to this composable, so launched rate-us actions are cancelled if
        // MainPage leaves composition.
        val scope = rememberCoroutineScope()
        val activity = LocalActivity.current
        // Both buttons hide the dialog at once rather than after the launched action finishes, and
        // onClose is remembered per popupHelper so it keeps the same lambda across recompositions.
        RateUsDialog(
            isVisible = popupHelper.rateUsDialogVisible.value,
            onClose = remember(popupHelper) { { popupHelper.rateUsDialogVisible.value = false } },
            onYesClick = { scope.launch { navigationActions.onRateUsYesClick() } ;popupHelper.rateUsDialogVisible.value = false },
            onNoClick = { scope.launch { navigationActions.onRateUsNoClick() } ;popupHelper.rateUsDialogVisible.value = false }
        )
    }
}
