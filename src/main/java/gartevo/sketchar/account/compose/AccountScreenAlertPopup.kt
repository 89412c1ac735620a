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

    @Composable
    fun AnimatedVisibilityScope.renderAlertPopup() {
        AlertPopup(
            title = R.string.auth_popup_title,
            subtitle = R.string.auth_popup_subtitle,
            doOption = R.string.auth_popup_do,
            createOption = R.string.auth_popup_create,
            onDo = onDo,
            onCreate = onCreate,
            modifier = Modifier
                .padding(15.dp)
        )
    }
}
