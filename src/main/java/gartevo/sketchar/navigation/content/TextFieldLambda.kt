/*
 * Captures every argument of a profile input field so it can be passed as a (Composer, Int)
 * composable lambda. Invoking it forwards them to ProfileInputField with the given composer. The
 * change mask sent is built from the captured changed value, not the flags argument. The default
 * mask passes through as captured.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class TextFieldLambda(
    private val title: Int,
    private val value: String,
    private val onValueChange: (String) -> Unit,
    private val error: Int?,
    private val tag: String,
    private val onFocusChanged: (Boolean) -> Unit,
    private val hint: Int?,
    private val singleLine: Boolean,
    private val capitalization: Int,
    private val imeAction: Int,
    private val changed: Int,
    private val default: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The lowest bit is set before updateChangedFlags; a captured changed of 6 becomes 7.
        ProfileInputField(
            titleRes = title,
            value = value,
            onValueChange = onValueChange,
            errorRes = error,
            tag = tag,
            onFocusChanged = onFocusChanged,
            hintRes = hint,
            singleLine = singleLine,
            capitalization = capitalization,
            imeAction = imeAction,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
            default = default,
        )
    }
}
