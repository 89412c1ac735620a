package gartevo.sketchar.brush

import androidx.compose.ui.geometry.Offset

import kotlinx.coroutines.coroutineScope

// Coroutine body of wandSelect: waits for the lasso to be baked, runs the wand
// selection at the given screen point and applies the resulting list, if any.
internal class WandSelectCoroutine(private val viewModel: BrushViewModel, private val pointerId: Long) {
    suspend operator fun invoke() {
        // Waits first, so the wand works on a baked lasso.
        viewModel.waitLassoBaked()
        // A null result returns early and nothing is applied.
        val list = viewModel.magicWandHelper.start(Offset(pointerId)) ?: return
        viewModel.selectWandArea(list)
    }
}
