/*
 * Link span that opens SettingsActivity with start_page 5; requireActivity throws if the fragment
 * is detached. Drawing only sets white text, so the default link underline is not applied.
 */
package gartevo.sketchar.purchase

import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import gartevo.sketchar.settings.SettingsActivity

class SettingsLinkSpan(private val fragment: PaywallFragment2) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(fragment.requireActivity(), SettingsActivity::class.java)
        intent.putExtra("start_page", 5)
        fragment.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) = ds.run { color = Color.WHITE }
}
