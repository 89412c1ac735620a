/*
 * Emits, inside a RowScope, one layout node holding a label built from the selected themes and an
 * image from R.drawable.back_black_arrow, coloured by ComposeHelpers.themeColor. Before any
 * children are emitted, the node is set up through i2 calls that write its measure policy, local
 * map, composite hash and materialized modifier. The label is either the themes joined with ", "
 * or the collab_create_category string. The 12f value named endPadding goes to F0.m for the label
 * and to U0.n for the arrow.
 */
package gartevo.sketchar.collab.add.ui

import androidx.compose.foundation.layout.F0
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.U0
import androidx.compose.foundation.layout.r
import androidx.compose.material3.h0
import androidx.compose.material3.w2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.W0
import androidx.compose.runtime.i2
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.w
import androidx.compose.ui.layout.x0
import androidx.compose.ui.text.f0
import kotlin.jvm.internal.Lambda
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.getTextP5mediumThemed

internal class ThemeSelectorButton(
    val themes: ArrayList<String>
) : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // When the masked changed bits equal 16 and composer.i() is true, only composer.F() runs;
        // any other bit pattern builds the whole layout below.
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.F()
        } else {
            val modifier = U0.e(Modifier.a, 1.0f)
            val list = themes
            val measurePolicy: x0 = androidx.compose.foundation.layout.m.d(androidx.compose.ui.d.a_2.b, false)
            // The hash, local map and modifier are read here, before the node exists, and are
            // written into it by the i2 calls that follow.
            val hashCode = composer.l().hashCode()
            val localMap: W0 = composer.n()
            val materializedModifier = androidx.compose.ui.m.c(composer, modifier)
            val factory = androidx.compose.ui.node.k.a_2.b_5
            // If composer.j() returns null, m.b() is called and a NullPointerException is thrown,
            // so no node is created.
            if (composer.j() == null) {
                androidx.compose.runtime.m.b()
                throw NullPointerException()
            }
            composer.D()
            // composer.f() decides whether the node factory is passed to E or o() is called
            // instead.
            if (composer.f()) {
                composer.E(factory)
            } else {
                composer.o()
            }
            // Each i2 call stores one value against its own k.a_2 key; the h_2 call passes only a
            // key.
            i2.c(composer, measurePolicy, androidx.compose.ui.node.k.a_2.f_3)
            i2.c(composer, localMap, androidx.compose.ui.node.k.a_2.e_3)
            i2.a(composer, hashCode, androidx.compose.ui.node.k.a_2.g_3)
            i2.b(composer, androidx.compose.ui.node.k.a_2.h_2)
            i2.c(composer, materializedModifier, androidx.compose.ui.node.k.a_2.d_3)
            val boxScope = r.a
            composer.x(-227996464)
            // Selected themes joined with ", ", or the default category label when none is selected
            var label: String
            // With an empty list the resource string is used; otherwise the themes are joined, for
            // example ["Sky", "Sea", "Sun"] gives "Sky, Sea, Sun".
            if (list.isEmpty()) {
                label = androidx.compose.ui.res.h.b(composer, R.string.collab_create_category)
            } else {
                val iterator = list.iterator()
                label = ""
                while (iterator.hasNext()) {
                    val theme = iterator.next()
                    // The first theme starts the label without a separator, and later ones are
                    // appended after ", ".
                    if (label.length == 0) {
                        label = theme
                        continue
                    }
                    label = label + ", " + theme
                }
            }
            composer.L()
            val overflow = androidx.compose.ui.text.style.p.d
            val textStyle: f0 = getTextP5mediumThemed(composer)
            val companion = Modifier.a
            val alignedModifier = boxScope.a(companion, androidx.compose.ui.d.a_2.e)
            val endPadding = 12f
            w2.d(label, F0.m(alignedModifier, 0.0f, 0.0f, endPadding, 0.0f, 11), 0L, 0L, null, null, 0L, null, null, 0L,
                overflow, false, 1, 0, null, textStyle, composer, 0, 24960, 110588)
            val arrowPainter = androidx.compose.ui.res.d.a(R.drawable.back_black_arrow, composer, 0)
            // The arrow colour is read through ComposeHelpers.themeColor from NavContentLocals
            // during this composition.
            val arrowColor = ComposeHelpers.themeColor(NavContentLocals, composer)
            h0.a(arrowPainter, null, U0.n(w.a(boxScope.a(companion, androidx.compose.ui.d.a_2.g), 1.0f), endPadding),
                arrowColor, composer, 56, 0)
            composer.r()
        }
    }
}
