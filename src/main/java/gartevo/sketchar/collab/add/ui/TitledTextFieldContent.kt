/*
 * Stores each argument of one CollabTextField call, from titleId to the default bits, and repeats
 * that call when invoked with a Composer.
 */
package gartevo.sketchar.collab.add.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

// Restarts the text field composition with the captured arguments.
internal class TitledTextFieldContent(
    val titleId: Int,
    val placeholderText: String,
    val singleLine: Boolean,
    val text: String,
    val tag: String,
    val modifier: Modifier,
    val onEvent: Function1<String, Unit>,
    val changed: Int,
    val default: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // The stored values go back in their original order. changed has bit 0 set before
        // updateChangedFlags, so 0 becomes 1, while default is passed unchanged.
        CollabTextField(titleId, placeholderText, singleLine, text, tag, modifier, onEvent, composer,
            updateChangedFlags(changed or 1), default)
    }
}
