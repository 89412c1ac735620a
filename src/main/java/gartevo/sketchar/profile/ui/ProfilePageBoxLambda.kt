/*
 * Holds a private grid-item extension that places an empty Box filling all available space,
 * visible only within this file.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private object ProfilePageBoxLambda {
    @Composable
    fun LazyGridItemScope.fillBox() =
        Box(modifier = Modifier.fillMaxSize())
}
