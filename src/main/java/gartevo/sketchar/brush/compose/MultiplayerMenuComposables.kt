package gartevo.sketchar.brush.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R

/**
 * Pre-allocated composable lambdas for multiplayer menu items.
 *
 * Each lambda wraps a Text() call for a menu item label.
 * These are static (no captures) and initialized once at class load time.
 */
internal object MultiplayerMenuComposables {

    /**
     * All four labels are white text and capture no state, so the same instances can be reused on
     * every recomposition.
     */
    val lambda1: @Composable () -> Unit = {
        Text(text = stringResource(R.string.multiplayer_menu_edit_room), color = Color.White)
    }

    val lambda2: @Composable () -> Unit = {
        Text(text = stringResource(R.string.collab_invite), color = Color.White)
    }

    val lambda3: @Composable () -> Unit = {
        Text(text = stringResource(R.string.multiplayer_menu_participants), color = Color.White)
    }

    val lambda4: @Composable () -> Unit = {
        Text(text = stringResource(R.string.multiplayer_menu_end_session), color = Color.White)
    }
}
