/*
 * Passes a throwable's message, or null, to L.e under "ERROR".
 */
package gartevo.sketchar.pictureedit

import gartevo.sketchar.view.L

import rx.functions.Action1

private object ErrorLogAction : Action1<Throwable> {
    override fun call(t: Throwable?) { L.e("ERROR", t?.message) }
}
