/*
 * Records a news id as seen in the default shared preferences, then reports it as shown to the
 * view model.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import androidx.preference.PreferenceManager
import gartevo.sketchar.main.NewsViewModel
import gartevo.sketchar.navigation.Destination

class NewsShownMarker(
    private val navKey: Destination.News,
    private val context: Context,
    private val viewModel: NewsViewModel
) {
    operator fun invoke() {
        val newsId = navKey.id
        if (!newsId.isNullOrBlank()) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // The set is copied because the one returned by getStringSet must not be modified; for
            // example, a stored {a} plus id b saves {a, b}.
            val showedNewsList = prefs.getStringSet("showed_news_list", null)?.toMutableSet()
                ?: HashSet<String>()
            showedNewsList.add(newsId)
            prefs.edit().putStringSet("showed_news_list", showedNewsList).apply()
        }
        viewModel.onShown(navKey.id)
    }
}
