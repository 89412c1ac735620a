package gartevo.sketchar.learn

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2

// Recompose callback that invokes NavIconButton again with the captured arguments
internal class IconComposableLambda(
    private val iconRes: Int,
    private val onClick: () -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming Int is ignored; the flags captured at construction are used instead.
     */
    override fun invoke(composer: Composer, ignored: Int) {
        // Sets bit 0 of the captured flags before passing them through updateChangedFlags.
        NavIconButton(iconRes, updateChangedFlags(changed or 1), composer, onClick)
    }
}
