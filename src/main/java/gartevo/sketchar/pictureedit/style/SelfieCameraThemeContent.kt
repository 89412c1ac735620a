/*
 * Body passed into SketcharTheme: runs the package-level SelfieCameraContent, or skips the group
 * when Compose allows it.
 */
package gartevo.sketchar.pictureedit.style

import androidx.compose.runtime.Composer

internal class SelfieCameraThemeContent(private val activity: SelfieCameraActivity) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips when nothing changed and the composer allows skipping.
        if ((changed and 11) != 2 || !composer.skipping) {
            androidx.compose.runtime.z.a
            // Passes fixed changed flags of 8 instead of deriving them from changed.
            gartevo.sketchar.pictureedit.style.SelfieCameraContent(composer, 8)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
