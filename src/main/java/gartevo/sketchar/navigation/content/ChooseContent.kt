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
import gartevo.sketchar.choose.compose.PhoneGalleryTab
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
    // Null when the context is not a BaseBaseActivity; everything below receives it as nullable.
    val activity = context as? BaseBaseActivity
    val coroutineScope = rememberCoroutineScope()
    val isHub = context is HubActivityV2

    // Runs start once per view model instance, not on every recomposition; a later navKey or
    // isPopup is not re-sent while the model stays the same.
    remember(model) {
        model.start(
            ChooseArtworkViewModel.UploadParams(
                collectionId = navKey.collectionId,
                contestId = navKey.contestId,
                isNftOn = navKey.isNftOn,
                isSingleSelect = navKey.isSingleSelect,
                isPopup = isPopup,
            ),
        )
    }

    // The effect object is remembered per isHub, so it is rebuilt and the effect restarted only
    // when isHub changes.
    DisposableEffect(isHub, remember(isHub) { HubDisposableEffect(isHub).invoke(this) })

    LaunchedEffect(model) { ChooseArtworkCollector2(model, activity, coroutineScope, onNavigationEvent) }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Only lifecycleOwner and model decide a restart; the effect object built on later
    // compositions is not used until a key changes.
    DisposableEffect(lifecycleOwner, model, ChooseArtworkBroadcastEffect(context, lifecycleOwner, model))

    val refresh = ChooseArtworkRefreshAction(model, coroutineScope, onNavigationEvent)
    // System back runs this action, not onBack; onBack goes only to the tab content.
    BackHandler(onBack = refresh)

    ThemeContent(isSystemInDarkTheme()) {
        ChooseArtworkTabContent(
            model = model,
            navKey = navKey,
            isPopup = isPopup,
            scope = coroutineScope,
            onNavigationEvent = onNavigationEvent,
            onBack = onBack,
            context = context,
            activity = activity,
            isHub = isHub,
        )
    }
}

/**
 * Fire-and-forget: if the scope is already cancelled, the dismissal never runs.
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
    // Any source not listed here renders nothing.
    when (source) {
        ArtworkSource.PHONE_GALLERY ->
            PhoneGalleryTab(
                vm.pickedFromPhone,
                onClick = ChooseArtworkUriHandler(vm),
                onDeletePhoneItem = ChooseArtworkPhoneDeleteHandler(vm),
            )

        ArtworkSource.PORTFOLIO -> GalleryGrid(
            vm.portfolioId ?: -1L, vm.allowedTypes,
            isPopup, ArtworkFilterPredicate(vm),
            ChooseArtworkFilterLambda(vm), vm.refreshTick,
        )

        ArtworkSource.PROJECTS -> ProjectsPickTab(
            vm.collectMediaIds(),
            ChooseArtworkSelector(vm),
            vm.refreshTick, onBack,
            extraContent = if (BaseApplication.DEBUG) ChooseArtworkTabContent2(vm) else null,
        )

        ArtworkSource.GALLERY ->
            photoPicker(
                allowedTypes = vm.allowedTypes,
                projectIds = vm.collectProjectArtworkIds(),
                onClick = ChooseArtworkDurationHandler(vm),
                refreshTick = vm.refreshTick, onBack = onBack,
            )

        else -> {}
    }
}
