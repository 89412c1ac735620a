/*
 * Lays out the navigation host in one full-size box: the navigation display for the back stack,
 * then, when visible, the bottom tab bar, a fading center loader, and the popups. Box children are
 * drawn in the order they are emitted, so each later layer sits above the earlier ones. The back
 * stack list is shared: the display reads it, back presses pop it, the tab bar receives it, and an
 * effect refills it when it becomes empty. Tab visibility, the loader and the popup flags are
 * snapshot states, so changing one recomposes only the parts that read it.
 */
package gartevo.sketchar.navigation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.ui.NavDisplay
import gartevo.sketchar.main.banner.BannersAdaptyHelper
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.navigation.helpers.PopupState
import gartevo.sketchar.ChallengeNavigation.Destination as Tab

internal class NavHostContent(
    private val tabbarVisibility: State<Boolean>,
    private val loaderInCenter: MutableState<Boolean>,
    private val backStack: SnapshotStateList<Destination>,
    private val contentResolver: NavigationEventHandler,
    private val selectedTab: State<Tab>,
    private val navigationActions: HubNavigationActions,
    private val bannersAdaptyHelper: BannersAdaptyHelper,
    private val popupHelper: PopupState
) {
    @Composable
    operator fun invoke(scope: SharedTransitionScope) {
        // Root box holding the navigation display, the tab bar, the loader and the popups
        Box(Modifier.fillMaxSize()) {
            // Box with the navigation display; it is closed before the tab bar is emitted, or the
            // tab bar would nest inside it.
            Box(Modifier.fillMaxSize()) {
                val stateDecorator = rememberSaveableStateHolderNavEntryDecorator<Destination>()
                val viewModelDecorator = rememberViewModelStoreNavEntryDecorator<Destination>()
                // The list keeps the saveable state decorator ahead of the view model store
                // decorator and is rebuilt only when either instance changes.
                val entryDecorators = remember(stateDecorator, viewModelDecorator) { listOf(stateDecorator, viewModelDecorator) }
                // Back pops the last entry; removeLastOrNull returns null instead of throwing when
                // the list is already empty.
                val onBack: () -> Unit = remember(backStack) { { backStack.removeLastOrNull() } }
                // Remembered without keys, so the same overlay strategy instance is kept across
                // recompositions.
                val sceneStrategy = remember { OverlaySceneStrategy<Destination>() }
                // The provider captures backStack, contentResolver and scope, so a change in any
                // of them rebuilds it.
                val entryProvider = remember(backStack, contentResolver, scope) { NavEntryProvider(backStack, contentResolver, scope) }
                // An empty back stack shows no display; the effect puts the hub back instead.
                if (backStack.isEmpty()) {
                    // Keyed on the list instance, so adding or removing entries does not restart
                    // the effect; once the list is no longer empty this branch leaves composition
                    // and the effect is cancelled.
                    LaunchedEffect(backStack) { EnsureHomeOnBackStack(backStack).ensureHome() }
                } else {
                    NavDisplay(
                        backStack = backStack,
                        onBack = onBack,
                        entryDecorators = entryDecorators,
                        sceneStrategies = listOf(sceneStrategy),
                        entryProvider = entryProvider,
                    )
                }
            }

            // The tab bar box exists only while visibility is true.
            if (tabbarVisibility.value) {
                // Aligned to the bottom center of the root box, on top of the navigation display.
                Box(Modifier.align(Alignment.BottomCenter)) {
                    SketcharTheme(isSystemInDarkTheme()) {
                        // Receives the visibility state itself, not only its current value, along
                        // with the shared back stack.
                        TabbarContent(selectedTab, tabbarVisibility, backStack, navigationActions, bannersAdaptyHelper)
                    }
                }
            }

            // Fades in and out with the loader flag and is drawn over both the display and the tab
            // bar.
            AnimatedVisibility(loaderInCenter.value, enter = fadeIn(), exit = fadeOut(), content = NavigationComposables.loadingBox)

            // The scope is tied to this composition, so coroutines the popup actions launch in it
            // are cancelled when the host leaves composition.
            val coroutinesScope = rememberCoroutineScope()
            SketcharTheme(isSystemInDarkTheme()) {
                // A new PopupsContent is built on each recomposition of this block and invoked at
                // once; being emitted last, the popups are drawn on top.
                PopupsContent(popupHelper, navigationActions, coroutinesScope)()
            }
        }
    }
}
