package gartevo.sketchar.navigation.content

import androidx.lifecycle.compose.k
import androidx.lifecycle.compose.l

class LifecycleCallbackNoOp(
    private val owner: l,
) : k {
    /**
     * Empty body, so calling a() has no effect.
     */
    override fun a() { }
}
