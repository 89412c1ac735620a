package gartevo.sketchar.deeplinks

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.server.service.MainViewModel
import gartevo.sketchar.server.service.SketchARApiKotlin

class SketcharIODeeplinkActivity : AppCompatActivity() {
    private val LOG_TAG = "AppFlyerDeeplinkActivity"
    /**
     * Filled by appComponent.inject in onCreate, so it cannot be read before that call.
     */
    lateinit var sketchARApiKotlin: SketchARApiKotlin

    /**
     * Compared against the lower-cased segment, so /EN/about is treated like /en/about.
     */
    private val siteLanguages = setOf(
        "ru",
        "en",
        "de",
        "fr",
        "es",
        "it",
        "pt",
        "ja",
        "ko",
        "zh",
        "tr",
        "uk",
        "ar",
        "vi",
        "pl",
        "nl",
        "id",
        "th",
        "hi",
        "cs"
    )

    /**
     * A single-segment path found here, or a bare site language code, opens in the browser; any other single segment is treated
     * as a user handle.
     */
    private val sitePages = setOf(
        "",
        "about",
        "about-mob",
        "ambassadors",
        "ar-assistant",
        "ar-drawing",
        "artists",
        "authorization-link",
        "blog",
        "collabs",
        "community-of-creators",
        "contacts",
        "contests",
        "copyright-policy",
        "delete_account",
        "explore",
        "for-schools-mob",
        "free-drawing-app-canvas",
        "learn",
        "learn-to-draw",
        "multiplayer",
        "mural-app",
        "pixelart-app",
        "pricing",
        "privacy-mob",
        "privacy-policy",
        "schools",
        "technology",
        "terms-conditions",
        "terms-mob",
        "winners",
        "features",
        "for-schools",
        "community",
        "tutorials",
        "content-rules",
        "faq",
        "terms",
        "privacy",
        "community-guidelines",
        "nft",
        "api",
        "account-verification",
        "martians888",
        "contest-rules-martians",
        "nft-mob",
        "account-verification-mob",
        "tutorials-mob",
        "community-guidelines-mob",
    )

    /**
     * Re-enabling in finally restores the component even when startActivity throws, for example
     * when no app can handle the URL.
     */
    fun openUrl(url: String) {
        // Disable this deep link handler while opening, so the URL is not routed back to it.
        setComponentEnabledState(PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
        // Create an implicit Intent to open the URL.
        try {
            // Create an Intent with the ACTION_VIEW action and the URI.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Start the activity with the implicit Intent.
            startActivity(intent)
        }finally {
            setComponentEnabledState(PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApplication.appComponent.inject(this)
        var nextIntent = Intent(this, ZeroActivity::class.java)
        val data = intent.data ?: return
        val encodedParams = data.pathSegments ?: emptyList()
        // The prefix is dropped only when something follows it. /en/about becomes [about], but /en
        // alone stays [en] and later opens in the browser because it is a site language.
        val params = if (encodedParams.size > 1 && encodedParams.first().lowercase() in siteLanguages) {
            encodedParams.drop(1)
        } else {
            encodedParams
        }
        // Taken after the prefix is removed, so for /de/challenge/55 it is "55".
        val lastParam = params.lastOrNull()
        if (params.isNotEmpty()) {
            when (params[0]) {
                "collection", "challenge" -> {
                    // The fetcher receives the id and nextIntent, and the return means onCreate
                    // launches nothing itself for these links.
                    lifecycleScope.launch {
                        ContestLinkFetcher(
                            lastParam,
                            this@SketcharIODeeplinkActivity,
                            nextIntent
                        )
                    }
                    return
                }
                "collab" -> {
                    // For /collab/results/9 the last segment, 9, goes to the result fetcher. Other
                    // /collab/<handle> links pass the second segment to CollabLinkFetcher, and a
                    // bare /collab does nothing.
                    if (params.getOrNull(1) == "results") {
                        lastParam?.let {
                            lifecycleScope.launch {
                                CollabResultLinkFetcher(lastParam, this@SketcharIODeeplinkActivity, nextIntent)
                            }
                        }
                        return
                    }
                    val handle = params.getOrNull(1) ?: return
                    lifecycleScope.launch {
                        CollabLinkFetcher(handle, this@SketcharIODeeplinkActivity, nextIntent)
                    }
                    return
                }
                "room" -> {
                    val handle = params.getOrNull(1)
                    if (handle != null) {
                        nextIntent.data = "sketchar://room/$handle".toUri()
                    }
                    startActivity(nextIntent)
                    finish()
                    return
                }
                "e" -> {
                    if (lastParam != null) {
                        // The media is looked up by the hash in the last segment, and
                        // ContestEntryLinkHandler observes the result together with nextIntent.
                        // Without a hash, nothing is started.
                        ViewModelProvider(this)[MainViewModel::class.java]
                            .getMediaByHash(lastParam)
                            .observe(this, ContestEntryLinkHandler(nextIntent, this))
                    }
                    return
                }
                "u" -> {
                    val handle = params.getOrNull(1) ?: return openUrl(data.toString())
                    nextIntent.data = "sketchar://user/$handle".toUri()
                    startActivity(nextIntent)
                    return
                }
                else -> {}
            }
            if (params.size == 1 && lastParam != null && lastParam !in sitePages &&
                lastParam.lowercase() !in siteLanguages
            ) {
                nextIntent.data = "sketchar://user/$lastParam".toUri()
                startActivity(nextIntent)
                return
            }
            openUrl(data.toString())
            return
        }
        // A link with no path segments launches ZeroActivity with no data.
        startActivity(nextIntent)
    }


    /**
     * The component name is built from the package name plus a fixed class path, and DONT_KILL_APP
     * keeps the process alive when the state changes.
     */
    fun setComponentEnabledState(newState: Int) {
        val componentName = ComponentName(
            packageName,
            "$packageName.deeplinks.SketcharIODeeplinkActivity"
        )

        applicationContext.packageManager.setComponentEnabledSetting(
            componentName,
            newState,
            PackageManager.DONT_KILL_APP
        )
    }
}
