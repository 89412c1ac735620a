/*
 * Lets stored composable content be passed anywhere a composable lambda type is accepted.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.runtime.Composable

/**
 * Each invoke renders LayerTag around content.
 */
internal class ComposableContentLambda(
    private val content: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LayerTag(content)
    }
}
