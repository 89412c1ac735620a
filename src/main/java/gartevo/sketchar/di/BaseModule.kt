/*
 * Hands out a single StarsHelper built on first request from the given API client and the
 * application context.
 */
package gartevo.sketchar.di

import android.content.Context
import gartevo.sketchar.profile.stars.StarsHelper
import gartevo.sketchar.server.service.SketchARApiKotlin

/**
 * Lazily creates one StarsHelper per module; later calls reuse it.
 */
class BaseModule {

    private var starsHelper: StarsHelper? = null

    fun getStarsHelper(sketchARApiKotlin: SketchARApiKotlin, context: Context): StarsHelper {
        if (starsHelper == null) {
            // Only the first call's arguments reach the helper; later API clients or contexts are
            // ignored.
            starsHelper = StarsHelper(sketchARApiKotlin, context.applicationContext)
        }
        return starsHelper!!
    }
}
