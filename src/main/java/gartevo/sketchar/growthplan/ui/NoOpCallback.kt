/*
 * Returns a remembered empty lambda, so recompositions reuse one instance.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun NoOpCallback() = remember {
    {}
}
