package gartevo.sketchar.purchase

import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import gartevo.sketchar.settings.SettingsActivity

/**
 * Link span that opens SettingsActivity at start page 6 from the owning fragment's activity. The
 * link text is drawn white.
 */
class SettingsLinkSpan3(private val owner: ProButtonPaywallFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        with(owner) {
            val myIntent = Intent(requireActivity(), SettingsActivity::class.java)
            myIntent.putExtra("start_page", 6)
            startActivity(myIntent)
        }
    }

    /**
     * Skips the super call, so only the color is set and the default link styling is not applied.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.setColor(Color.WHITE)
    }
}
