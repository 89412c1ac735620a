/*
 * Opens a menu by setting true on the expanded state held inside a mutable reference.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class ExpandMenuAction(private val expanded: Ref.ObjectRef<MutableState<Boolean>>) : () -> Unit {
    override fun invoke() {
        expanded.element.value = true
    }
}
