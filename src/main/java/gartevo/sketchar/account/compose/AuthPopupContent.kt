package gartevo.sketchar.account.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.sharedcomposables.AlertPopup

/**
 * AnimatedVisibility content. The left option feeds AlertPopup's left button and the right one its
 * right button, so swapping the arguments swaps the actions.
 */
private fun AuthPopupContent(
    leftPopupOption: () -> Unit,
    rightPopupOption: () -> Unit
): @Composable AnimatedVisibilityScope.() -> Unit = {
    AlertPopup(
        titleRes = R.string.auth_popup_title,
        subtitleRes = R.string.auth_popup_subtitle,
        leftTextRes = R.string.auth_popup_do,
        rightTextRes = R.string.auth_popup_create,
        leftLambda = leftPopupOption,
        rightLambda = rightPopupOption,
        modifier = Modifier.padding(15.dp)
    )
}
