/*
 * Builds an IntOffset with x fixed at 0 and y taken from the shared dp value, rounded to pixels
 * with the given density. The Ref is read on every call.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

// Vertical offset of offsetInDp, converted to pixels.
internal class OffsetInDpLambda(private val offsetInDp: Ref.IntRef) :
    Function1<Density, IntOffset> {
    override fun invoke(density: Density): IntOffset {
        return IntOffset(
            0,
            with(density) { offsetInDp.element.dp.roundToPx() }
        )
    }
}
