/*
 * Fans app analytics out to several SDKs: Flurry, the eltenix DTD analytics, a store-specific
 * AnalyticsLogger, AppsFlyer for promo purchase events, and Adapty for identity and profile
 * attributes. The track methods build a HashMap and a Bundle side by side through putParam and
 * pass both to logEvent. logEvent sends each custom event to the store logger, Flurry and eltenix,
 * then writes a debug line. identifyUser links a user id to each SDK, then chains an Adapty
 * identify (with one delayed retry) into fetchAdaptyProfile, which compares the local unlock state
 * with the server premium access level. Delayed retries run on a Handler bound to the main looper,
 * and lastScreenEvent is instance state shared across trackScreenView calls.
 */
package gartevo.sketchar.events

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.adapty.Adapty
import com.adapty.models.AdaptyProfileParameters
import com.adapty.utils.AdaptyResult
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AppsFlyerLib
import com.eltenix.analytics.external.analytics.DTDAnalytics
import com.eltenix.analytics.external.analytics.DTDCustomEventParameters
import com.eltenix.analytics.external.people.DTDUserCard
import com.facebook.appevents.AppEventsLogger
import com.flurry.android.FlurryAgent
import com.orhanobut.hawk.Hawk
import java.util.Collections
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.DrawSettings
import gartevo.sketchar.base.GrowthPlanCodes
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.auth.AuthResponse
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.purchase.Products
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.services.AnalyticsLogger
import gartevo.sketchar.services.PaywallRemoteConfig

class AnalyticsTracker(private val applicationContext: Context) {
    private var toastTS: Long = 0
    private val mStoreSpecificAnalytics: AnalyticsLogger =
        AnalyticsLogger.create(applicationContext)
    /**
     * Posts the delayed Adapty retries onto the main thread; it is a public var, so replacing it
     * changes where later retries run.
     */
    var handler = Handler(Looper.getMainLooper())

    /**
     * Returns the same logger instance logEvent uses, so callers writing to it directly bypass
     * Flurry and eltenix.
     */
    fun getStoreAnalytics(): AnalyticsLogger = mStoreSpecificAnalytics

    /** Ends the timed "view_screen" event that trackFlurryScreenView starts. */
    fun onScreenClosed() {
        FlurryAgent.endTimedEvent("view_screen")
    }
    /**
     * Holds the last name passed to trackScreenView so that an immediately repeated screen is not
     * logged twice; it starts empty.
     */
    private var lastScreenEvent = ""
    /**
     * A null id returns before any SDK is touched. The store logger and Flurry receive every
     * non-null id, while eltenix skips empty, "0" and "-1" ids; Adapty is still identified with
     * those.
     */
    fun identifyUser(userId: String?) {
        userId ?: return
        if (mStoreSpecificAnalytics != null) mStoreSpecificAnalytics.resetAnalytics(userId)
        FlurryAgent.setUserId(userId)
        if (!userId.equals("") && !userId.equals("0") && !userId.equals("-1")) {
            DTDAnalytics.setUserId(userId)
        }
        // Принудительно отправляем userId в Adapty
        TimberLogger.logDebug("adapty_identify", "identify: отправляю userId=$userId (forceUpdateUserId)")
        // On failure a single retry is posted two seconds later. Only a successful identify, first
        // or retried, goes on to fetchAdaptyProfile with attempt 0; a failed retry only logs.
        Adapty.identify(userId) { error ->
            if (error != null) {
                TimberLogger.logDebug("adapty_identify", "identify: ошибка — ${error.message}")
                // Одна повторная попытка через 2 секунды
                handler.postDelayed({
                    TimberLogger.logDebug("adapty_identify", "identify: повторная попытка")
                    Adapty.identify(userId) { retryError ->
                        if (retryError != null) {
                            TimberLogger.logDebug("adapty_identify", "identify: повторная ошибка — ${retryError.message}")
                        } else {
                            TimberLogger.logDebug("adapty_identify", "identify: userId применён в Adapty (после retry)")
                            fetchAdaptyProfile(0, userId)
                        }
                    }
                }, 2000)
            } else {
                TimberLogger.logDebug("adapty_identify", "identify: userId применён в Adapty")
                fetchAdaptyProfile(0, userId)
            }
        }
    }

    /**
     * attempt counts calls: an error on attempt 0 schedules attempt 1 after 1.5 seconds, and an
     * error on attempt 1 only logs, so there are at most two getProfile calls per identify. On
     * success it only logs, flagging the case where Products reports unlocked but the server
     * "premium" level is missing or inactive; neither side is changed.
     */
    fun fetchAdaptyProfile(attempt: Int, userId: String) {
        TimberLogger.logDebug("adapty_identify", "шаг 1/4: спрашиваю профиль Adapty (userId=$userId, попытка $attempt)")
        Adapty.getProfile { result ->
            when (result) {
                is AdaptyResult.Error -> {
                    TimberLogger.logDebug("adapty_identify", "шаг 1/4: ошибка getProfile — ${result.error.message}")
                    if (attempt == 0) {
                        TimberLogger.logDebug("adapty_identify", "шаг 1/4: повторная попытка через 1.5с")
                        handler.postDelayed({ fetchAdaptyProfile(1, userId) }, 1500)
                    }
                }
                is AdaptyResult.Success -> {
                    val profile = result.value
                    TimberLogger.logDebug("adapty_identify", "шаг 1/4: получил профиль Adapty")
                    val hasAccess = Products.PRODUCTS.isUnlocked()
                    // A missing "premium" entry yields null, which the == true comparison turns
                    // into false.
                    val serverPremium = profile.accessLevels["premium"]?.isActive == true
                    TimberLogger.logDebug("adapty_identify", "шаг 2/4: локальный hasAccess=$hasAccess, сервер premium=$serverPremium")
                    if (hasAccess && !serverPremium) {
                        TimberLogger.logDebug("adapty_identify", "РАСХОЖДЕНИЕ: локально Pro, на сервере нет")
                    }
                }
            }
        }
    }

    /**
     * Maps AR session data onto trackDrawingEvent with drawing mode "AR" and surface mode
     * "markerless". steps is forwarded only for "ar_project_stopped"; every other name passes -1,
     * which trackDrawingEvent treats as no steps parameter.
     */
    fun trackArEvent(
        name: String,
        isPhone: Boolean,
        steps: Int,
        from: String,
        firstContentId: Long,
        secondContentId: Long
    ) {
        val drawMode = DrawSettings.drawMode
        val stepCount = if (name.equals("ar_project_stopped")) steps else -1

        // The listed source names double as the content id. Any other value of from is replaced by
        // firstContentId on phone and secondContentId otherwise, e.g. from="gallery",
        // isPhone=false, secondContentId=42 gives "42".
        val screen: String = when (from) {
            "preview_drawing_tool", "project", "upload", "try_start_hint" -> from
            else -> if (isPhone) firstContentId.toString() else secondContentId.toString()
        }

        // Any other draw mode yields an empty algorithm, which trackDrawingEvent then omits.
        val algo = when (drawMode) {
            DrawSettings.DrawMode.FLOOR -> "floor"
            DrawSettings.DrawMode.PAPER -> "paper"
            DrawSettings.DrawMode.TRIPOD -> "tripod"
            else -> ""
        }

        trackDrawingEvent(
            name,
            from,
            stepCount,
            "AR",
            screen,
            algo,
            "markerless"
        )
    }

    /**
     * Null arguments are still put, so the key reaches the Bundle and Flurry but is dropped for
     * eltenix.
     */
    fun trackContestEvent(name: String, id: String?, contestId: String?, type: String?) {
        val params = HashMap<String, String?>()
        val bundle = Bundle()
        putParam(params, bundle, "id", id)
        putParam(params, bundle, "contest_id", contestId)
        putParam(params, bundle, "type", type)
        logEvent(name, params, bundle, false)
    }

    /**
     * content_type and drawing_mode are always sent, even when null. content_id, surface_mode and
     * algorithm are added only when non-empty, and steps only when not -1, e.g. steps=12 adds
     * "steps" with "12". The algorythm argument is sent under the key "algorithm".
     */
    fun trackDrawingEvent(
        name: String,
        contentType: String?,
        steps: Int,
        drawingMode: String?,
        contentId: String?,
        surfaceMode: String,
        algorythm: String
    ) {
        val params = HashMap<String, String?>()
        val bundle = Bundle()

        putParam(params, bundle, "content_type", contentType)
        putParam(params, bundle, "drawing_mode", drawingMode)

        if (contentId != null && !contentId.equals("")) putParam(params, bundle, "content_id", contentId)
        if (!surfaceMode.equals("")) putParam(params, bundle, "surface_mode", surfaceMode)
        if (!algorythm.equals("")) putParam(params, bundle, "algorithm", algorythm)
        if (steps != -1) putParam(params, bundle, "steps", steps.toString() + "")

        logEvent(name, params, bundle, false)
    }

    /**
     * Sends the event with no parameters through the same fan-out as the other track methods.
     */
    fun trackSimpleEvent(name: String) {
        val params = HashMap<String, String?>()
        val bundle = Bundle()
        logEvent(name, params, bundle, false)
    }

    /**
     * viewScreen is passed to Flurry as its timed-event flag, so the view_screen events from
     * trackScreenView are timed and can be ended by onScreenClosed. The bundle may be null and
     * goes to the store logger unchanged.
     */
    fun logEvent(
        name: String,
        params: HashMap<String, String?>,
        bundle: Bundle?,
        viewScreen: Boolean
    ) {

        // The Bundle goes only to the store-specific logger. The map goes to Flurry and eltenix,
        // so both must carry the same keys, which putParam keeps in step.
        if (mStoreSpecificAnalytics != null) mStoreSpecificAnalytics.logEvent(bundle, name)
        FlurryAgent.logEvent(name, params, viewScreen)
        val eltenixParams = DTDCustomEventParameters()
        // eltenix gets only non-null values. The Bundle and Flurry still receive null-valued
        // keys.
        for ((key, value) in params) {
            if (value != null) {
                eltenixParams.add(key, value)
            }
        }
        DTDAnalytics.customEvent(name, eltenixParams)

        // The debug string lists every key, printing "null" for null values, in HashMap iteration
        // order rather than insertion order.
        var debugInfo = ""
        for (key in params.keys) {
            debugInfo += key + ":" + params[key] + ";"
        }
        TimberLogger.logDebug(EVENT_TAG, "$name $debugInfo")

    }

    /**
     * args is read as alternating key and value entries. With an odd count the last key has no
     * value and is dropped because size / 2 rounds down, e.g. 5 args give 2 pairs.
     */
    fun trackEventArgs(name: String, vararg args: String) {
        val params = HashMap<String, String?>()

        val bundle = Bundle()
        for (i in 0 until args.size / 2) {
            val param: String = args[2 * i]
            val `val`: String = args[2 * i + 1]
            putParam(params, bundle, param, `val`)
        }
        logEvent(name, params, bundle, false)
    }

    /**
     * Sends events_id and drawing_mode, followed by the six unit, step and task entries from
     * buildUnitStepTaskParams, all flattened into one vararg list of pairs.
     */
    fun trackPlanActivity(planId: Int, name: String, mode: String) {
        trackEventArgs(
            "plan_activity_events",
            "events_id",
            name,
            "drawing_mode",
            mode,
            *buildUnitStepTaskParams(planId)
        )
    }

    /**
     * Sends drawing_mode, the unit, step and task pairs, and a "time" entry holding what
     * GrowthPlanCodes.elapsedMinutesSince returns for the given time.
     */
    fun trackPlanStepTime(planId: Int, mode: String, time: Long) {
        trackEventArgs(
            "plan_step_completed_time",
            "drawing_mode",
            mode,
            *buildUnitStepTaskParams(planId),
            "time",
            GrowthPlanCodes.elapsedMinutesSince(time).toString()
        )

    }

    fun trackParamEvent(name: String, paramName: String, `val`: String?) {
        val params = HashMap<String, String?>()
        val bundle = Bundle()
        putParam(params, bundle, paramName, `val`)
        logEvent(name, params, bundle, false)
    }

    /**
     * Builds a promo event whose content_type depends on banner state, mirrors it to AppsFlyer
     * when a purchase name is present and the name is not purchase_view, then sends it through
     * logEvent. A bannerType of -1 means no content_id, and typeInt 26 later overwrites content_id
     * with FBConfig.contestPurchaseBannerType.
     */
    fun trackPromoBanner(bannerType: Int, typeInt: Int, name: String, contentId: String?) {
        var promoString = "special_promo"
        // Codes without an entry, such as 12, 19 to 21, 28, 29, 32 and 35 to 37, map to an empty
        // type.
        val type = when (typeInt) {
            0 -> "lesson"
            1 -> "upload"
            2 -> "sketch"
            3 -> "onboarding"
            4 -> "no_more_free_lessons"
            5 -> "banner_gallery"
            6 -> "banner_courses"
            7 -> "banner_lessons"
            8 -> "banner_sketches"
            9 -> "banner_sketches_detailed"
            10 -> "banner_projects"
            11 -> "banner_features"
            13 -> "participate_button"
            14 -> "profile_open_project"
            15 -> "deep_link"
            16 -> "tap_contest_select"
            17 -> "banner_contest_select"
            18 -> "ai_portrait"
            22 -> "upgrade_contests"
            23 -> "tapbar_courses"
            24 -> "upgrade_school"
            25 -> "tabbar"
            26 -> "banner_contests"
            27 -> "upgrade_hub"
            30 -> "course_native_paywall"
            31 -> "lesson_button"
            33 -> "suggested_practice"
            34 -> "zendraws"
            38 -> "special_promo"
            39 -> "plan_pro_button"
            40 -> "locked_lesson"
            41 -> "plan_jump_here"
            42 -> "growth_plan_end"
            43 -> "watermark"
            else -> ""
        }

        // When bannersVisible holds true, the typeInt mapping is ignored and content_type becomes
        // "limited_offer_after_main" or "special_promo" depending on BannerController.isTimed;
        // otherwise it is the mapped type. The as Boolean casts throw if either value is null.
        val isTimed = BannerController.bannersVisible.value as Boolean
        if (isTimed) {
            val isNow = BannerController.isTimed.value as Boolean
            promoString = if (isNow) "limited_offer_after_main" else {
                "special_promo"
            }
        } else {
            promoString = type
        }

        val params = HashMap<String, String?>()
        val bundle = Bundle()
        putParam(params, bundle, "content_type", promoString)
        if (bannerType != -1) putParam(params, bundle, "content_id", bannerType.toString())
        if (contentId != null && !contentId.equals("")) putParam(params, bundle, "purchase_name", contentId)

        // AppsFlyer is skipped for purchase_view and whenever no purchase name was given. Price
        // and currency are added only when Products knows the product.
        if (name != "purchase_view") {
            val map: MutableMap<String, Any?> = HashMap()
            val purchaseName = params["purchase_name"]
            if (purchaseName != null) {
                map.put("purchase_name", purchaseName)
                val product = Products.PRODUCTS.getProduct(purchaseName)
                if (product != null) {
                    map.put(AFInAppEventParameterName.PRICE, product!!.getPrice())
                    map.put(AFInAppEventParameterName.CURRENCY, product!!.getCurrencyCode())
                }
                params.get("content_type")?.let {
                    map.put(AFInAppEventParameterName.CONTENT_TYPE, it)
                }
                params.get("content_id")?.let {
                    map.put(AFInAppEventParameterName.CONTENT_ID, it)
                }
                // content_type and content_id here are the values set above, before the typeInt 26
                // override, so AppsFlyer never receives the contest banner id.
                AppsFlyerLib.getInstance().logEvent(applicationContext, name, map)
                TimberLogger.logDebug(EVENT_TAG, " AppsFlyer " + name + " " + map)

                // purchase_success also sends an event named "purchase_success_" plus the purchase
                // name, with revenue equal to the product price. The map is reused, so this event
                // carries every field of the first one.
                if (name.equals("purchase_success") && product != null) {
                    map.put(AFInAppEventParameterName.REVENUE, product!!.getPrice())
                    var eventSucc = "purchase_success_$purchaseName"
                    AppsFlyerLib.getInstance()
                        .logEvent(applicationContext, eventSucc, map)

                    TimberLogger.logDebug(EVENT_TAG, " AppsFlyer " + eventSucc + " " + map)
                }
            }

        }
        // This runs after the AppsFlyer block, so only the logEvent targets get this content_id,
        // and it replaces any value from bannerType.
        if (typeInt == 26)

            putParam(
                params,
                bundle,
                "content_id",
                FBConfig.contestPurchaseBannerType.toString()
            )

        logEvent(name, params, bundle, false)
    }

    /**
     * Only consecutive duplicates are suppressed: A, A, B logs two events, while A, B, A logs
     * three.
     */
    fun trackScreenView(screenName: String) {
        if (lastScreenEvent == screenName) return
        lastScreenEvent = screenName
        val params = HashMap<String, String?>()
        val bundle = Bundle()
        putParam(params, bundle, "view_screen_name", screenName)
        logEvent("view_screen", params, bundle, true)

    }


    fun setUserType(value: String) {
        // On the AppGallery build only eltenix gets the property.
        if (!BaseActivity.isAppGalleryVersion)
            mStoreSpecificAnalytics.setUserProperty("user_type", value)
        DTDUserCard.set("user_type", value)
    }


    /**
     * Pushes onboarding, purchase and account attributes to the eltenix user card, the store
     * logger and Adapty. With a non-null response it returns after the Adapty calls, so zendraws,
     * user_description, achievements_in_profile, hard_trial and onboarding_version are set only
     * when response is null.
     */
    fun updateUserProfile(response: AuthResponse?) {
        var userType: String? = null
        // userType stays null unless the onboarding skill is stored. The same value later becomes
        // an Adapty custom attribute in both branches.
        if (com.orhanobut.hawk.Hawk.contains("onboarding_extra_skill")) {
            userType = com.orhanobut.hawk.Hawk.get<String>("onboarding_extra_skill")
            if (!BaseActivity.isAppGalleryVersion)
                mStoreSpecificAnalytics.setUserProperty("user_type", userType!!)
            DTDUserCard.set("user_type", userType!!)
        }

        // The presence of this key gates the purchase_screen property. Its value comes from
        // comparing the stored paywall id with the known Adapty paywall ids; a missing or unknown
        // id gives "undefined".
        if (com.orhanobut.hawk.Hawk.contains("ersd")) {
            val successId = Hawk.get<String>(PaywallRemoteConfig.paywallSuccessfulId)
            if (successId == PaywallRemoteConfig.ADAPTY_PAYWALL_ID_LEARN_MAIN)
                DTDUserCard.set("purchase_screen", "courses_tabbar")

            else if (successId == PaywallRemoteConfig.ADAPTY_PAYWALL_ID_TABBAR)
                DTDUserCard.set("purchase_screen", "tabbar")

            else if (successId == PaywallRemoteConfig.ADAPTY_PAYWALL_ID)
                DTDUserCard.set("purchase_screen", "main")
            else if (successId == PaywallRemoteConfig.ADAPTY_PAYWALL_ID_DISCOUNT)
                DTDUserCard.set("purchase_screen", "offer")
            else if (successId == "courses_school")
                DTDUserCard.set("purchase_screen", "courses_school")
            else DTDUserCard.set("purchase_screen", "undefined")
        }

        DTDUserCard.getValue("hub_type", HubTypeUserCardUpdater("new"))

        if (response != null) {
            // A null data or is_verified gives "general".
            val userRank = if (response.data?.is_verified == true) {
                "verified"
            } else "general"

            // These !! accesses throw if data is null, before any Adapty call is made.
            val userId = response.data!!.id.toString()
            // a logged-in user is expected to have a username
            response.data!!.username!!
            DTDAnalytics.getUserId(UserIdIdentifier(userId, this))
            DTDUserCard.getValue("user_rank", UserRankUserCardUpdater(userRank, this))

            // A missing email is sent as an empty string.
            val params =
                AdaptyProfileParameters.Builder().withEmail(response.data?.email ?: "").withCustomAttribute("user_rank", userRank)
            if (userType != null) params.withCustomAttribute("user_type", userType)
            // profile update errors are ignored
            Adapty.updateProfile(params.build()) { }
            // Its callback is empty too, so failures are dropped.
            Adapty.setIntegrationIdentifier(
                "facebook_anonymous_id",
                AppEventsLogger.getAnonymousAppDeviceGUID(applicationContext)
            ) { }
            return

        } else {
            // Without an account, only user_type, when known, is sent to Adapty.
            val params = AdaptyProfileParameters.Builder()
            if (userType != null) params.withCustomAttribute("user_type", userType)
            Adapty.updateProfile(params.build()) { }
            Adapty.setIntegrationIdentifier(
                "facebook_anonymous_id",
                AppEventsLogger.getAnonymousAppDeviceGUID(applicationContext)
            ) { }
        }


        DTDUserCard.set("zendraws", FBConfig.zendrawEnabled.value)

        val userDescription = com.orhanobut.hawk.Hawk.get<Any?>("user_describe") as? String
        if (userDescription != null) {
            DTDUserCard.set("user_description", userDescription)
        }
        DTDUserCard.set("achievements_in_profile", BaseApplication.userHasAchievements)
        DTDUserCard.set("hard_trial", BaseApplication.hardTrial)


        // Defaults to "old" when no onboarding_version is stored.
        DTDUserCard.set("onboarding_version", Hawk.get("onboarding_version", "old")!!)

    }

    companion object {
        const val EVENT_TAG = "global_event"

        /**
         * Writes the same key and value into both containers, so the Bundle for the store logger
         * and the map for Flurry and eltenix stay in step. A repeated key overwrites the earlier
         * value in both.
         */
        fun putParam(params: HashMap<String, String?>, bundle: Bundle, key: String, value: String?) {
            bundle.putString(key, value)
            params[key] = value
        }

        /**
         * Does nothing without an active Flurry session; otherwise it starts a timed,
         * parameterless view_screen event that onScreenClosed ends.
         */
        fun trackFlurryScreenView() {
            if (!FlurryAgent.isSessionActive()) {
                return
            }

            FlurryAgent.logEvent("view_screen", Collections.emptyMap(), true)
        }

        /**
         * Returns unit_id, unit, step_id, step, ready to spread into trackEventArgs. The unit is
         * the decoded first component as is, while the step is the second component plus one, e.g.
         * a decoded (3, 0, 5) gives unit_id 3 and step_id 1.
         */
        fun buildUnitStepParams(currentId: Int): Array<String> {
            val result = Array(4) { "" }
            var i = 0
            result[i++] = "unit_id"
            val triple: kotlin.Triple<Int, Int, Int> = GrowthPlanCodes.decode(currentId)
            result[i++] = triple.first.toString()
            result[i++] = "step_id"
            result[i++] = (triple.second + 1).toString()
            return result
        }

        /**
         * Same as buildUnitStepParams plus a task_id pair from the third component plus one, so a
         * decoded (3, 0, 5) gives unit 3, step 1, task 6.
         */
        fun buildUnitStepTaskParams(currentId: Int): Array<String> {
            val result = Array(6) { "" }
            var i = 0
            result[i++] = "unit_id"
            val triple: kotlin.Triple<Int, Int, Int> = GrowthPlanCodes.decode(currentId)
            result[i++] = triple.first.toString()
            result[i++] = "step_id"
            result[i++] = (triple.second + 1).toString()
            result[i++] = "task_id"
            result[i++] = (triple.third + 1).toString()
            return result
        }

    }
}
