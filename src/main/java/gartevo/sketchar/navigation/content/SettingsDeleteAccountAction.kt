/*
 * Runs one account deletion request: it fetches a token and clears the caller's in-progress flag.
 * When a token comes back, it logs out and opens the deletion page for that token. The Custom Tab
 * path and the plain browser path open the same URL.
 */
package gartevo.sketchar.navigation.content

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.settings.SettingsViewModel

/**
 * "Delete account" action.
 * Requests a deletion token and opens the web deletion page in a Chrome Custom Tab.
 * Falls back to a plain browser intent when Chrome's Custom Tabs service is not
 * available, and shows an error when no token is returned.
 */
suspend fun SettingsDeleteAccountAction(
    model: SettingsViewModel,
    activity: BaseBaseActivity,
    deleting: MutableState<Boolean>,
) {
    val token = model.deactivateToken()
    // The flag is cleared before the branch, so it resets whether or not a token came back.
    deleting.value = false
    if (token != null) {
        // Logout runs before any page is launched, so the session has already ended even if
        // starting the activity throws.
        activity.authorisationHelper.logout()
        // The useStageServer flag chooses the host, and the token is appended as the query value.
        val baseUrl = if (BaseApplication.useStageServer) "https://staging.example" else "https://production.example"
        var url = (baseUrl + "/delete_account?token=") + token

        val closeButtonIcon = R.drawable.back_button_blue

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://".plus(url)
        }

        val customTabServiceIntent = Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).apply {
            setPackage("com.android.chrome")
        }
        // Asks the package manager whether Chrome's Custom Tabs service is available; a null or
        // empty result counts as false, which sends the user to the ACTION_VIEW fallback.
        val supportsCustomTab = activity.packageManager
            .queryIntentServices(customTabServiceIntent, 0)
            ?.isNotEmpty() ?: false

        if (supportsCustomTab) {
            val customTabBuilder = CustomTabsIntent.Builder().apply {
                setToolbarColor(-1)
            }
            customTabBuilder.setCloseButtonIcon(
                BitmapFactory.decodeResource(activity.resources, closeButtonIcon)
            )
            customTabBuilder.setShowTitle(false)
            val customTabIntent = customTabBuilder.build()
            // The page URL is set as the built intent's data because the builder itself is given
            // no URL.
            customTabIntent.intent.data = Uri.parse(url)
            ContextCompat.startActivity(activity, customTabIntent.intent, customTabIntent.startAnimationBundle)
        } else {
            activity.startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) })
        }
    } else {
        // A null token means no logout and no page; the user only sees the generic error string.
        activity.alertError(activity.getString(R.string.error))
    }
}
