/*
 * Turns the top back-stack entry into an OverlayScene drawn over the entries beneath it. It does
 * this only when that entry's metadata carries a ScreenAnimation; otherwise it returns null.
 */
package gartevo.sketchar.navigation

import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.scene.Scene
import androidx.navigation3.scene.SceneStrategy
import androidx.navigation3.scene.SceneStrategyScope

class OverlaySceneStrategy<T : Any> : SceneStrategy<T> {
    override fun SceneStrategyScope<T>.calculateScene(entries: List<NavEntry<T>>): Scene<T>? {
        if (entries.size < 2) return null

        val lastEntry = entries.last()
        // A missing key and a non-ScreenAnimation value both give null. For example, a plain entry
        // on a two-entry stack is not overlaid.
        val animation = lastEntry.metadata[OVERLAY_KEY] as? ScreenAnimation
            ?: return null

        return OverlayScene(
            key = lastEntry.contentKey,
            entry = lastEntry,
            animation = animation,
            overlaidEntries = entries.dropLast(1),
            onBack = onBack,
        )
    }

    companion object {
        private const val ENTER_MS = 300
        private const val EXIT_MS = 300
        const val SLIDE_UP_EXIT_MS = 380
        private const val OVERLAY_KEY = "screen_overlay"
    }
}
