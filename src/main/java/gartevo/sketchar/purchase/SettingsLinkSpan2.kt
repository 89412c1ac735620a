/*
 * Clickable span that opens SettingsActivity from the paywall fragment with start_page set to 5
 * and draws its text in white.
 */
package gartevo.sketchar.purchase

import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import gartevo.sketchar.settings.SettingsActivity

class SettingsLinkSpan2(private val fragment: ProButtonPaywallFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(fragment.requireActivity(), SettingsActivity::class.java)
        intent.putExtra("start_page", 5)
        fragment.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Because super is not called, the span gets no underline, and white replaces the paint's
        // link color.
        ds.color = Color.WHITE
    }
}
