/*
 * Builds the last row of the stars paywall list: a W0.a element sized by U0.n(Modifier, 25f),
 * followed by TermsPrivacyButton. The button receives the terms and privacy callbacks, plus text
 * width and height factors read from the current nav local.
 */
package gartevo.sketchar.purchase.ui.starspaywall

import androidx.compose.foundation.layout.F0
import androidx.compose.foundation.layout.U0
import androidx.compose.foundation.layout.W0
import androidx.compose.foundation.lazy.d
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.purchase.ui.TermsPrivacyButton

internal class TermsPrivacyItem(
    private val onTermsClick: () -> Unit,
    private val onPrivacyClick: () -> Unit,
) : Lambda<Unit>(3), (d, Composer, Int) -> Unit {
    override fun invoke(
        p1: d,
        p2: Composer,
        p3: Int
    ) {
        // This uses the same skip rule as the sheet body: both elements are skipped only when p3
        // masked with 0x51 equals 0x10 and p2.i() is true.
        if ((p3 and 0x51) == 0x10 && p2.i()) p2.F() else {
            W0.a(p2, U0.n(Modifier, 25f))
            TermsPrivacyButton(
                F0.k(Modifier, 70f, 0f, 2),
                onTermsClick,
                onPrivacyClick,
                NavContentLocals.currentNavLocal(p2).textRelativeWidth(),
                NavContentLocals.currentNavLocal(p2).textRelativeHeight(),
                p2,
                6,
                0
            )
        }
    }
}
