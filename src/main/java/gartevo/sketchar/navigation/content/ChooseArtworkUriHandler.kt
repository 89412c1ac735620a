/*
 * Wraps addFromUri on the view model as a (Uri) -> Unit, forwarding each Uri unchanged.
 */
package gartevo.sketchar.navigation.content

import android.net.Uri
import gartevo.sketchar.choose.compose.ChooseArtworkViewModel

class ChooseArtworkUriHandler(
    private val model: ChooseArtworkViewModel,
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        model.addFromUri(uri)
    }
}
