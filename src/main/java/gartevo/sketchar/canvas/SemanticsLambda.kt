package gartevo.sketchar.canvas

import androidx.compose.ui.semantics.K
import androidx.compose.ui.semantics.M

// Body of a semantics { } modifier block
internal object SemanticsLambda : (M) -> Unit {
    /**
     * Holds no state, so this one shared object serves every semantics block.
     */
    override fun invoke(m: M) = K.a(m)
}
