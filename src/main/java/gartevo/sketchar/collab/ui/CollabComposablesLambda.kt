/*
 * Draws an empty box that fills all the space its grid cell gives it, so it acts as blank footer
 * room.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object CollabComposablesLambda {

    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        Box(modifier = Modifier.fillMaxSize())
    }

}
