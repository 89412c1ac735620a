/*
 * Plays a YouTube video full screen by loading an HTML page with an embedded player iframe into a
 * WebView. onCreate reads the video id and sets dark edge-to-edge bars. It then stacks the WebView
 * and a close button in a black FrameLayout built in code. createPlayerView builds the WebView and
 * its page and can be called on its own. The activity forwards pause, resume and destroy to the
 * WebView it keeps in webView.
 */
package gartevo.sketchar.browser

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import gartevo.sketchar.R
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity

class YouTubePlayerActivity : ComponentActivity() {

    /**
     * Kept so the lifecycle methods can reach the player. It is null before setup, after an early
     * finish, and after onDestroy, so those calls do nothing then.
     */
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val videoId = intent.getStringExtra(EXTRA_VIDEO_ID)
        // A missing or blank id closes the screen before any view is created, so webView stays
        // null.
        if (videoId.isNullOrBlank()) {
            finish()
            return
        }

        enableEdgeToEdge()
        TransparentSystemBarsBaseActivity.setupEdgeToEdge(this)

        WindowInsetsControllerCompat(window, window.decorView).apply {
            // False gives light icons, which suit the black background.
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }

        val container = FrameLayout(this).apply {
            setBackgroundColor(Color.BLACK)
        }

        val wv = createPlayerView(
            context = this,
            videoId = videoId,
            requestFullscreen = true,
            onFailure = null
        )
        webView = wv
        container.addView(
            wv,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )

        // Sizes are dp converted to pixels: at density 2.0 the button is 80 px square with 24 px
        // margins.
        val closeSize = (40 * resources.displayMetrics.density).toInt()
        val closeMargin = (12 * resources.displayMetrics.density).toInt()
        val closeBtn = ImageView(this).apply {
            setImageResource(R.drawable.close_button_grey_transparent)
            setOnClickListener { finish() }
        }
        container.addView(
            closeBtn,
            FrameLayout.LayoutParams(closeSize, closeSize, Gravity.END or Gravity.TOP).apply {
                // Adds the value from getTopMargin so the button sits below that offset plus its
                // own margin.
                topMargin = TransparentSystemBarsBaseActivity.getTopMargin() + closeMargin
                rightMargin = closeMargin
            }
        )

        setContentView(container)
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy and the field is cleared, so later
        // lifecycle calls skip it.
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    companion object {
        const val EMBEDDING_SITE = "https://app.example"

        private const val EXTRA_VIDEO_ID = "extra_video_id"

        fun createPlayerView(
            context: ComponentActivity,
            videoId: String,
            requestFullscreen: Boolean,
            onFailure: (() -> Unit)?,
        ): WebView {
            val wv = WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                // Autoplay and the gesture rule follow the same flag. When it is true, the URL
                // asks for autoplay=1 and no tap is needed; when it is false, autoplay=0 and
                // playback needs a tap.
                settings.mediaPlaybackRequiresUserGesture = !requestFullscreen
                webChromeClient = WebChromeClient()
                webViewClient = FailureWebViewClient(onFailure)
                setBackgroundColor(Color.BLACK)
            }
            val iframeSrc = buildString {
                append("https://www.youtube.com/embed/")
                append(videoId)
                append("?playsinline=1&rel=0&autoplay=")
                append(if (requestFullscreen) 1 else 0)
                append("&origin=")
                append(Uri.encode(EMBEDDING_SITE))
            }
            val html = """
                <!DOCTYPE html><html><head>
                <meta name="viewport" content="width=device-width, initial-scale=1">
                <style>html,body{margin:0;padding:0;height:100%;background:#000;overflow:hidden}
                iframe{position:absolute;top:0;left:0;width:100%;height:100%;border:0}</style>
                </head><body>
                <iframe src="$iframeSrc" allow="autoplay; encrypted-media; picture-in-picture" allowfullscreen></iframe>
                </body></html>
            """.trimIndent()
            // The base URL and the origin query value come from the same constant, so the page's
            // origin matches the origin sent to the player.
            wv.loadDataWithBaseURL(EMBEDDING_SITE, html, "text/html", "utf-8", null)
            return wv
        }
    }
}
