/*
 * Click handler that shows an alert with the purchase terms title and a terms text chosen by which
 * store build is running.
 */
package gartevo.sketchar.purchase

import android.view.View
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity

internal class TermsClickListener(
    private val fragment: BuyProVersionFragment,
) :
    (View) -> Unit {
    /**
     * Does nothing unless the host activity is a BaseActivity; the store flags are checked in
     * order play, Samsung, AppGallery, and if none is set the message is empty.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") view: View) {
        (fragment.activity as? BaseActivity<*>)?.let { context ->
            val title: String = fragment.getString(R.string.purchases_terms_title)
            // The Samsung text is built from the play string by chained store-name replacements.
            val yes: String =
                if (BaseActivity.isPlayVersion)
                fragment.getString(R.string.subscription_terms_title)
                else if (BaseActivity.isSamsungVersion)
                fragment.getString(R.string.subscription_terms_title)
                    .replace("Play Store", "Galaxy Store")
                    .replace("PlayStore", "GalaxyStore")
                    .replace("Play", "Galaxy")
                    .replace("Play-Store", "Galaxy-Store")
                else if (BaseActivity.isAppGalleryVersion) fragment.getString(R.string.subscription_terms_title_appgallery)
                else ""
            val message = yes
            context.alert(
                title,
                message,
                fragment.getString(R.string.cameracpp_message_yes),
            )
        }
    }
}
