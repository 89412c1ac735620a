/*
 * Builds the artwork chooser screen. It starts the chooser model with the destination's filters
 * and routes the model's effects, broadcasts and back presses to navigation. It then renders the
 * cached content inside the system-theme wrapper. ChooseSourceSection picks the grid for each
 * source, and navigateBack sends a dismiss without waiting for it.
 */
package gartevo.sketchar.navigation.content

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.choose.ArtworkSources.ArtworkSource
import gartevo.sketchar.choose.compose.ChooseArtworkViewModel
import gartevo.sketchar.choose.compose.GalleryGrid
import gartevo.sketchar.choose.compose.PhoneGalleryGrid
import gartevo.sketchar.choose.compose.ProjectsPickTab
import gartevo.sketchar.choose.compose.photoPicker
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.navigation.NavAction

@Composable
fun ChooseArtworkContent(
    navKey: Destination.ChooseArtwork,
    onNavigationEvent: suspend (NavAction) -> Unit,
    isPopup: Boolean = false,
    onBack: () -> Unit = EmptyUnitAction,
    model: ChooseArtworkViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Null when the host is not a BaseBaseActivity, and passed on as null to the effect collector
    // and content.
    val activity = context as? BaseBaseActivity
    val coroutineScope = rememberCoroutineScope()
    val isHub = context is HubActivityV2

    // Keyed only on model, so start runs once per view model instance; a new navKey or isPopup
    // with the same model does not restart it.
    remember(model) {
        model.start(
            ChooseArtworkViewModel.Params(
                collectionId = navKey.collectionId,
                contestId = navKey.contestId,
                nftOn = navKey.nftOn,
                singleSelect = navKey.singleSelect,
                popup = isPopup,
            ),
        )
    }

    // The effect object is rebuilt and restarted only when isHub flips.
    DisposableEffect(isHub, effect = remember(isHub) { HubDisposableEffect(isHub) })

    LaunchedEffect(model) { CollectChooseArtworkEffects(model, activity, coroutineScope, onNavigationEvent) }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Disposed and registered again whenever the lifecycle owner or the model changes.
    DisposableEffect(lifecycleOwner, model, ChooseArtworkBroadcastEffect(context, lifecycleOwner, model))

    val refresh = ChooseArtworkRefreshAction(model, coroutineScope, onNavigationEvent)
    // System back presses run the refresh action, not navigateBack.
    BackHandler(onBack = refresh)

    ThemeContent(isSystemInDarkTheme()) {
        // Cached on these keys only; coroutineScope, onNavigationEvent and context are captured at
        // the first build and kept until one of the keys changes.
        remember(model, navKey, isPopup, onBack, activity, isHub) {
            ChooseArtworkContentLambda(model, navKey, isPopup, coroutineScope, onNavigationEvent, onBack, context, activity, isHub)
        }()
    }
}

/**
 * Returns at once, before the dismiss has been handled.
 */
fun navigateBack(scope: CoroutineScope, onNavigationEvent: suspend (NavAction) -> Unit) {
    val action = NavAction.Dismiss
    scope.launch { onNavigationEvent(action) }
}

@Composable
fun ChooseSourceSection(
    source: ArtworkSource,
    vm: ChooseArtworkViewModel,
    isPopup: Boolean,
    onBack: () -> Unit,
) {
    // Each source maps to one grid bound to the view model; any other source shows nothing.
    when (source) {
        // Media picked from the phone; a tap selects or deselects it by its uri.
        ArtworkSource.PHONE_GALLERY ->
            PhoneGalleryGrid(
                vm.pickedFromPhone,
                isSelected = ChooseArtworkFilterLambda(vm),
                onToggle = ChooseArtworkUriHandler(vm),
            )

        // The user's own published entries; a tap adds the entry from the database or removes it.
        ArtworkSource.PORTFOLIO -> GalleryGrid(
            vm.userId ?: -1L, vm.allowedTypes,
            isPopup, { entry -> vm.isSelected(entry.imageUrl) },
            { entry -> vm.toggleSelection(entry.imageUrl) { vm.addArtworkFromDatabase(entry.id) } },
            vm.refreshTick,
        )

        // Debug marks are computed only in debug builds, where a missing mark shows as an empty
        // string; release builds pass null.
        ArtworkSource.PROJECTS -> ProjectsPickTab(
            vm.collectMediaIds(),
            ChooseArtworkSelector(vm),
            vm.refreshTick, onBack,
            debugMark = if (BaseApplication.DEBUG) { item -> vm.debugMarkFor(item.id).orEmpty() } else null,
        )

        // Selection is rebuilt from the URLs of vm.selected on each composition, and toggles use
        // the same uri handler as the phone gallery.
        ArtworkSource.GALLERY ->
            photoPicker(
                allowedTypes = vm.allowedTypes,
                selectedIds = vm.selected.map { it.artworkUrl },
                onToggle = ChooseArtworkUriHandler(vm),
                reloadKey = vm.refreshTick, onGoToHub = onBack,
            )

        else -> {}
    }
}
