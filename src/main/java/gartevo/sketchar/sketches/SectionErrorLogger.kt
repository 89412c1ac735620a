/*
 * Passes each Throwable and its message to L.e; the private constructor makes the companion
 * instance the only one.
 */
package gartevo.sketchar.sketches

import gartevo.sketchar.view.L
import rx.functions.Action1

internal class SectionErrorLogger private constructor(): Action1<Throwable> {
    override fun call(t: Throwable) {
        L.e("error", "error occured: ${t.message}", t)
    }

    companion object {
        val instance = SectionErrorLogger()
    }
}
