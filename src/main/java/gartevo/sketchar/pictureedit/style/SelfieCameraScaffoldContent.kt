/*
 * Renders SketcharTheme around a SelfieCameraThemeContent built for the activity, or skips the
 * whole group when Compose allows it.
 */
package gartevo.sketchar.pictureedit.style

import androidx.compose.runtime.Composer
import gartevo.sketchar.navigation.content.SketcharTheme

internal class SelfieCameraScaffoldContent(private val activity: SelfieCameraActivity) : (Composer, Int) -> Unit {
    /**
     * Example: changed 2 gives 2 and 11 = 2, so a skipping composer skips; changed 3 gives 3 and
     * runs.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Skips when nothing changed and the composer allows skipping.
        if ((changed and 11) != 2 || !composer.skipping) {
            androidx.compose.runtime.z.a
            SketcharTheme(androidx.compose.foundation.g0.a(composer), androidx.compose.runtime.internal.g.b(-1565163727, composer, SelfieCameraThemeContent(activity)), composer, 48, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
