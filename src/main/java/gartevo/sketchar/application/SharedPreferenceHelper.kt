package gartevo.sketchar.application

import com.orhanobut.hawk.Hawk

/** The app's launch flags kept in its preferences. */
object SharedPreferenceHelper {
    /**
     * True for the first launch of the hub in this process, the start of a session: that first read counts the
     * session into "extra_session_count", which the hub's offer check reads (OfferHelper); a hub started again in
     * the same process (a screen's CLEAR_TOP) is no new session and reads false.
     */
    var isFirstLaunch: Boolean = true
        get() {
            val first = field
            if (first) Hawk.put("extra_session_count", Hawk.get("extra_session_count", 0) + 1)
            field = false
            return first
        }
}
