package gartevo.sketchar.draw

import androidx.lifecycle.Lifecycle

// Sets up the AR session only if this token is still current and the activity is resumed.
class ResumeTokenAction(private val token: Int, private val activity: DrawBaseActivity) :
    Function0<Unit> {
    override fun invoke() {
        // Stale tokens and a lifecycle short of RESUMED are both dropped.
        if (token == activity.arCoreWaitToken && activity.lifecycle.currentState.isAtLeast(
                Lifecycle.State.RESUMED
            )
        ) {
                // Bumping the token before setup turns any other pending action holding the old
                // token into a no-op, so setup runs at most once per token.
                activity.arCoreWaitToken++
                activity.resumeAfterArCoreCheck()
        }
    }
}
