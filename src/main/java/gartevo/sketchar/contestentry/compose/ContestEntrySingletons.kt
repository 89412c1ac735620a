/*
 * Keeps the dialog button labels and the block confirmation title and message as composable
 * lambdas created once, so callers such as BlockConfirmDialog reuse the same instances instead of
 * allocating new lambdas on each recomposition.
 */
package gartevo.sketchar.contestentry.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R

object ContestEntrySingletons {

    /**
     * The RowScope receiver matches TextButton's content slot.
     */
    val yesButtonText: (@Composable RowScope.() -> Unit) = {
        Text(text = stringResource(id = R.string.cameracpp_message_yes))
    }

    val cancelButtonText: (@Composable RowScope.() -> Unit) = {
        Text(text = stringResource(R.string.cancel))
    }

    // <--- PANTALLAS DE DIALOGOS --->

    // Bloquear Dialog
    val blockConfirmTitle: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.contest_entry_block_confirmation_title))
    }

    val blockConfirmMessage: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.contest_entry_block_confirmation_message))
    }
}
