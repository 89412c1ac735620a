/*
 * Routes a settings tap through debounceClick with a ContactSupportAction. The caller-owned
 * lastClick array serves as debounce state shared across taps.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import gartevo.sketchar.settings.SettingsViewModel

private class SettingsTapHandler(
    private val viewModel: SettingsViewModel,
    private val context: Context,
    private val lastClick: LongArray,
) : () -> Unit {
    override fun invoke() {
        debounceClick(lastClick, ContactSupportAction(viewModel, context))
    }
}
