/*
 * Click handler that finishes artwork selection. In popup mode it saves the selection through the
 * view model, runs the result callback and navigates back. Otherwise it opens the next screen for
 * the selected items, choosing the posting-destination screen or the new-artwork screen from the
 * collection and contest ids in the view model's params. Without an activity, the non-popup path
 * does nothing.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.choose.NewArtworkActivity
import gartevo.sketchar.choose.WhereToPostActivity
import gartevo.sketchar.choose.compose.ChooseArtworkViewModel
import gartevo.sketchar.navigation.NavAction

internal class ChooseArtworkAction(
    private val popup: Boolean,
    private val model: ChooseArtworkViewModel,
    private val onPopupResult: () -> Unit,
    private val context: Context,
    private val activity: BaseBaseActivity?,
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (this.popup) {
            this.model.saveSelected()
            this.onPopupResult.invoke()
            navigateBack(this.scope, this.onNavigationEvent)
        } else {
            // Copies the selection once, so the emptiness check, the last-item lookup and the
            // ArrayList passed on all see the same items.
            val selected = this.model.selected.toList()
            if (selected.isEmpty()) {
                // The literal 0 is the Toast duration argument, Toast.LENGTH_SHORT.
                Toast.makeText(this.context.applicationContext, R.string.error, 0).show()
            } else if (this.activity != null) {
                val params = this.model.params
                // With both ids at -1, only the media type of the last selected item picks where
                // to post, and nothing opens if that type is null. Any other id goes to
                // NewArtworkActivity with the whole selection and both ids.
                if (params.collectionId == -1L && params.contestId == -1L) {
                    val mediaType = selected.last().mediaType
                    if (mediaType != null) {
                        WhereToPostActivity.start(this.activity, mediaType, "choose", false, false)
                    }
                } else {
                    val analyticsHelper = this.model.analyticsHelper
                    this.activity.startActivity(
                        NewArtworkActivity.createIntent(
                            this.activity,
                            analyticsHelper,
                            ArrayList(selected),
                            params.contestId,
                            params.collectionId,
                            "none"
                        )
                    )
                }
            }
        }
    }
}
