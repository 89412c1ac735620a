package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState

/** Focus-change handler that marks the WEBSITE field as focused, or clears it when focus is lost. */
private class WebsiteFocusToggle(
    private val focusedField: MutableState<ProfileField?>
) : Function1<Boolean, Unit> {
    override fun invoke(hasFocus: Boolean) {
        // When focus is lost, the field is cleared only if WEBSITE is still marked, so a field
        // that has since taken focus is not wiped.
        focusedField.value = if (hasFocus) ProfileField.WEBSITE
            else if (focusedField.value == ProfileField.WEBSITE) null
            else focusedField.value
    }
}
