/*
 * Wraps LearnFeedEditViewModel.enterEdit as a zero-argument Kotlin function reference, so invoking
 * it calls enterEdit on the receiver.
 */
package gartevo.sketchar.learn.ui

import kotlin.jvm.internal.FunctionReferenceImpl
import gartevo.sketchar.learn.feed.LearnFeedEditViewModel

internal class EnterEditReference(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, LearnFeedEditViewModel::class.java, "enterEdit", "enterEdit()V", 0),
    () -> Unit {

    override fun invoke() {
        (receiver as LearnFeedEditViewModel).enterEdit()
    }
}
