/*
 * Hosts the hub screen and ties the hub view model, lifecycle tracking and picture sketchify flow
 * together. Lifecycle state is collected as Compose state, so each lifecycle transition restarts
 * both effects keyed on it. Gallery picks and selfie captures both go to the sketchify model with
 * the pending style. Every state holder and launcher is handed to SettingsContentScreen, whose
 * returned value is invoked inside the theme.
 */
package gartevo.sketchar.navigation.content

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import gartevo.sketchar.hub.HubViewModel
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.pictureedit.style.PictureStyle
import gartevo.sketchar.pictureedit.style.SelfieCameraActivity
import gartevo.sketchar.pictureedit.style.SketchifyViewModel

@Composable
fun HubNavigation(
    onNavigationEvent: suspend (NavAction) -> Unit,
    model: HubViewModel = hiltViewModel()
) {

    val scope = rememberCoroutineScope()
    // Keyed on the model instance, so recomposition does not restart this effect; only a different
    // model does.
    LaunchedEffect(model) { HubContentEffect(model, onNavigationEvent)() }
    val lifecycleState = LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()
    val context = LocalContext.current
    // The availability coroutine gets the application context, not the composition's context.
    val application = context.applicationContext
    // Plain remember, so unlike the saveable flags below this resets to true on recreation until
    // the coroutine updates it.
    val sketchifyAvailable = remember { mutableStateOf(true) }
    // Reruns on each lifecycle change, for example CREATED to RESUMED; the State itself is also
    // passed so the block can read later values.
    LaunchedEffect(
        lifecycleState.value,
        block = SketchifyAvailabilityCoroutine(sketchifyAvailable, application, lifecycleState)
    )
    // Shares the lifecycle key with the availability check, so both run again together after each
    // transition.
    LaunchedEffect(lifecycleState.value) { HubLifecycleEffect(model, lifecycleState) }
    // Resolved from the same ViewModelStoreOwner as the hub model.
    val sketchifyModel: SketchifyViewModel = hiltViewModel()
    // rememberSaveable keeps the sheets' visibility and the pending style across configuration
    // changes and recreation.
    val showStyleSheet = rememberSaveable { mutableStateOf(false) }
    val pendingStyle = rememberSaveable { mutableStateOf(PictureStyle.ORIGINAL) }
    // Gallery picks and selfie camera results both go to sketchifyModel with the pending style,
    // then open the style sheet.
    val pickImageLauncher = rememberLauncherForActivityResult(
        contract = androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(),
        onResult = PickedImageHandler(sketchifyModel, showStyleSheet, pendingStyle)
    )
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = SelfieCameraActivity.SelfieCameraContract(),
        onResult = SketchifyUriHandler(sketchifyModel, showStyleSheet, pendingStyle)
    )
    // Visibility of the image source sheet, saved like the style sheet flag.
    val showSourceSheet = rememberSaveable { mutableStateOf(false) }
    // SettingsContentScreen is constructed with all shared state, then invoked, inside a theme
    // that follows the system dark mode.
    SketcharTheme.ThemeContent(
        darkTheme = isSystemInDarkTheme(),
        content = {
            SettingsContentScreen(
                model,
                sketchifyAvailable,
                showSourceSheet,
                sketchifyModel,
                showStyleSheet,
                onNavigationEvent,
                scope,
                pickImageLauncher,
                pendingStyle,
                cameraLauncher,
            )()
        }
    )
}
