/*
 * A stateless, single shared object that passes each semantics receiver it gets to K.a.
 */
package gartevo.sketchar.collab.add.ui

import androidx.compose.ui.semantics.K
import androidx.compose.ui.semantics.M
import kotlin.jvm.internal.Lambda

internal object SemanticsModifierBlock : Lambda<Unit>(1), Function1<M, Unit> {

    override fun invoke(semantics: M) {
        K.a(semantics)
    }
}
