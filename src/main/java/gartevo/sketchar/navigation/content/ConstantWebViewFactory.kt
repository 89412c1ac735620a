package gartevo.sketchar.navigation.content

import android.content.Context
import android.webkit.WebView

/** Returns the given view from the factory, ignoring context. */
internal class ConstantWebViewFactory(private val view: WebView) : (Context) -> WebView {
    /**
     * Every call returns the same WebView instance, and the context is ignored.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") context: Context) = view
}
