package gartevo.sketchar.contests.notifications

import android.app.Activity
import android.content.Context

import gartevo.sketchar.browser.BrowserUtils
import gartevo.sketchar.base.response.contests.ContestEntryResponse

import rx.functions.Action1

/**
 * Opens the entry's market_url in a browser (nothing without data or url). The context must be an
 * Activity, or the cast throws.
 */
internal class MarketUrlOpener<T>(private val context: Context) : Action1<ContestEntryResponse> {

    override fun call(response: ContestEntryResponse) {
        BrowserUtils.openBrowser(context as Activity, response.data?.market_url)
    }
}
