/*
 * Holds the projects menu's titles and icons as composable lambdas stored once in an object, so
 * callers pass the same instances on every recomposition. Each lambda only forwards to a private
 * object whose invoke draws the content. The text pieces share PaywallHelper's themed semibold
 * style, and the icons take the on-surface tint from NavContentLocals. Only the sync item reads
 * shared state, the purchase flag in NavigationHelper.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeOnSurfaceColor
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.PaywallHelper
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

internal object ProjectsComposableLambdas {
    val selectMenuTitle = @Composable { SelectMenuTitleLambda() }
    val checkmarkIcon = @Composable { CheckmarkIconLambda() }
    val syncMenuItem = @Composable { SyncMenuItemLambda() }
    val cloudSyncIcon = @Composable { CloudSyncIconLambda() }
}

private object SelectMenuTitleLambda {
    @Composable
    operator fun invoke() {
        Text(
            stringResource(R.string.hub_projects_page_menu_select),
            style = PaywallHelper.getTextP4semiboldThemed()
        )
    }
}

private object CheckmarkIconLambda {
    @Composable
    operator fun invoke() {
        Icon(
            painterResource(R.drawable.checkmark_white),
            contentDescription = "",
            tint = NavContentLocals.themeOnSurfaceColor()
        )
    }
}

private object SyncMenuItemLambda {
    @Composable
    operator fun invoke() {
        Text(
            stringResource(R.string.hub_projects_page_menu_sync),
            style = PaywallHelper.getTextP4semiboldThemed()
        )
        // collectAsState subscribes this composable to boughtState. When the flag becomes true,
        // the item recomposes and the lock image after the label is dropped. Users who have not
        // bought see the label followed by the lock.
        val bought by NavigationHelper.boughtState.collectAsState()
        if (!bought) {
            ResourceImage(R.drawable.canvas_image_lock)
        }
    }
}

private object CloudSyncIconLambda {
    @Composable
    operator fun invoke() {
        Icon(
            painterResource(R.drawable.cloud_sync_icon_success),
            "",
            tint = NavContentLocals.themeOnSurfaceColor()
        )
    }
}
