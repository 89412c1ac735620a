package gartevo.sketchar.learn

import androidx.compose.runtime.Composable

// Recompose callback that invokes NavIconButton again with the captured arguments
internal class IconComposableLambda(
    private val iconRes: Int,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        NavIconButton(iconRes, onClick)
    }
}
