/*
 * Same empty box as spacer A, occupying a grid slot with no content; fillMaxSize(1f) takes the
 * full allowed size.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("FunctionName")
@Composable
internal fun LazyGridItemScope.ProfileGridSpacerLambdaB() {
    Box(modifier = Modifier.fillMaxSize(1f))
}
