package gartevo.sketchar.navigation.content

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import gartevo.sketchar.collab.add.AddCollabViewModel
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction

/**
 * The add-collab screen: builds the view model for [navKey], forwards its events (theme selection,
 * cancel) and navigation effects, and draws the form.
 */
@Composable
fun AddCollabScreen(
    navKey: Destination.AddCollab,
    onNavigationEvent: suspend (NavAction) -> Unit,
) {
    val viewModel: AddCollabViewModel = hiltViewModel(
        creationCallback = { factory: AddCollabViewModel.Factory -> AddCollabViewModelFactory(navKey)(factory) }
    )
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The chosen themes come back through the result handler into the view model.
    val themeSelectionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = remember(viewModel) { AddCollabResultHandler(viewModel) }
    )
    LaunchedEffect(viewModel) { AddCollabEventsEffect(viewModel, onNavigationEvent, context, themeSelectionLauncher) }
    LaunchedEffect(viewModel, block = AddCollabNavigationCollector(viewModel, onNavigationEvent))
    AddCollabContent(viewModel.state.collectAsState(), scope, viewModel)
}
