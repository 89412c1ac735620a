/*
 * Click handler for deleting an account. After a debounce check against the shared lastClick
 * array, it raises the shadow flag, logs a screen view and opens a feedback popup whose continue
 * action is ConfirmDeleteAction. Closing the popup lowers the shadow flag again.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.feedback.RatingDialogs
import gartevo.sketchar.settings.SettingsViewModel

/**
 * lastClick is shared with debounceClick, which decides from it whether a click runs; the shadow
 * and deleting flags are MutableState so the UI sees their changes.
 */
class DeleteAccountClickAction(
    private val activity: BaseBaseActivity?,
    private val viewModel: SettingsViewModel,
    private val shadowVisible: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val deleting: MutableState<Boolean>,
    private val lastClick: LongArray
) : () -> Unit {
    override fun invoke() {
        // Shows the feedback popup first; the actual deletion runs once the user continues
        debounceClick(lastClick) {
            // With a null activity the click ends quietly: no shadow, no tracking and no popup.
            val act = activity ?: return@debounceClick

            // The flag is raised before the popup opens and lowered by onClosedListener;
            // ConfirmDeleteAction receives the same flag along with the deleting flag.
            shadowVisible.value = true
            viewModel.analyticsHelper.trackScreenView("delete_account")
            // The popup gets its title and subtitle from string resources of the activity, so a
            // live activity is needed here.
            RatingDialogs.showWhatsWrongPopup(
                activity = act,
                analyticsHelper = viewModel.analyticsHelper,
                title = act.getString(R.string.settings_delete_account_feedback_title),
                subtitle = act.getString(R.string.settings_delete_account_feedback_subtitle),
                type = "account_delete",
                onContinue = ConfirmDeleteAction(
                    activity = act,
                    scope = scope,
                    shadowVisible = shadowVisible,
                    deleting = deleting,
                    viewModel = viewModel
                ),
                onClosedListener = { shadowVisible.value = false }
            )
        }
    }
}
