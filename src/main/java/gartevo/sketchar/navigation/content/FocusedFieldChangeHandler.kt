/*
 * Tracks whether the bio field has focus in shared focused-field state.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState

internal class FocusedFieldChangeHandler(
    private val focusedField: MutableState<ProfileField?>,
) : (Boolean) -> Unit {
    override fun invoke(isFocused: Boolean) {
        // Losing focus clears the state only while BIO still holds it, so another field that
        // already took focus is kept.
        focusedField.value = when {
            isFocused -> ProfileField.BIO
            focusedField.value == ProfileField.BIO -> null
            else -> focusedField.value
        }
    }
}
