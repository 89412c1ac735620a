/*
 * Holds the two callbacks for the sign-in prompt and renders it through the shared AlertPopup,
 * sending onDo to the left action and onCreate to the right one, with 15 dp of padding around the
 * popup.
 */
package gartevo.sketchar.account.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.sharedcomposables.AlertPopup

class AccountScreenAlertPopup(
    private val onDo: () -> Unit,
    private val onCreate: () -> Unit
) {

    /**
     * Because this is a member extension, it can only be called inside an AnimatedVisibilityScope
     * with this instance in scope, for example through with(popup) { renderAlertPopup() }.
     */
    @Composable
    fun AnimatedVisibilityScope.renderAlertPopup() {
        AlertPopup(
            titleRes = R.string.auth_popup_title,
            subtitleRes = R.string.auth_popup_subtitle,
            leftTextRes = R.string.auth_popup_do,
            rightTextRes = R.string.auth_popup_create,
            leftLambda = onDo,
            rightLambda = onCreate,
            modifier = Modifier
                .padding(15.dp)
        )
    }
}
