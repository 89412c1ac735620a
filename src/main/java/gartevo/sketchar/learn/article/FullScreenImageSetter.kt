package gartevo.sketchar.learn.article

import androidx.compose.runtime.MutableState

/** Stores the clicked image url in the full-screen image state. */
@Suppress("ktlint", "detekt")
internal class FullScreenImageSetter(private val fullScreenImage: MutableState<String?>) : (String) -> Unit {
    override fun invoke(url: String) {
        // Any composable reading this state recomposes with the new url.
        fullScreenImage.value = url
    }
}
