package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState

internal class FocusedFieldToggle(
    private val focusedField: MutableState<ProfileField?>
) : (Boolean) -> Unit {
    // Focus moves to the name field, or is cleared when the name field loses it.
    override fun invoke(focused: Boolean) {
        var value: ProfileField? = focusedField.value
        val name = ProfileField.NAME
        if (focused) {
            value = name
        } else if (value == name) {
            value = null
        }
        focusedField.value = value
    }
}
