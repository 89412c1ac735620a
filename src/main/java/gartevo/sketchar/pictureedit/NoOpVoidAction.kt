/*
 * An RxJava Action1 over Void whose call ignores its argument.
 */
package gartevo.sketchar.pictureedit

import rx.functions.Action1

private object NoOpVoidAction : Action1<Void> {
    override fun call(void: Void?) {}
}
