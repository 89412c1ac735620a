package gartevo.sketchar.collab.add.ui

import androidx.compose.material3.w2
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.f0
import kotlin.jvm.internal.Lambda
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.getTextP4mediumThemed

internal class PlaceholderTextField(
    val placeholderText: String
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // 0xb masks bits 0, 1 and 3, and only bit 1 may be set among them. The skip also needs
        // composer.i() to be true.
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.F()
        } else {
            // The themed P4 medium style goes through f0.a with SketcharColors.grayMedium8,
            // so the placeholder does not use the plain themed text style.
            w2.d(placeholderText, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                f0.a(getTextP4mediumThemed(composer), SketcharColors.grayMedium8, 0L, null, null, 0L, null, 0, 0L,
                    null, null, null, 16777214),
                composer, 0, 0, 131070)
        }
    }
}
