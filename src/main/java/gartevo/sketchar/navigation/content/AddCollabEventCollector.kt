/*
 * Routes each add-collab UI event to its effect. Cancel becomes a Dismiss navigation. Confirm
 * opens the theme selection screen through the supplied result launcher, passing along the
 * currently selected theme IDs. Name, description and default-name events are forwarded to the
 * view model.
 */
package gartevo.sketchar.navigation.content

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.collab.add.AddCollabEvent
import gartevo.sketchar.collab.add.AddCollabViewModel
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.themes.ThemeSelectionActivity

/**
 * Works as the FlowCollector for the add-collab event stream, so every emitted event passes
 * through emit in order.
 */
internal class AddCollabEventCollector(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val context: Context,
    private val viewModel: AddCollabViewModel,
    private val themeSelectionLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : FlowCollector<AddCollabEvent>
{
    override suspend fun emit(value: AddCollabEvent)
    {
        when(value)
        {
            is AddCollabEvent.CancelEvent ->
                onNavigationEvent(NavAction.Dismiss)
            is AddCollabEvent.ConfirmEvent ->
            {
                // Confirm does nothing when the context is not an Activity, because the intent is
                // built from the activity: no screen opens and no launch happens.
                val activity = context as? Activity ?: return
                val arrayListOfSelectedGoalIDs = viewModel.selectedThemeIds
                val intent =
                    Intent(activity, ThemeSelectionActivity::class.java)
                        .apply {
                            // The IDs are copied into a new ArrayList because
                            // putStringArrayListExtra takes that concrete type. They are stored
                            // under the key extra_selected_themes.
                            putStringArrayListExtra(
                                "extra_selected_themes",
                                ArrayList(arrayListOfSelectedGoalIDs)
                            )
                        }
                // The activity result goes to whoever registered themeSelectionLauncher, not back
                // to this collector.
                themeSelectionLauncher.launch(intent)
            }
            is AddCollabEvent.DefaultNameEvent ->
            {
                // The create button: a blank name falls back to the page's default one.
                viewModel.submit(value.defaultName)
            }
            is AddCollabEvent.DescriptionEvent ->
            {
                // Edits are passed straight to the view model, with no trimming or checks here.
                viewModel.setDescription(value.desc)
            }
            is AddCollabEvent.NameEvent ->
            {
                viewModel.setName(value.name)
            }
        }
    }

}
