/*
 * Rx error handler, shared through one instance, that logs a failed call's message under the
 * SketchARApi tag.
 */
package gartevo.sketchar.contests.notifications

import gartevo.sketchar.view.L

import rx.functions.Action1

internal class ErrorLogger<T> private constructor() : Action1<Throwable> {
    override fun call(e: Throwable) {
        L.d("SketchARApi", "ERROR:" + e.message)
    }

    companion object {
        val instance = ErrorLogger<Any>()
    }
}
