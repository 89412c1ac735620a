/*
 * Composes the body of the stars paywall bottom sheet: one node holding a lazy list of paywall
 * rows, followed by the FlyingStars layer. An offset state remembered here is handed to both
 * LazyColumnContent and FlyingStars, together with the star state and onAnimationEnded, so the
 * rows and the stars work on the same values. The sheet, scope, visibility flag and click
 * callbacks only pass through to the list content.
 */
package gartevo.sketchar.purchase.ui.starspaywall

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.U0
import androidx.compose.foundation.lazy.Q
import androidx.compose.foundation.lazy.Z
import androidx.compose.foundation.y
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.P1
import androidx.compose.runtime.W0
import androidx.compose.runtime.d2
import androidx.compose.runtime.i2
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.t0
import androidx.compose.ui.layout.x0
import androidx.compose.ui.unit.o
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.profile.ui.star.FlyingStars
import gartevo.sketchar.profile.ui.star.StarState

/**
 * Holds the inputs of the sheet body so it can be passed on as a three-argument composable lambda.
 */
internal class BottomSheetContent(
    private val state: d2<StarState>,
    private val onAnimationEnded: (Int) -> Unit,
    private val starsData: List<StarsData>?,
    private val onDestinationChanged: (Int, Int) -> Unit,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val showBottomSheet: MutableState<Boolean>,
    private val onCloseClick: () -> Unit,
    private val from: Int,
    private val onBuyClick: (String) -> Unit,
    private val onTermsClick: () -> Unit,
    private val onPrivacyClick: () -> Unit,
) : Lambda<Unit>(3), (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(
        modalBottomSheet: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // The body is skipped only when changed masked with 0x51 equals 0x10 and composer.i() is
        // true; for example, changed 0x10 gives 0x10 and may skip, while 0x11 gives 0x11 and
        // always composes.
        if ((changed and 0x51) == 0x10 && composer.i()) composer.F() else {
            val listState: Q = Z.a(0, 0, 3, composer)
            // remembered start offset shared by the list items and the flying stars
            composer.x(-1421992359)
            var remembered = composer.y()
            // A new offset, starting at o.a(0L), is built only when the slot read returns the
            // sentinel Composer.a.b, so later passes reuse the first instance instead of resetting
            // it.
            if (remembered === Composer.a.b) {
                remembered = P1.g(o.a(0L))
                composer.q(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val initOffsetForAnimation = remembered as MutableState<o>
            composer.L()

            // box node holding the list with the flying stars drawn over it
            val measurePolicy: x0 = androidx.compose.foundation.layout.m.d(androidx.compose.ui.d.a.b, false)
            val compositeKeyHash = composer.l().hashCode()
            val localMap: W0 = composer.n()
            val materializedModifier: Modifier = androidx.compose.ui.m.c(composer, Modifier)
            val nodeConstructor = androidx.compose.ui.node.k.a.b
            // Without a j() value the node cannot be built, so this path throws instead of
            // continuing.
            if (composer.j() == null) {
                androidx.compose.runtime.m.b()
                throw NullPointerException()
            }
            composer.D()
            // When f() is true a node is made with nodeConstructor, otherwise o() is called; the
            // i2 calls below run the same way in both cases.
            if (composer.f()) {
                composer.E(nodeConstructor)
            } else {
                composer.o()
            }
            i2.c(composer, measurePolicy, androidx.compose.ui.node.k.a.f)
            i2.c(composer, localMap, androidx.compose.ui.node.k.a.e)
            i2.a(composer, compositeKeyHash, androidx.compose.ui.node.k.a.g)
            i2.b(composer, androidx.compose.ui.node.k.a.h)
            i2.c(composer, materializedModifier, androidx.compose.ui.node.k.a.d)

            val alignedModifier = U0.c(
                androidx.compose.foundation.layout.r.a.a(U0.e(Modifier, 1.0f), androidx.compose.ui.d.a.c),
                0.9f
            )
            val listModifier = y.b(
                alignedModifier,
                NavContentLocals.currentNavLocal(composer).background(),
                t0.a
            )
            // The rows receive the same initOffsetForAnimation and onAnimationEnded as FlyingStars
            // below, which links the list to the star layer.
            androidx.compose.foundation.lazy.c.a(
                listModifier,
                listState,
                androidx.compose.foundation.layout.F0.e(
                    0f,
                    0f,
                    0f,
                    60f,
                    7
                ),
                null,
                null,
                null,
                false,
                null,
                LazyColumnContent(
                    starsData,
                    state,
                    onDestinationChanged,
                    scope,
                    sheetState,
                    showBottomSheet,
                    onCloseClick,
                    from,
                    onBuyClick,
                    onAnimationEnded,
                    initOffsetForAnimation,
                    onTermsClick,
                    onPrivacyClick,
                ),
                composer,
                384,
                504
            )
            // Emitted after the list within the same node, with 48 as its first argument.
            FlyingStars(
                48,
                composer,
                initOffsetForAnimation,
                state,
                onAnimationEnded,
            )
            // Pairs with composer.D() above; the list and FlyingStars must stay between the two
            // calls.
            composer.r()
        }
    }
}
