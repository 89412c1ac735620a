/*
 * Holds the settings screen state as Compose observable properties. The timelapse and handedness
 * switches are loaded from default shared preferences, and each change is written back and sent as
 * an analytics event. Subscription state is seeded by updateSubscribed and compared against a
 * saved baseline. Server work goes through two API clients: a callback-based user update and a
 * suspending token fetch.
 */
package gartevo.sketchar.settings

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.server.query.UserUpdate
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

@HiltViewModel
class SettingsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    val analyticsHelper: AnalyticsTracker,
    private val sketchARApi: SketchARApi,
    private val sketchARApiKotlin: SketchARApiKotlin
) : ViewModel() {

    private val preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context)

    var autoTimelapse: Boolean by mutableStateOf(
        preferences.getBoolean("autotimelapse_is_on", false))
        /**
         * Only toggleAutoTimelapse changes it, which keeps the state and the stored preference in
         * step.
         */
        private set

    var leftHanded: Boolean by mutableStateOf(
        preferences.getBoolean("lefthanded", false))
        private set

    /**
     * Starts true and has a public setter, so the screen can edit it. consumeSubscriptionChange
     * compares it with isSubscribedInit.
     */
    var isSubscribed: Boolean by mutableStateOf(true)

    var subscribeChecked: Boolean by mutableStateOf(false)

    private var isSubscribedInit = true

    fun toggleAutoTimelapse() {
        val isOn = !autoTimelapse
        autoTimelapse = isOn
        analyticsHelper.trackSimpleEvent(
            if (isOn) "settings_timelapse_on"
            else "settings_timelapse_off",
        )
        // apply writes asynchronously, so the state above changes before the preference is stored.
        preferences.edit().putBoolean("autotimelapse_is_on", isOn).apply()
    }

    fun updateLeftHanded(leftHanded: Boolean) {
        this.leftHanded = leftHanded
        preferences.edit()
            .putBoolean("lefthanded", leftHanded)
            .apply()
        analyticsHelper.trackParamEvent(
            "hand_selected",
            "hand", if (leftHanded) "left" else "right",
        )
    }

    fun updateSubscribed(isSubscribed: Boolean) {
        this.isSubscribed = isSubscribed
        // Resets the baseline as well, so a seeded value never counts as a user change.
        isSubscribedInit = isSubscribed
        subscribeChecked = isSubscribed
    }

    /**
     * Returns the new value once per change and null afterwards. For example, seed false and then
     * set isSubscribed to true: the first call returns true and the second returns null.
     */
    fun consumeSubscriptionChange(): Boolean? {
        val isChanged = isSubscribed != isSubscribedInit
        return if (isChanged) {
            isSubscribedInit = isSubscribed
            isSubscribed
        } else {
            null
        }
    }

    fun updateSubscription(onSuccess: () -> Unit, isSubscribed: Boolean) {
        val update = UserUpdate().also {
            // The request carries the inverse flag. onSuccess runs only when the server reports
            // success.
            it.unsubscribed = !isSubscribed
        }
        sketchARApi.updateUser(update, SubscriptionUpdateCallback(onSuccess))
    }

    suspend fun deactivateToken(): String? {
        return withContext(Dispatchers.IO) {
            val tokenResponse = sketchARApiKotlin.fetchDeactivateToken()
            // Runs on the IO dispatcher and yields null when the response has no data.
            tokenResponse.data?.token
        }
    }

}
