package gartevo.sketchar.navigation.content

import gartevo.sketchar.shared.ui.sharedcomposables.LoaderInCenter
import gartevo.sketchar.profile.ui.ProfilePage
import androidx.compose.ui.Modifier
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.profile.ui.ProfileUiEvent

@Composable
internal fun ProfileNavigationContent(
    navKey: Destination.Profile2,
    onNavigationEvent: suspend (NavAction) -> Unit,
) {
    val context = LocalContext.current
    // The profile works through its hosting activity (login, alerts, sync); it lives in the hub.
    val activity = context as? BaseBaseActivity ?: return
    val scope = rememberCoroutineScope()

    // Scope the ViewModel to the username
    val viewModel: ProfileViewModel = hiltViewModel(key = "profile_${navKey.userName}")

    // Start the viewmodel only once using remember with the viewModel
    remember(viewModel) {
        viewModel.start(navKey.userName)
    }

    // Access the app component for the sync helper
    val syncHelper = remember { BaseApplication.appComponent.syncHelper() }
    // Set by the event collector while an action (e.g. a sync) is running.
    val waiting = remember { mutableStateOf(false) }

    // This is a one-element array so the effects below share one mutable flag. Changing it does
    // not cause a recomposition.
    val doneLogged = remember { booleanArrayOf(false) }

    // This restarts only when a different ViewModel is returned, which happens when the user name
    // key changes.
    LaunchedEffect(viewModel) {
        ProfileNavContentCollector(
            viewModel,
            activity,
            doneLogged,
            syncHelper,
            scope,
            onNavigationEvent,
            waiting,
        ).collect()
    }

    // This runs once each time this content enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        ProfileAuthCheckCoroutine(context, activity).invoke()
    }

    DisposableEffect(Unit) {
        ProfileSyncEffect(context, doneLogged, activity, viewModel).invoke(this)
    }

    // Runs each time the lifecycle resumes
    LifecycleResumeEffect(Unit) {
        ProfileResumeEffect(doneLogged, scope, viewModel).invoke(this)
    }

    // Collect displayed user state
    val user by viewModel.displayedUser.collectAsState()
    // The spinner shows until the user has an id. A logged-out current profile never shows it,
    // even with no id.
    val showLoading = viewModel.profileState != ProfileViewModel.ProfileState.CurrentLoggedOut
            && user.id == null

    SketcharTheme(isSystemInDarkTheme()) {
        ProfileLoadingContent(showLoading, viewModel, waiting)
    }
}

/**
 * When activity is null or has no authorisation helper, nothing happens and action never runs.
 */
internal fun requestProfileAuthorisation(activity: BaseBaseActivity?, action: () -> Unit) {
    val helper = activity?.authorisationHelper
    helper?.requireLogin(
        "profile",
        action,
        -1
    )
}

/**
 * The event is sent in a new coroutine, so this returns before the ViewModel handles it.
 */
internal fun CoroutineScope.launchProfileAction(viewModel: ProfileViewModel, action: ProfileUiEvent) {
    launch {
        viewModel.onEvent(action)
    }
}

internal fun CoroutineScope.emitNavigationEvent(onNavigationEvent: suspend (NavAction) -> Unit, navAction: NavAction) {
    launch {
        onNavigationEvent(navAction)
    }
}

/** The profile page, covered by the center loader until the user is known or while an action waits. */
@Composable
private fun ProfileLoadingContent(showLoading: Boolean, viewModel: ProfileViewModel, waiting: State<Boolean>) {
    Box(modifier = Modifier.fillMaxSize()) {
        ProfilePage(viewModel)
        if (showLoading || waiting.value) {
            LoaderInCenter()
        }
    }
}
