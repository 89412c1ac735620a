/*
 * Zero-argument callback that sends OneContestEvent.Refresh to the wrapped handler on every
 * invoke.
 */
package gartevo.sketchar.onecontest.ui

import gartevo.sketchar.onecontest.OneContestEvent

internal class SendEventAction(private val `$onEvent`: Function1<OneContestEvent, Unit>) : Function0<Unit> {
    override fun invoke(): Unit {
        `$onEvent`.invoke(OneContestEvent.Refresh);
    }
}
