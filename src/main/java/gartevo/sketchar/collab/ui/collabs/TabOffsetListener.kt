package gartevo.sketchar.collab.ui.collabs

import androidx.compose.runtime.C0
import androidx.compose.ui.layout.L
import androidx.compose.ui.layout.M

private class TabOffsetListener(private val xOfElement: C0) : Function1<L, Unit> {
    override fun invoke(it: L) {
        // x of the element's offset minus its width
        xOfElement.u(
            Float.fromBits((M.d(it) shr 32).toInt()) - ((it.a() shr 32).toInt())
        )
    }
}
