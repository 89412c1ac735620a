/*
 * Keeps two composable lambdas as fields of one object, so every call site reuses the same
 * instances: a single 240dp square skeleton placeholder and the unlock button label.
 */
package gartevo.sketchar.explorev3.ui.featured

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.SkeletonCardRow
import gartevo.sketchar.shared.ui.buttonTextStyle

internal object FeaturedComposables {
    /**
     * The Dp argument becomes the skeleton's side padding, and the card has no title.
     */
    val avatarLambda: @Composable (Dp) -> Unit = {
        SkeletonCardRow(
            cardWidth = 240.dp,
            cardHeight = 240.dp,
            sidePadding = it,
            withTitle = false,
            corner = 12.dp,
            cards = 1
        )
    }
    /**
     * Meant as a button content slot, it shows the plan_blocked_unlock string in the shared button
     * text style.
     */
    val unlockButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.plan_blocked_unlock),
            style = buttonTextStyle(),
        )
    }
}
