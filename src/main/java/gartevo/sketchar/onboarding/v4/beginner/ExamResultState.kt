package gartevo.sketchar.onboarding.v4.beginner

import android.graphics.Bitmap

/**
 * Shared state to pass the user's drawing and match result between onboarding pages.
 */
object ExamResultState {
    /**
     * Survives until reassigned; nothing here clears it after use.
     */
    @JvmStatic
    var bitmap: android.graphics.Bitmap? = null

    @JvmStatic
    var matchPercent: Int? = null
}
