/*
 * Holds feature flags and GPU blocklists taken from Firebase Remote Config, and each keeps its
 * default until init runs. init copies each remote value into a plain field or a MutableStateFlow.
 * It swaps in a blocklist only when that list's JSON parses. In DEBUG builds it then lets values
 * stored in Hawk override the remote ones. Finally it asks BannerController to refresh.
 * sketchifyAvailable checks the device GPU against sketchifyBlocklist.
 */
package gartevo.sketchar.remoteconfig

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.sketcher.sketchify.look.GpuInfo
import gartevo.sketchar.sketcher.sketchify.look.GpuRule
import org.json.JSONArray
import org.json.JSONException

object FBConfig {
    @JvmField
    var contestPurchaseBannerType: String = "1"
   var nftMintingStatus: Long = 1
    @JvmField
    var showUserResult: Boolean = false
    var giftStreakPopup: Boolean = true
    /**
     * These are flows rather than plain vars, so collectors see the new value when init overwrites
     * it.
     */
    val zendrawEnabled = MutableStateFlow(true)
    val limitedOfferType = MutableStateFlow("old")
    val specialPromo = MutableStateFlow(false)
    val VRButtonEnabled = MutableStateFlow(false)
    @JvmField
    var ArcorePointsFromCore: Boolean = false

    /**
     * The setter is private, so only init inside this object replaces the list. Volatile makes
     * threads that read the list, such as sketchifyAvailable's caller, see the newest reference.
     */
    @Volatile
    var sketchifyBlocklist: List<GpuRule> = listOf(
        GpuRule(renderer = "Adreno (TM) 506", driver = "V@0502.0"),
        GpuRule(renderer = "Adreno (TM) 505", driver = "V@0502.0")
    )
        private set

    @Volatile
    var sketchifyPencilBlocklist: List<GpuRule> = listOf(
        GpuRule(renderer = "PowerVR Rogue GE8320", driver = "build 24.2@6620798")
    )
        private set

    private const val KEY_PENCIL_GPU_BLOCKLIST = "sketchify_pencil_gpu_blocklist"
    private const val KEY_GPU_BLOCKLIST = "sketchify_gpu_blocklist"

    /**
     * The order matters: remote values come first, debug overrides second, and the banner refresh
     * last, so the banner sees the final values.
     */
    fun init(config: FirebaseRemoteConfig) {
        contestPurchaseBannerType = config.getString("contest_banner_type")
        nftMintingStatus = config.getLong("nftFlowMintingStatus")
        showUserResult = config.getBoolean("enableUserResults")
        giftStreakPopup = config.getBoolean("show_gift_strike_popups")
        zendrawEnabled.value = config.getBoolean("zendraws_enable")
        limitedOfferType.value = config.getString("limited_offer_after_main_shown")
        specialPromo.value = config.getBoolean("special_promo_offer_shown")
        VRButtonEnabled.value = config.getBoolean("vr_connection_feature_enabled")
        TimberLogger.logDebug("VRDebug", "FBConfig.init: raw vr_connection_feature_enabled=${VRButtonEnabled.value}, DEBUG=${BaseApplication.DEBUG}")
        ArcorePointsFromCore = config.getBoolean("android_arcore_points_from_core")
        showUserResult = config.getBoolean("enableUserResults")
        // A blank remote string, or a parse that returns null, leaves the current list in place.
        config.getString(KEY_PENCIL_GPU_BLOCKLIST).takeIf { it.isNotBlank() }
            ?.let { parseBlocklist(it)?.let { list -> sketchifyPencilBlocklist = list } }
        config.getString(KEY_GPU_BLOCKLIST).takeIf { it.isNotBlank() }
            ?.let { parseBlocklist(it)?.let { list -> sketchifyBlocklist = list } }

        // A setting is overridden only when its Hawk key exists. Other settings keep their remote
        // value.
        if (BaseApplication.DEBUG) {
            if (Hawk.contains("debug_contest_banner_type")) contestPurchaseBannerType = Hawk.get("debug_contest_banner_type")
            // The value is read as Number because Hawk may hand back an Int or a Long, and toLong
            // covers both.
            if (Hawk.contains("debug_nftFlowMintingStatus")) nftMintingStatus = Hawk.get<Number>("debug_nftFlowMintingStatus").toLong()
            if (Hawk.contains("debug_enableUserResults")) showUserResult = Hawk.get("debug_enableUserResults")
            if (Hawk.contains("debug_show_gift_strike_popups")) giftStreakPopup = Hawk.get("debug_show_gift_strike_popups")
            if (Hawk.contains("debug_zendraws_enable")) zendrawEnabled.value = Hawk.get("debug_zendraws_enable")
            if (Hawk.contains("debug_limited_offer_after_main_shown")) limitedOfferType.value = Hawk.get("debug_limited_offer_after_main_shown")
            if (Hawk.contains("debug_special_promo_offer_shown")) specialPromo.value = Hawk.get("debug_special_promo_offer_shown")
            if (Hawk.contains("vr_connection_feature_enabled")) VRButtonEnabled.value = Hawk.get("vr_connection_feature_enabled")
            if (Hawk.contains("android_arcore_points_from_core")) ArcorePointsFromCore = Hawk.get("android_arcore_points_from_core")
        }
        BannerController.updateBannerVisibility()
    }

    /**
     * Returns null instead of a partial list if any JSONException occurs. That includes an element
     * that is not an object, since getJSONObject throws on it. Entries with a blank renderer are
     * dropped. For example, [{"renderer":"A","driver":"1"},{"driver":"2"}] yields one rule, for A.
     */
    fun parseBlocklist(json: String): List<GpuRule>? = try {
        val arr = JSONArray(json)
        (0 until arr.length()).mapNotNull { i ->
            val o = arr.getJSONObject(i)
            GpuRule(
                renderer = o.optString("renderer"),
                driver = o.optString("driver"),
            ).takeIf { it.renderer.isNotBlank() }
        }
    } catch (e: JSONException) {
        ComposeHelpers.logPrefixed("bad sketchify_pencil_gpu_blocklist: ", e.message, "FBConfig")
        null
    }

    // A GPU that cannot be identified is treated as supported.
    suspend fun sketchifyAvailable(context: Context?): Boolean {
        // If there is no context, or the GPU cannot be identified, this returns true at once.
        val info = GpuInfo.get(context ?: return true) ?: return true
        // Sketchify is available only when no rule matches both the renderer and the driver
        // version.
        return sketchifyBlocklist.none { it.matches(info.renderer, info.version) }
    }
}
