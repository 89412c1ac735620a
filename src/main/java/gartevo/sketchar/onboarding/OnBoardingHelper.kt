/*
 * Turns the onboarding part of a remote paywall config into the onboarding flow, and prepares the
 * screen shown before the paywall. The static setOnBoardingParams branches on the "design" value:
 * "v4" gives a fixed two-step list, and "v3" or "v3.5" with a "screens" list maps each screen name
 * to an OnBoardingStep. Anything else falls back to an older page-name config, which is written
 * into shared static lists while value videos are cached on background threads. Each branch
 * records the chosen version in Hawk under ONBOARDING_VERSION. An instance reads the onboarding
 * paywall's remote config once when it is built, publishes a PredPaywallState through a StateFlow
 * and fills the what-for answer lists; its getters read from that same config.
 */
package gartevo.sketchar.onboarding

import android.os.Build
import com.adapty.models.AdaptyPaywall
import com.adapty.utils.ImmutableMap
import com.google.gson.internal.LinkedTreeMap
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.L
import gartevo.sketchar.base.OnboardingConfig
import gartevo.sketchar.purchase.AdaptyHelper
import gartevo.sketchar.purchase.DefinedAdaptyState
import gartevo.sketchar.purchase.PaywallFragment
import gartevo.sketchar.purchase.UndefinedAdaptyState
import gartevo.sketchar.services.ServicesHelper

class OnBoardingHelper {

    /**
     * Companion members are process-wide, so each call to setOnBoardingParams overwrites
     * newOnBoardingDesign and onBoardingConfig for every reader.
     */
    companion object {

        /**
         * Only the v4 and v3/v3.5 branches set this, and only to true; the old branch never resets
         * it.
         */
        var newOnBoardingDesign = false

        /**
         * Hawk key for the chosen design: "v4", the v3 design string, or "old".
         */
        const val ONBOARDING_VERSION = "onboarding_version"
        /**
         * Page names for the old branch, in remote order and limited to names in
         * OnboardingConfig.onboarding2supportedFragments; replaced only when the remote page list
         * is non-empty.
         */
        var onBoardingConfig = ArrayList<String>()

        var onBoardingConfigTest = arrayListOf(
            "welcome_november_23",
            "personalizing",
        )


        /**
         * Top-level config key, outside the "onboarding" section, holding the ordered page names
         * used by the old branch.
         */
        const val ADAPTY_PARAM_ONBRD_PAGES = "onboarding_screens"

        /**
         * Each element under this key is read as a map, which is localized into a display title
         * and also turned into an analytics key.
         */
        const val ADAPTY_PARAM_ONBRD_WHATFORS = "onboarding_whatfor_titles"

        const val ADAPTY_PARAM_ONBRD_VALUE_TITLE_1 = "value_1_title"
        const val ADAPTY_PARAM_ONBRD_VALUE_TITLE_2 = "value_2_title"
        const val ADAPTY_PARAM_ONBRD_VALUE_TITLE_3 = "value_3_title"

        const val ADAPTY_PARAM_ONBRD_VALUE_SUBTITLE_1 = "value_1_text"
        const val ADAPTY_PARAM_ONBRD_VALUE_SUBTITLE_2 = "value_2_text"
        const val ADAPTY_PARAM_ONBRD_VALUE_SUBTITLE_3 = "value_3_text"

        const val ADAPTY_PARAM_ONBRD_VALUE_VIDEO_1 = "value_1_background_video_url"
        const val ADAPTY_PARAM_ONBRD_VALUE_VIDEO_2 = "value_2_background_video_url"
        const val ADAPTY_PARAM_ONBRD_VALUE_VIDEO_3 = "value_3_background_video_url"


        /**
         * Returns a step list for the v4 and v3 designs and null for the old branch, which writes
         * its results into static state instead. A null map, or one with no "onboarding" entry,
         * takes the old branch. Example: {"onboarding": {"design": "v3.5", "screens": [{"name":
         * "welcome"}, {"name": "paywall"}]}} returns [WELCOME, PAYWALL] and stores "v3.5".
         */
        fun setOnBoardingParams(onboarding: ImmutableMap<String, Any?>?): List<OnBoardingStep>? {
            val onboardingParams = onboarding?.get("onboarding") as LinkedTreeMap<String, Any>?

            if ((onboardingParams != null) && (AdaptyHelper.getStringValue(onboardingParams, "design") == "v4")) {

                newOnBoardingDesign = true
                Hawk.put(ONBOARDING_VERSION, "v4")

                // The v4 flow does not read "screens"; it always starts with the welcome step,
                // followed by user type selection.
                return listOf(OnBoardingStep.WELCOME_V4, OnBoardingStep.USER_TYPE_SELECTION)

            } else if ((onboardingParams != null) && ((AdaptyHelper.getStringValue(onboardingParams, "design") == "v3")
                        || (AdaptyHelper.getStringValue(onboardingParams, "design") == "v3.5")) && AdaptyHelper.getObjectList(onboardingParams, "screens") != null) {

                // v3 and v3.5 share one screen mapping, and the stored version records which of
                // the two was chosen.
                newOnBoardingDesign = true
                Hawk.put(ONBOARDING_VERSION, AdaptyHelper.getStringValue(onboardingParams, "design"))

                // Each screen's "name" picks a step and the remote order is kept. Some names
                // choose a variant by a second attribute. Unknown names become NOT_FOUND and the
                // filter drops them, so an unrecognised screen is skipped and the rest of the flow
                // still loads.
                val resultScreens = AdaptyHelper.getObjectList(onboardingParams, "screens")?.map { screen ->
                    when (AdaptyHelper.getStringValue(screen, "name")) {
                        "welcome" -> OnBoardingStep.WELCOME
                        "notifications" -> OnBoardingStep.NOTIFICATIONS
                        "what_for_april24" -> OnBoardingStep.WHATFOR
                        "categories" -> OnBoardingStep.THEMES
                        "value_lessons" -> OnBoardingStep.LESSONS
                        "new_way_to_learn" -> OnBoardingStep.INTRO
                        "drawing_difficulties" -> OnBoardingStep.DIFFICULTIES
                        "sharing_difficulties" -> OnBoardingStep.SHARING
                        "describe" -> {
                            // Only the exact design "cat_images_may24" selects DESCRIBEV2; a
                            // missing or different design gives DESCRIBE.
                            if (AdaptyHelper.getStringValue(screen, "design").equals("cat_images_may24")) {
                                OnBoardingStep.DESCRIBEV2
                            } else {
                                OnBoardingStep.DESCRIBE
                            }
                        }

                        "draw_on_surface" -> OnBoardingStep.SURFACE
                        "value_quotes" -> {
                            // This variant depends on "image_background" rather than "design";
                            // only "man_may24" selects FEEDBACK_V2.
                            if (AdaptyHelper.getStringValue(screen, "image_background").equals("man_may24")) {
                                OnBoardingStep.FEEDBACK_V2
                            } else {
                                OnBoardingStep.FEEDBACK

                            }
                        }

                        "feedback_recieve" -> OnBoardingStep.RECEIVE_FEEDBACK
                        "tools" -> OnBoardingStep.TOOLS
                        "want_improve" -> OnBoardingStep.IMPROVE
                        "3_steps_for_help" -> OnBoardingStep.STEPSFORHELP
                        "paywall" -> OnBoardingStep.PAYWALL
                        "course_overview" -> OnBoardingStep.OVERVIEW
                        "drawing_style" -> OnBoardingStep.STYLE
                        "paywall_offer" -> OnBoardingStep.PAYWALL_OFFER
                        "questionnaire_start" -> OnBoardingStep.ANSWERQUEST
                        "personalized" -> {
                            // Only "lines_may24" selects PERSONALIZINGV2; any other or missing
                            // design gives PERSONALIZING.
                            if (AdaptyHelper.getStringValue(screen, "design").equals("lines_may24")) {
                                OnBoardingStep.PERSONALIZINGV2
                            } else {
                                OnBoardingStep.PERSONALIZING
                            }
                        }

                        "achieve_in_3_mon" -> OnBoardingStep.ACHIEVE
                        "about_AR" -> OnBoardingStep.PATENTED
                        "value_last" -> {
                            // Only "mona_lisa_may24" selects BEGINNINGV2; everything else gives
                            // BEGINNING.
                            if (AdaptyHelper.getStringValue(screen, "design").equals("mona_lisa_may24")) {
                                OnBoardingStep.BEGINNINGV2
                            } else {
                                OnBoardingStep.BEGINNING
                            }
                        }


                        else -> OnBoardingStep.NOT_FOUND
                    }.also {
                        // Logs each mapped step, NOT_FOUND included, before filtering.
                        L.d("ONBOARDINGGG", "onboarding page:${it.name}")
                    }
                }!!.filter { it != OnBoardingStep.NOT_FOUND }

                // When every name is unknown the list comes back empty, not null.
                return resultScreens

            } else {
                // Reached when the section is missing, the design has another value, or a v3/v3.5
                // design has no "screens" list.
                Hawk.put(ONBOARDING_VERSION, "old")
                // A missing or non-list value becomes an empty list; each element is converted
                // with toString.
                val onboardingPages = (onboarding?.get(ADAPTY_PARAM_ONBRD_PAGES) as? ArrayList<*>)
                    ?.also { pages ->
                        L.d("ONBOARDINGGG", "onboarding pages: ${pages}")
                    }
                    ?.map { it.toString() }
                    ?.toCollection(ArrayList())
                    ?: ArrayList()

                // With no pages, onBoardingConfig keeps its previous contents and no videos are
                // cached.
                if (onboardingPages.size > 0) {
                    // Below Android 13 (TIRAMISU) the three notification page names are removed
                    // before filtering, so those pages are never configured on older systems.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        onboardingPages.remove("notifications")
                        onboardingPages.remove("notifications_april_23")
                        onboardingPages.remove("notifications_november_23")
                    }

                    // A fresh list replaces the old one, then only supported names are copied, in
                    // remote order; unsupported names are skipped without notice.
                    onBoardingConfig = ArrayList()
                    onboardingPages.onEach { onboarding2FragmentName ->
                        if (OnboardingConfig.onboarding2supportedFragments.contains(onboarding2FragmentName)) {
                            onBoardingConfig.add(onboarding2FragmentName)
                        }
                    }
                    L.d("ONBOARDING", "onboarding pages: ${OnboardingConfig.onboardingFragmentsPositions}")

                    // Caching uses the list after notification removal but before the
                    // supported-name filter, so a value page triggers caching even if it is not
                    // supported.
                    onboarding?.let {
                        cacheValueVideosIfNeeded(
                            resultStringConfig = onboardingPages,
                            attributesMap = it,
                        )
                    }
                }
                (onboarding?.get(ADAPTY_PARAM_ONBRD_WHATFORS) as? ArrayList<*>)?.also {
                    // First pass over the what-for list: each title map is localized for display.
                    val tempList = ArrayList<String>()
                    it.onEach { whatForTitle ->
                        tempList.add(AdaptyHelper.pickLocalized(whatForTitle as LinkedTreeMap<*, *>))
                    }
                    OnboardingConfig.onboardingWhatFors = tempList
                }
                (onboarding?.get(ADAPTY_PARAM_ONBRD_WHATFORS) as? ArrayList<*>)?.also {
                    // Second pass over the same maps builds the analytics keys, so both lists
                    // share length and index order.
                    val tempList = ArrayList<String>()
                    it.onEach { whatForTitle ->
                        tempList.add(AdaptyHelper.toKey(whatForTitle as LinkedTreeMap<*, *>))
                    }
                    OnboardingConfig.onboardingWhatForsAnalytics = tempList
                }

                return null

            }
        }


        /**
         * Important rule - all videos defined in Adapty at OnBoarding for every Value Page must be
         * cached. If new Value Page is added , setOnBoardingParams() func must be updated.
         */
        private fun cacheValueVideosIfNeeded(
            resultStringConfig: ArrayList<String>,
            attributesMap: ImmutableMap<String, Any?>,
        ) {
            // Only the exact names value_1, value_2 and value_3 start caching; other names are
            // ignored, and a repeated name caches its video again.
            resultStringConfig.onEach {
                when (it) {
                    "value_1" -> {
                        cacheVideoByParameter(
                            paramName = ADAPTY_PARAM_ONBRD_VALUE_VIDEO_1,
                            attributesMap = attributesMap
                        )
                    }

                    "value_2" -> {
                        cacheVideoByParameter(
                            paramName = ADAPTY_PARAM_ONBRD_VALUE_VIDEO_2,
                            attributesMap = attributesMap
                        )
                    }

                    "value_3" -> {
                        cacheVideoByParameter(
                            paramName = ADAPTY_PARAM_ONBRD_VALUE_VIDEO_3,
                            attributesMap = attributesMap
                        )
                    }
                }
            }
        }

        private fun cacheVideoByParameter(
            paramName: String,
            attributesMap: ImmutableMap<String, Any?>
        ) {
            // The URL is read as stored, without localization; a null or empty value means no
            // video, so nothing is started.
            val videoUrl = AdaptyHelper.getRawText(attributesMap, paramName)
            if (videoUrl != null && videoUrl != "") {
                // Each video gets its own new thread, so this returns at once and several
                // downloads may run at the same time; the outcome is not observed here.
                Thread { BaseApplication.cacheVideo(videoUrl) }.start()
            }

        }

    }


    /**
     * UI state for the screen before the paywall. variant 1, 2 or 3 selects a layout, and the
     * defaults show every part with empty text.
     */
    class PredPaywallState(

        val variant: Int? = 1,
        val backgroundImageUrl: Any? = null,
        val buttonColor: Int? = null,
        val buttonTextColor: Int? = null,
        val buttonText: String = "",
        val buttonsVisibility: Boolean = true,
        val title: String = "",
        val titleVisibility: Boolean = true,
        val subtitle: String = "",
        val subtitleVisibility: Boolean = true,
        val offerText: String = "",
        val offerTextVisibility: Boolean = true,
    )

    /**
     * Read once per instance from the paywall stored under ServicesHelper.ADAPTY_ONBOARDING_ID in
     * PaywallFragment.paywalls. It is null when that entry is absent, is not an AdaptyPaywall or
     * has no remote config; then both getters return null and the state keeps its defaults.
     */
    private var adaptyConfig: ImmutableMap<String, Any?>? = (PaywallFragment.paywalls.get(ServicesHelper.ADAPTY_ONBOARDING_ID) as? AdaptyPaywall)?.remoteConfig?.dataMap


    /**
     * Only applyAdaptyConfig writes this; predPaywallState exposes it read-only.
     */
    private val _predPaywallState = MutableStateFlow(PredPaywallState())

    val predPaywallState: StateFlow<PredPaywallState> = _predPaywallState


    /**
     * Filled only for a v3 or v3.5 design that has a "what_for_april24" screen; otherwise both
     * lists stay empty. They come from the same answers, so index i in each refers to the same
     * answer.
     */
    var whatForList: List<String> = emptyList()
    var whatForAnalyticsList: List<String> = emptyList()

    /**
     * Must run after adaptyConfig is assigned; it does, because initializers and init blocks run
     * in declaration order.
     */
    init {
        applyAdaptyConfig()
    }

    private fun applyAdaptyConfig() {

        adaptyConfig?.also { config ->

            _predPaywallState.update { predPaywallState ->
                val buttonText = AdaptyHelper.getTextState(config, "before_paywall_button_text")
                val titleText = AdaptyHelper.getTextState(config, "before_paywall_title")
                val subtitleText = AdaptyHelper.getTextState(config, "before_paywall_text")
                val offerText = AdaptyHelper.getTextState(config, "before_paywall_offer_text")
                val design = AdaptyHelper.getRawText(config, "before_paywall_design")

                // Example: "progress_table" gives 2, "progress_cards" gives 3, and a missing or
                // unknown design gives 1.
                val designResId: Int = when (design) {
                    "progress_table" -> 2
                    "progress_cards" -> 3
                    else -> 1
                }

                // The previous state is replaced entirely. Text is taken only from a
                // DefinedAdaptyState, and visibility is false only for an UndefinedAdaptyState, so
                // any other state shows the element with empty text.
                PredPaywallState(
                    variant = designResId,
                    backgroundImageUrl = AdaptyHelper.getRawText(config, "before_paywall_background_image_url"),
                    buttonColor = AdaptyHelper.getColor("before_paywall_button_color", config),
                    buttonTextColor = AdaptyHelper.getColor("before_paywall_button_text_color", config),
                    buttonText = if (buttonText is DefinedAdaptyState) buttonText.value else "",
                    buttonsVisibility = buttonText !is UndefinedAdaptyState,
                    title = if (titleText is DefinedAdaptyState) titleText.value else "",
                    titleVisibility = titleText !is UndefinedAdaptyState,
                    subtitle = if (subtitleText is DefinedAdaptyState) subtitleText.value else "",
                    subtitleVisibility = subtitleText !is UndefinedAdaptyState,
                    offerText = if (offerText is DefinedAdaptyState) offerText.value else "",
                    offerTextVisibility = offerText !is UndefinedAdaptyState,

                    )
            }


            (config["onboarding"] as LinkedTreeMap<String, Any>?)?.also { onboarding ->
                if (((AdaptyHelper.getStringValue(onboarding, "design") == "v3")
                            || (AdaptyHelper.getStringValue(onboarding, "design") == "v3.5")) && AdaptyHelper.getObjectList(onboarding, "screens") != null) {
                    (AdaptyHelper.getObjectList(onboarding, "screens")?.firstOrNull {
                        // Uses the first screen with this name; if there is none, the lists keep
                        // their current values.
                        AdaptyHelper.getStringValue(it, "name") == "what_for_april24"
                    })?.also { whatforsScreen ->
                        whatForList = AdaptyHelper.getObjectList(whatforsScreen, "answers_list")?.map { AdaptyHelper.pickLocalized(it) } ?: emptyList()
                        whatForAnalyticsList = AdaptyHelper.getObjectList(whatforsScreen, "answers_list")?.map { AdaptyHelper.toKey(it) } ?: emptyList()
                    }

                }
            }
        }


    }


    /**
     * Returns the localized text for key, or null when no config was loaded; the return inside
     * also returns from the function.
     */
    fun getAdaptyString(key: String): String? {
        adaptyConfig?.also {
            return AdaptyHelper.getLocalizedText(key, it)
        }
        return null
    }

    /**
     * Same lookup as getAdaptyString, but the text is returned as stored, without localization.
     */
    fun getAdaptyURL(key: String): String? {
        adaptyConfig?.also {
            return AdaptyHelper.getRawText(it, key)
        }
        return null
    }


}
