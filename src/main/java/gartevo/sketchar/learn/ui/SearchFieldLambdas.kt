/*
 * Keeps one shared composable lambda that draws the search field's placeholder text.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.runtime.Composable

internal object SearchFieldLambdas {
    val placeholder = @Composable {
        SearchPlaceholderLambda()
    }
}
