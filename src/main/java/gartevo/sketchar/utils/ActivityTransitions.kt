package gartevo.sketchar.utils

import android.app.Activity
import android.os.Build

/**
 * Sets the animations of an activity's opening (isOpening true, called from onCreate or after
 * startActivity) or closing (false, called from finish or onBackPressed) transition. Android 14 and
 * later take them through overrideActivityTransition; earlier versions through overridePendingTransition.
 */
object ActivityTransitions {
    @JvmStatic
    fun applyTransition(activity: Activity, isOpening: Boolean, enterAnim: Int, exitAnim: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val type = if (isOpening) Activity.OVERRIDE_TRANSITION_OPEN else Activity.OVERRIDE_TRANSITION_CLOSE
            activity.overrideActivityTransition(type, enterAnim, exitAnim)
        } else {
            @Suppress("DEPRECATION")
            activity.overridePendingTransition(enterAnim, exitAnim)
        }
    }

    @JvmStatic
    fun overrideTransition(activity: Activity, isOpening: Boolean, enterAnim: Int, exitAnim: Int) =
        applyTransition(activity, isOpening, enterAnim, exitAnim)

    @JvmStatic
    fun overridePendingTransition(activity: Activity, isOpening: Boolean, enterAnim: Int, exitAnim: Int) =
        applyTransition(activity, isOpening, enterAnim, exitAnim)
}

fun Activity.applyActivityTransition(isOpening: Boolean, enterAnim: Int, exitAnim: Int) =
    ActivityTransitions.applyTransition(this, isOpening, enterAnim, exitAnim)
