/*
 * Opens a URI with ACTION_VIEW, first in the named package and then in any app, with clicks
 * debounced through the shared lastClick array.
 */
package gartevo.sketchar.navigation.content

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

internal class OpenAppClickHandler(private val context: Context, private val lastClick: LongArray) : (String, String) -> Unit {
    override fun invoke(path: String, packageName: String) = debounceClick(lastClick) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(path)).setPackage(packageName)
        // If no activity in the named package handles the URI, the intent is retried without a
        // package; if that also fails, the miss is only logged.
        try { context.startActivity(intent) } catch (e: ActivityNotFoundException) { try { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(path))) } catch (e1: ActivityNotFoundException) { Log.d("SettingsNavContent", "No app to open $path") } }
    }
}
