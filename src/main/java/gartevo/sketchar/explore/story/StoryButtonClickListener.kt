package gartevo.sketchar.explore.story

import android.content.Intent
import android.net.Uri
import android.view.View
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.browser.BrowserActivity
import gartevo.sketchar.base.table.room.entity.StoryPage

class StoryButtonClickListener(private val page: StoryPage?, private val fragment: StoryFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        page?.let { currentPage ->
            currentPage.buttonLink?.let { link ->
                when {
                    // App links are handed to HubActivityV2 as intent data.
                    link.startsWith("sketchar://") -> {
                        val intent = Intent(fragment.activity, HubActivityV2::class.java)
                        intent.data = Uri.parse(link)
                        fragment.startActivity(intent)
                    }
                    // Compared as an exact string, so any difference in case or spacing falls
                    // through to the web check below.
                    link == "enable notifications" -> {
                        fragment.continueAfterPermissions()
                    }
                    // A link matching no branch, a null link or a null page does nothing.
                    link.startsWith("www") || link.startsWith("http://") || link.startsWith("https://") -> {
                        fragment.activity?.let { activity ->
                            BrowserActivity.start(activity, link)
                        }
                    }
                }
            }
        }
    }
}
