package gartevo.sketchar.learn

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens the app's Instagram (0) or TikTok profile, in the app when installed, else in the browser. */
object SocialMediaLauncher {
    fun openSocialProfile(act: Activity, platform: Int) {
        val instagramUrl = "https://www.instagram.com/example_studio"
        val tiktokUrl = "https://www.tiktok.com/@example_studio"
        // Platform 0 means Instagram; any other value means TikTok.
        val appUrl = if (platform == 0) instagramUrl else tiktokUrl

        val packageName = when (platform) {
            0 -> "com.instagram.android"
            else -> "com.zhiliaoapp.musically"
        }

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)).apply {
            // Pinning the package makes startActivity throw ActivityNotFoundException when that app is
            // missing, which triggers the browser fallback.
            setPackage(packageName)
        }

        try {
            act.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // The social app is not installed, open the profile in a browser instead
            val fallbackUrl = when (platform) {
                0 -> "http://instagram.com/example_studio"
                else -> tiktokUrl
            }
            act.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)))
        }
    }
}
