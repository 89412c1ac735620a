package gartevo.sketchar.application

import com.orhanobut.hawk.Hawk

/** The app's launch flags kept in its preferences. */
object SharedPreferenceHelper {
    /**
     * True during the app's first run: the hub's offer helpers write "first_start_loading" on the first
     * start, so its absence when this is first read marks the first launch.
     */
    val isFirstLaunch: Boolean by lazy { !Hawk.contains("first_start_loading") }
}
