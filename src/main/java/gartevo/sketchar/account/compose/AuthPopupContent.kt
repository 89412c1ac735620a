package gartevo.sketchar.account.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.sharedcomposables.TopBar

/**
 * AnimatedVisibility content. The left option feeds TopBar's closeOperationClicked and the right
 * one feeds openArtistClicked, so swapping the arguments swaps the actions.
 */
private fun AuthPopupContent(
    leftPopupOption: () -> Unit,
    rightPopupOption: () -> Unit
): @Composable AnimatedVisibilityScope.() -> Unit = {
    TopBar(
        title = R.string.auth_popup_title,
        subtitle = R.string.auth_popup_subtitle,
        operationButtonText = R.string.auth_popup_do,
        artistButtonText = R.string.auth_popup_create,
        closeOperationClicked = leftPopupOption,
        openArtistClicked = rightPopupOption,
        modifier = Modifier.padding(15.dp)
    )
}
