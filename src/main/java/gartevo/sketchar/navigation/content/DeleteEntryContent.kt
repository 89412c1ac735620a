/*
 * Hands G.b a confirm action built from the pending delete-entry id state, plus an empty semantics
 * modifier and fixed content.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.material3.G
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

@Composable
fun DeleteEntryContent(
    deleteEntryId: MutableState<Long?>,
) {
    // Built once with no keys, so it keeps the first deleteEntryId state even if another one is
    // passed later.
    val onConfirm = remember {
        ClearDeleteEntryAction(deleteEntryId)
    }

    G.b(
        onConfirm,
        Modifier.semantics { },
        content = DeleteEntrySingletons.lambda_2,
    )
}
