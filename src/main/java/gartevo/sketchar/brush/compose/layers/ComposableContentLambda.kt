package gartevo.sketchar.brush.compose.layers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Each invoke renders LayerTag around content. The Composer and Int arguments are ignored.
 */
internal class ComposableContentLambda(
    private val content: @Composable () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        LayerTag(content)
    }
}
