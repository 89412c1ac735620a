/*
 * Reacts to each focus state by picking a modifier built from the stored color and writing it into
 * a shared MutableState, so whatever reads that state sees the new modifier.
 */
package gartevo.sketchar.collab.add.ui

import androidx.compose.foundation.D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.L
import kotlin.jvm.internal.Lambda

internal class FocusBorderHandler(
    val focusBorderColor: Long,
    val borderModifierDelegate: MutableState<Modifier>
) : Lambda<Unit>(1), Function1<L, Unit> {

    override fun invoke(focusState: L) {
        val delegate = borderModifierDelegate
        val color = focusBorderColor
        // Rounded border while focused, plain modifier otherwise
        val modifier: Modifier
        if (focusState.a()) {
            // D.a is given Modifier.a, 1f, the stored color and h.b(12f).
            modifier = D.a(Modifier.a, 1f, color, androidx.compose.foundation.shape.h.b(12f))
        } else {
            modifier = Modifier.a
        }
        // Both branches end here, so each focus change replaces the previous modifier instead of
        // adding to it.
        delegate.value = modifier
    }
}
