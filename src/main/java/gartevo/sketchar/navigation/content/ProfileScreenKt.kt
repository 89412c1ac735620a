package gartevo.sketchar.navigation.content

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
    val activity = context as? BaseBaseActivity
    val scope = rememberCoroutineScope()

    // Scope the ViewModel to the username
    val viewModel: ProfileViewModel = hiltViewModel(key = "profile_${navKey.userName}")

    // Start the viewmodel only once using remember with the viewModel
    remember(viewModel) {
        viewModel.start(navKey.userName)
    }

    // Access the app component for the sync helper
    val syncHelper = remember { BaseApplication.appComponent.syncHelper() }
    val showLogin = remember { mutableStateOf(false) }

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
            showLogin,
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
        ProfileLoadingContent(showLoading, viewModel, showLogin)
    }
}

/**
 * When activity is null or has no authorisation helper, nothing happens and action never runs.
 */
internal fun requestProfileAuthorisation(activity: BaseBaseActivity?, action: () -> Unit) {
    val helper = activity?.authorisationHelper
    helper?.requireLogin(
        "profile",
        Runnable {
            action()
        },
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
