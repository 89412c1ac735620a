/*
 * When invoked, stores true under the contest-ended hint key in Hawk storage.
 */
package gartevo.sketchar.onecontest.ui

import com.orhanobut.hawk.Hawk

object HintDismissAction : () -> Unit {
    override fun invoke() {
        Hawk.put(
            "contest_challenge_ended_hint_hidden",
            true
        )
    }
}
