/*
 * Renders the choose-artwork screen as a composable function object, passing the view model's
 * waiting state and callback objects built from the constructor arguments. The popup flag chooses
 * the title and rounded styling, and it is also handed to the action handler. Each tab's content
 * is built on request through the tabPage lambda.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.choose.compose.ChooseArtworkScreen
import gartevo.sketchar.choose.compose.ChooseArtworkViewModel
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoadingBox

internal class ChooseArtworkContentLambda(
    private val model: ChooseArtworkViewModel,
    private val navKey: Destination.ChooseArtwork,
    private val popup: Boolean,
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val onPopupResult: () -> Unit,
    private val context: Context,
    private val activity: BaseBaseActivity?,
    private val inHub: Boolean
) : @Composable () -> Unit {
    
    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier.fillMaxSize(1f)
        ) {
            ChooseArtworkScreen(
                model = model,
                waiting = model.isWaiting,
                titleRes = if (popup) R.string.publish_artworks_add_title else R.string.next_button_title,
                onClose = ChooseArtworkReloadAction(model, scope, onNavigationEvent),
                onAction = ChooseArtworkAction(popup, model, onPopupResult, context, activity, scope, onNavigationEvent),
                onRemove = ChooseArtworkSelectLambda(model),
                rounded = popup,
                tabPage = { tab -> ChooseArtworkTabContent(tab, model, navKey, inHub, context, scope, onNavigationEvent) },
            )
            // Drawn after the screen in the same Box, so the loading overlay sits on top of it
            // while the model is waiting.
            if (model.isWaiting) ImageLoadingBox()
        }
    }
}
