/*
 * Sends analytics events and user identity to several sinks: store-specific analytics, Flurry,
 * ElteNix (DTD), AppsFlyer for purchases, and Adapty for profiles. Each typed sender (drawing,
 * purchase, contest, growth plan, screen) builds a matching map and Bundle through setParam and
 * passes them to sendEvent. sendEvent sends them to store analytics, Flurry and ElteNix, logs a
 * line, and in debug builds shows a throttled toast on the main thread. forceUpdateUserId and
 * updateUserInAnalytics push user ids and profile attributes, and logout clears the Adapty and
 * store-specific ids. Shared per-instance state is toastTS with the main-thread handler, used for
 * toast throttling, and lastScreenEvent, which drops repeated screen events.
 */
package gartevo.sketchar.events

import gartevo.sketchar.base.GrowthPlanCodes
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.adapty.Adapty
import com.adapty.models.AdaptyProfileParameters
import com.appsflyer.AppsFlyerLib
import com.eltenix.analytics.external.analytics.DTDAnalytics
import com.eltenix.analytics.external.analytics.DTDCustomEventParameters
import com.eltenix.analytics.external.people.DTDUserCard
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.flurry.android.FlurryAgent
import com.orhanobut.hawk.Hawk

import java.util.Locale

import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.draw.DrawBaseActivity
import gartevo.sketchar.draw.DrawStatics
import gartevo.sketchar.draw.helper.LoadProjectHelper
import gartevo.sketchar.main.banner.BannersHelper
import gartevo.sketchar.purchase.Product
import gartevo.sketchar.purchase.Products
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.server.response.auth.AuthResponse
import gartevo.sketchar.services.ServicesHelper
import gartevo.sketchar.services.StoreSpecificAnalytics
import gartevo.sketchar.view.L

class AnalyticsHelper(var applicationContext: Context) {

    /**
     * Time in milliseconds of the last toast shown, or 0 before any toast; it is read and written
     * only inside the synchronized block of sendQueuedToast.
     */
    var toastTS: Long = 0

    /**
     * Fetched once at construction; sendEvent calls it with a safe call and the id setters
     * null-check it, but updateUserInAnalytics also calls it directly for user_type.
     */
    private val mStoreSpecificAnalytics = StoreSpecificAnalytics.getInstance(applicationContext)

    lateinit var handler: Handler

    init {
        // Bound to the main looper, so toasts and their retries run on the UI thread whichever
        // thread logged the event.
        handler = Handler(Looper.getMainLooper())
    }

    fun logScreenEnd() {
        // Closes the Flurry timed event that sendScreenEvent opens, because sendScreenEvent passes
        // true as Flurry's timed flag.
        FlurryAgent.endTimedEvent("view_screen")
    }

    fun logout() {
        Adapty.logout { }
        // Clears the store-specific user id through an instance obtained from the Facebook SDK
        // application context, not through mStoreSpecificAnalytics.
        StoreSpecificAnalytics.getInstance(FacebookSdk.getApplicationContext()).setUserId(null)
    }

    /**
     * Last screen name sent; a repeat of the same name is dropped, and the initial empty value
     * lets the first real screen through.
     */
    var lastScreenEvent: String = ""

    fun sendARDrawingEvent(name: String, activity: DrawBaseActivity) {
        val forSchool = activity.schoolMode

        var drawMode = DrawStatics.drawMode
        // A step count is reported only for "ar_project_stopped"; -1 makes sendDrawingEvent leave
        // out "steps".
        val stepNum = if (name == "ar_project_stopped") activity.currentStep else -1
        val from =
            activity.intent.getStringExtra("extra_origin")
        // School lessons report the lesson id, and everything else reports the sketch id; a
        // missing extra gives "-1".
        val contentId =
            if (forSchool) activity.intent.getLongExtra(
                "extra_school_lesson_id",
                -1
            ).toString() else activity.intent.getLongExtra("extra_sketch_id", -1).toString()
        // Known origins are kept as they are, and any other origin, null included, becomes the
        // content id; for example origin null with sketch 42 gives "42".
        val type = when (from) {
            "upload" -> "upload"
            "project" -> "project"
            "try_start_hint" -> "try_start_hint"
            "preview_drawing_tool" -> "preview_drawing_tool"
            else -> contentId
        }

        // An unmatched draw mode gives "", which sendDrawingEvent then leaves out.
        val surface = when (drawMode) {
            DrawStatics.DrawMode.FLOOR -> "floor"
            DrawStatics.DrawMode.WALL -> "wall"
            DrawStatics.DrawMode.PAPER -> "paper"
            DrawStatics.DrawMode.TRIPOD -> "tripod"
            else -> ""
        }
        // The origin fills sendDrawingEvent's type slot and becomes content_type, while the
        // derived type fills its id slot and becomes content_id.
        sendDrawingEvent(
            name,
            from,
            "AR",
            type,
            surface,
            "markerless",
            stepNum
        )
    }

    fun sendARDrawingEvent(name: String, loadProjectHelper: LoadProjectHelper) {
        // With no activity to read, a lesson id above 0 marks school mode, and no step count is
        // ever reported.
        val forSchool = loadProjectHelper.getLessonId() > 0

        var drawMode = DrawStatics.drawMode
        val stepNum = -1
        val from = loadProjectHelper.from
        val contentId =
            if (forSchool) loadProjectHelper.getLessonId().toString() else loadProjectHelper.getSketchId().toString()
        val type = when (from) {
            "upload" -> "upload"
            "project" -> "project"
            "try_start_hint" -> "try_start_hint"
            "preview_drawing_tool" -> "preview_drawing_tool"
            else -> contentId
        }

        val surface = when (drawMode) {
            DrawStatics.DrawMode.FLOOR -> "floor"
            DrawStatics.DrawMode.WALL -> "wall"
            DrawStatics.DrawMode.PAPER -> "paper"
            DrawStatics.DrawMode.TRIPOD -> "tripod"
            else -> ""
        }
        sendDrawingEvent(
            name,
            from,
            "AR",
            type,
            surface,
            "markerless",
            stepNum
        )
    }

    /**
     * content_type and drawing_mode are always written, even when null; content_id, surface_mode
     * and algorithm are written only when non-empty, and steps only when not -1.
     */
    fun sendDrawingEvent(
        name: String, type: String?,
        drawingMode: String?, id: String?,
        surfaceMode: String?,
        algorithm: String?, stepNum: Int,
    ) {
        val params: MutableMap<String, String?> = HashMap()
        val bundle = Bundle()

        setParam(params, bundle, "content_type", type)
        setParam(params, bundle, "drawing_mode", drawingMode)
        if (id != null && id != "") setParam(params, bundle, "content_id", id)
        if (surfaceMode != null && surfaceMode != "") setParam(params, bundle, "surface_mode", surfaceMode)
        if (algorithm != null && algorithm != "") setParam(params, bundle, "algorithm", algorithm)
        if (stepNum != -1) setParam(params, bundle, "steps", stepNum.toString())

        sendEvent(name, params, bundle, false)
    }

    fun sendPurchaseEvent(name: String, content_id: String?, content_id_2: Int, origin: Int) {
        // Maps the numeric origin to a content_type label; codes with no branch, such as 12 or 19,
        // give "".
        val content_type = when (origin) {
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
        }.let { str ->
            if (BannersHelper.bannersVisible.value)
                // While banners are visible the origin label is discarded: a timed banner gives
                // "limited_offer_after_main", and any other gives "special_promo".
                if (BannersHelper.isTimed.value)
                    "limited_offer_after_main" else
                    "special_promo"
            else str
        }

        val params: MutableMap<String, String?> = HashMap()
        val bundle = Bundle()

        setParam(params, bundle, "content_type", content_type)
        // -1 means there is no numeric content id.
        if (content_id_2 != -1) {
            setParam(params, bundle, "content_id", content_id_2.toString())
        }
        if (content_id != null && content_id != "") {
            setParam(params, bundle, "purchase_name", content_id)
        }

        // AppsFlyer gets every purchase event except purchase_view, and it gets the params before
        // the origin 26 overwrite below.
        if (name != "purchase_view") {
            sendAppflyerEvent(name, params)
        }

        // For origin 26 the other sinks see the banner type as content_id; for example
        // content_id_2 = 5 reaches AppsFlyer as 5 but reaches the others as
        // contestPurchaseBannerType.
        if (origin == 26)
            setParam(params, bundle, "content_id", FBConfig.contestPurchaseBannerType.toString())

        sendEvent(name, params, bundle, false)
    }

    // Shows at most one toast per second; a toast that comes sooner is retried a second later.
    private fun sendQueuedToast(text: String) {
        synchronized(this@AnalyticsHelper) {
            // Seeding the timestamp with the current time means even the very first toast is
            // pushed back by at least a second.
            if (toastTS == 0L) {
                toastTS = System.currentTimeMillis()
            }
            if (System.currentTimeMillis() - toastTS > 1000) {
                toastTS = System.currentTimeMillis()
                handler.post { Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT).show() }
            } else {
                handler.postDelayed({ sendQueuedToast(text) }, 1000)
            }
        }
    }

    /**
     * Does nothing unless purchase_name is present; price and currency are added only when
     * Products knows that name.
     */
    private fun sendAppflyerEvent(eventName: String, map: Map<String, String?>) {
        val afMap: MutableMap<String, Any?> = HashMap()
        val productName = map["purchase_name"]
        if (productName != null) {
            afMap["purchase_name"] = productName
            val product: Product? = Products.PRODUCTS.getProduct(productName)
            if (product != null) {
                afMap["af_price"] = product.getPrice()
                afMap["af_currency"] = product.getCurrencyCode()
            }
            val contentType = map["content_type"]
            if (contentType != null) afMap["af_content_type"] = contentType
            val contentId = map["content_id"]
            if (contentId != null) afMap["af_content_id"] = contentId
            AppsFlyerLib.getInstance().logEvent(applicationContext, eventName, afMap)
            L.d(EVENT_TAG, " AppsFlyer $eventName $afMap")
            // A successful purchase of a known product also logs a second event named after the
            // product, for example "purchase_success_pro_year", with af_revenue added.
            if (eventName == "purchase_success" && product != null) {
                afMap["af_revenue"] = product.getPrice()
                val eventName_2 = "purchase_success_" + productName
                AppsFlyerLib.getInstance().logEvent(applicationContext, eventName_2, afMap)
                L.d(EVENT_TAG, " AppsFlyer $eventName_2 $afMap")
            }
        }
    }


    fun sendHandEvent(handType: String?) {
        sendOneParamEvent("hand_selected", "hand", handType)
    }


    fun sendScreenEvent(screenName: String) {
        // The same screen twice in a row is reported once; true is passed as Flurry's timed flag,
        // and logScreenEnd ends that timed event.
        if (lastScreenEvent != screenName) {
            lastScreenEvent = screenName
            val params: MutableMap<String, String?> = HashMap()
            val bundle = Bundle()
            setParam(params, bundle, "view_screen_name", screenName)
            sendEvent("view_screen", params, bundle, true)
        }
    }

    fun sendEventWithParams(
        name: String,
        vararg args: String
    ) {
        val publicParams: MutableMap<String, String?> = HashMap()
        val bundle = Bundle()
        // Arguments are read as key/value pairs, and an odd trailing argument is ignored; for
        // example five arguments give two params.
        for (i in 0 until args.size / 2)
            setParam(publicParams, bundle, args[2 * i], args[2 * i + 1])
        sendEvent(name, publicParams, bundle, false)
    }

    fun sendGrowthPlanEvent(name: String, code: Int, mode: String) {
        // Puts events_id and drawing_mode first, then the unit, step and task pairs decoded from
        // the code.
        sendEventWithParams(
            "plan_activity_events",
            "events_id", name,
            "drawing_mode", mode,
            *getParamsForAnalytics(code)
        )
    }

    fun sendGrowthPlanStepEnded(mode: String, code: Int, startDrawingTs: Long) {
        // Reports the minutes elapsed since startDrawingTs, as computed by GrowthPlanCodes, under
        // "time".
        sendEventWithParams(
            "plan_step_completed_time",
            "drawing_mode", mode,
            *getParamsForAnalytics(code),
            "time", GrowthPlanCodes.elapsedMinutesSince(startDrawingTs).toString()
        )
    }


    fun sendContestEntryEvent(
        name: String, participateScreenId: String?,
        entryId: String?, entryPlace: String?,
    ) {
        val params: MutableMap<String, String?> = HashMap()
        val bundle = Bundle()
        // The screen id is sent as "id", the entry id as "contest_id" and the entry place as
        // "type".
        setParam(params, bundle, "id", participateScreenId)
        setParam(params, bundle, "contest_id", entryId)
        setParam(params, bundle, "type", entryPlace)
        sendEvent(name, params, bundle, false)
    }

    /**
     * Sends an event with no params, with an empty Bundle and Flurry's timed flag off.
     */
    fun sendEvent(name: String) = sendEvent(name, HashMap(), Bundle(), false)

    fun sendEvent(
        name: String,
        params: Map<String, String?>,
        bundle: Bundle?,
        forceAnalytics: Boolean
    ) {
        // The Bundle goes to store-specific analytics, the map goes to Flurry, and forceAnalytics
        // is passed as Flurry's timed flag.
        mStoreSpecificAnalytics?.logEvent(name, bundle)

        FlurryAgent.logEvent(name, params, forceAnalytics)

        val eventParams = DTDCustomEventParameters()
        for (entry in params.entries) {
            // Parameters with a null value are left out of the ElteNix event.
            val value = entry.value ?: continue
            eventParams.add(entry.key, value)
        }
        DTDAnalytics.customEvent(name, eventParams)

        // Builds a "key:value;" trace, for example "hand:left;"; a null value prints as "null",
        // and the order follows the map's iteration order.
        var logStr = ""

        for ((key, value) in params.entries)
            logStr += "$key:$value;"

        // The toast appears only in debug builds, while the log line is always written.
        if (BaseApplication.DEBUG)
            sendQueuedToast("$name $logStr")
        L.d(EVENT_TAG, "$name $logStr")
    }

    /**
     * A null id does nothing; unlike updateUserInAnalytics, the id is pushed without first
     * comparing it with the one ElteNix holds.
     */
    fun forceUpdateUserId(currentUserId: String?) {
        if(currentUserId != null) {
            if (mStoreSpecificAnalytics != null) {
                mStoreSpecificAnalytics.setUserId(currentUserId)
            }
            FlurryAgent.setUserId(currentUserId)
            // The placeholder ids "", "0" and "-1" are kept out of ElteNix, but the other sinks
            // still receive them.
            if (currentUserId != "" && currentUserId != "0" && currentUserId != "-1") {
                DTDAnalytics.setUserId(currentUserId)
            }
            Adapty.identify(currentUserId) { }
        }
    }

    fun updateUserInAnalytics(loginResponse: AuthResponse?) {
        val user_type: String?
        if (Hawk.contains("onboarding_extra_skill")) {
            user_type = Hawk.get<String>("onboarding_extra_skill")
            // user_type is kept out of store-specific analytics in the AppGallery build, but still
            // goes to ElteNix and Adapty.
            if (!BaseActivity.isAppGalleryVersion)
                mStoreSpecificAnalytics.setUserProperty("user_type", user_type!!)
            DTDUserCard.set("user_type", user_type!!)
        } else {
            user_type = null
        }

        // This is a plain let, not a safe call, so it runs for a null response too, and the branch
        // below separates the two cases.
        loginResponse.let { loginResponse ->
            if (Hawk.contains("ersd")) {
                val paywall_id = Hawk.get<String>(ServicesHelper.ADAPTY_PAYWALL_SUCCESSFULL_ID)
                if(paywall_id == ServicesHelper.ADAPTY_PAYWALL_ID_COURSES)
                    DTDUserCard.set("purchase_screen", "courses_tabbar")
                else if(paywall_id == ServicesHelper.ADAPTY_PAYWALL_ID_TABBAR)
                    DTDUserCard.set("purchase_screen", "tabbar")
                else if(paywall_id == ServicesHelper.ADAPTY_PAYWALL_ID)
                    DTDUserCard.set("purchase_screen", "main")
                else if(paywall_id == ServicesHelper.ADAPTY_PAYWALL_ID_DISCOUNT)
                    DTDUserCard.set("purchase_screen", "offer")
                else if(paywall_id == "courses_school")
                    DTDUserCard.set("purchase_screen", "courses_school")
                else
                    DTDUserCard.set("purchase_screen", "undefined")
            }

            // Asynchronous read that forces hub_type to "new" whenever it holds anything else.
            DTDUserCard.getValue("hub_type") { card ->
                if (card != "new") {
                    DTDUserCard.set("hub_type", "new")
                }
            }

            if (loginResponse != null) {

                // The user is "verified" only when data exists and is_verified is true; the two
                // lines after this one assume data and username are non-null.
                val verified = loginResponse.data?.is_verified == true
                val userRank = if (verified) "verified" else "general"
                val userId = loginResponse.data!!.id.toString()
                val username = loginResponse.data!!.username!!

                // The lookup is asynchronous, and the user id is pushed to the sinks only when
                // ElteNix holds a different id.
                DTDAnalytics.getUserId { current ->
                    if (current != userId) {
                        if (mStoreSpecificAnalytics != null) {
                            mStoreSpecificAnalytics.setUserId(userId)
                        }
                        FlurryAgent.setUserId(userId)
                        // The placeholder ids "", "0" and "-1" are kept out of ElteNix, but the
                        // other sinks still receive them.
                        if (userId != "" && userId != "0" && userId != "-1") {
                            DTDAnalytics.setUserId(userId)
                        }
                        Adapty.identify(userId) { }
                    }
                }

                // user_rank is written to store analytics and ElteNix only when ElteNix holds a
                // different value.
                DTDUserCard.getValue("user_rank") { card ->
                    if (card != userRank) {
                        if (mStoreSpecificAnalytics != null) {
                            mStoreSpecificAnalytics.setUserProperty("user_rank", userRank)
                        }
                        DTDUserCard.set("user_rank", userRank)
                    }
                }
                DTDUserCard.getName() { card ->
                    if (card != username) {
                        DTDUserCard.setName(username)
                    }
                }
                // A missing email is sent to Adapty as "".
                val profileParameters = AdaptyProfileParameters.Builder()
                    .withEmail(loginResponse.data?.email ?: "")
                    .withCustomAttribute("user_rank", userRank)
                    .withFacebookAnonymousId(AppEventsLogger.getAnonymousAppDeviceGUID(applicationContext))
                if(user_type != null)
                    profileParameters.withCustomAttribute("user_type", user_type)
                Adapty.updateProfile(
                    profileParameters.build()
                ) { }
            } else {
                // With no login response, Adapty gets only the Facebook anonymous id and
                // user_type, and the ElteNix card is filled with app settings instead.
                val profileParameters = AdaptyProfileParameters.Builder()
                    .withFacebookAnonymousId(AppEventsLogger.getAnonymousAppDeviceGUID(applicationContext))
                if(user_type != null)
                    profileParameters.withCustomAttribute("user_type", user_type)
                Adapty.updateProfile(
                    profileParameters.build()
                ) { }

                val dailyPractice = BaseApplication.dailyPractice
                DTDUserCard.set("daily_drawing_practise", dailyPractice)
                DTDUserCard.set("zendraws", FBConfig.zendrawEnabled.value)
                // The safe cast leaves out user_description when the stored value is missing or is
                // not a String.
                val user_describe = Hawk.get<Any>("user_describe") as? String
                if (user_describe != null)
                    DTDUserCard.set("user_description", user_describe)
                DTDUserCard.set("achievements_in_profile", BaseApplication.userHasAchievements)
                DTDUserCard.set("hard_trial", BaseApplication.hardTrial)
                // When no onboarding version is stored, "old" is recorded.
                DTDUserCard.set("onboarding_version", Hawk.get<String>("onboarding_version", "old")!!)
            }
        }

    }

    /**
     * Sends one key/value pair; a null value is kept for the Bundle and Flurry but left out of
     * ElteNix.
     */
    fun sendOneParamEvent(name: String, paramName: String, paramValue: String?) {
        val params: MutableMap<String, String?> = HashMap()
        val bundle = Bundle()
        setParam(params, bundle, paramName, paramValue)
        sendEvent(name, params, bundle, false)
    }

    companion object {
        val EVENT_TAG = "global_event"

        /**
         * Resolves a string resource in English, whatever the device locale, then turns spaces
         * into underscores and lowercases it; for example "Main Menu" gives "main_menu".
         */
        fun getFakeAnalyticsName(c: Context, resourceId: Int): String {
            val locale: Locale = Locale.ENGLISH
            val configuration: Configuration = c.resources.configuration
            val conf = Configuration(configuration)
            conf.setLocale(locale)
            val localizedContext = c.createConfigurationContext(conf)
            return localizedContext.resources.getString(resourceId).replace(" ", "_")
                .lowercase(Locale.ROOT)
        }

        /**
         * Writes the same pair into both the Bundle and the map, so every sink sees the same keys.
         */
        fun setParam(
            params: MutableMap<String, String?>, bundle: Bundle, key: String,
            paramValue: String?,
        ) {
            bundle.putString(key, paramValue)
            params[key] = paramValue
        }

    }


    /**
     * Unit id is sent as decoded, while step and task are shifted to 1-based; for example a decode
     * of (2, 0, 3) gives unit_id 2, step_id 1 and task_id 4.
     */
    fun getParamsForAnalytics(code: Int): Array<String> {
        val (unitId, stepId, taskId) = GrowthPlanCodes.decode(code)
        return arrayOf(
            "unit_id", unitId.toString(),
            "step_id", (stepId + 1).toString(),
            "task_id", (taskId + 1).toString()
        )
    }

    /**
     * Same unit and 1-based step as getParamsForAnalytics, without the task pair.
     */
    fun getParamsForAnalyticsWithoutTask(code: Int): Array<String> {
        val (unitId, stepId, _) = GrowthPlanCodes.decode(code)
        return arrayOf(
            "unit_id", unitId.toString(),
            "step_id", (stepId + 1).toString()
        )
    }
}
