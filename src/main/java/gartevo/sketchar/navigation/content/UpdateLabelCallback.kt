/*
 * Settings listener that writes into Compose state. Closing makes the update element visible, a
 * page selection looks up page as a string resource and puts that string in the label, and a
 * result puts its text in the label directly.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import androidx.compose.runtime.MutableState
import gartevo.sketchar.settings.SettingsActivity

class UpdateLabelCallback(
    private val updateLabel: MutableState<String>,
    private val context: Context,
    private val updateVisible: MutableState<Boolean>,
) : SettingsActivity.ActionListener {
    override fun onClose() {
        this.updateVisible.value = true
    }

    override fun onPageSelected(page: Int) {
        this.updateLabel.value = this.context.getString(page)
    }

    override fun onResult(text: String) {
        this.updateLabel.value = text
    }
}
