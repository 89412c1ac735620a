/*
 * Builds a popup menu from a comma-separated link string, adding one item for each link that
 * mentions a marketplace, and shows it on the activity's fragment manager.
 */
package gartevo.sketchar.contests

import android.view.View
import gartevo.sketchar.R

class ContestMenuClickAction internal constructor(private val links: String?, private val activity: ContestEntryActivity) : (View) -> Unit {
    override fun invoke(p: View) {
        val items = arrayListOf<Int>()
        var openseaLink: String? = null
        var raribleLink: String? = null
        val linksArray = links?.split(",")?.toTypedArray() ?: arrayOf()
        // A link containing both words adds both items; repeated matches add the id again and keep
        // the last link, so "x/opensea/1,y/opensea/2" gives two entries and link two.
        for (l in linksArray) {
            if (l.contains("opensea")) {
                items.add(R.id.open_on_opensea)
                openseaLink = l
            }
            if (l.contains("rarible")) {
                items.add(R.id.open_on_rarible)
                raribleLink = l
            }
        }
        val contestMenu = ContestMenu.newInstance(items, openseaLink, raribleLink)
        contestMenu.show(activity.supportFragmentManager, "contest_menu")
    }

}
