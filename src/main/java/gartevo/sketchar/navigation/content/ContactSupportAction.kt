/*
 * Logs the contact-us tap, then opens a chooser to send an e-mail to support with a fixed subject.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import android.content.Intent
import gartevo.sketchar.settings.SettingsViewModel

class ContactSupportAction(
    private val viewModel: SettingsViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        viewModel.analyticsHelper.trackParamEvent(
            "settings_tapped_events",
            "option_tapped_events",
            "settings_contact_us",
        )
        // The message/rfc822 type narrows the chooser to apps that handle mail. The chooser asks
        // the user each time instead of using a default app.
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, "Contact from user")
        intent.type = "message/rfc822"
        context.startActivity(Intent.createChooser(intent, "Send e-mail"))
    }
}
