/*
 * Emits one layout node, with the background described below and no content inside it. As an
 * object, one instance serves every use, and ExamComposableSingletons wraps that instance once.
 */
package gartevo.sketchar.growthplan.ui.exam

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.U0
import androidx.compose.runtime.Composer
import androidx.compose.runtime.i2
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.I
import androidx.compose.ui.graphics.t0
import kotlin.jvm.internal.Lambda

// Full-size box with a translucent dark background, shown behind the popup.
internal object AnimatedVisibilityContent : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    /**
     * The scope and changed arguments are never read, so the output depends only on the composer.
     */
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val modifier: Modifier = U0.d(Modifier.a, 1.0f)
        val backgroundModifier: Modifier = androidx.compose.foundation.y.b(modifier, I.c(0.2f, I.c), t0.a)
        val measurePolicy = androidx.compose.foundation.layout.m.d(androidx.compose.ui.d.a_2.b, false)
        // The key hash and local map are taken before D() runs, in the same order as the other
        // content lambdas in this package. The i2 calls after the branch then pass these values
        // along with the k.a_2 setters.
        val compositeKeyHash: Int = composer.l().hashCode()
        val localMap = composer.n()
        val modifier2: Modifier = androidx.compose.ui.m.c(composer, backgroundModifier)
        val factory = androidx.compose.ui.node.k.a_2.b_5
        if (composer.j() == null) {
            androidx.compose.runtime.m.b()
        }
        composer.D()
        if (composer.f()) {
            composer.E(factory)
        } else {
            composer.o()
        }
        i2.c(composer, measurePolicy, androidx.compose.ui.node.k.a_2.f_3)
        i2.c(composer, localMap, androidx.compose.ui.node.k.a_2.e_3)
        i2.a(composer, compositeKeyHash, androidx.compose.ui.node.k.a_2.g_3)
        i2.b(composer, androidx.compose.ui.node.k.a_2.h_2)
        i2.c(composer, modifier2, androidx.compose.ui.node.k.a_2.d_3)
        // Nothing is emitted between the node setup and this r(), so the box has no children.
        composer.r()
    }
}
