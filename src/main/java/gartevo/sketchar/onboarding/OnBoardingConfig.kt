/*
 * Builds the onboarding settings from the Adapty remote config of the paywall stored under
 * `PaywallRemoteConfig.ADAPTY_ONBOARDING_ID`. Construction reads that config once: its pre-paywall
 * labels, colours and design name fill a `PaywallState` held in a state flow. Its "onboarding"
 * object supplies the answer texts and analytics keys of the "what_for_april24" screen. The
 * companion holds process-wide state: the list of onboarding screens, a design flag and the config
 * key names. Its `preloadImage` copies one config URL into the shared video cache on a background
 * thread.
 */
package gartevo.sketchar.onboarding

import com.adapty.utils.ImmutableMap
import android.net.Uri
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import com.google.gson.internal.LinkedTreeMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.purchase.DefaultTextResult
import gartevo.sketchar.purchase.PaywallFragment
import gartevo.sketchar.purchase.PaywallItemValue
import gartevo.sketchar.purchase.AdaptyHelper.Companion.getColor
import gartevo.sketchar.purchase.AdaptyHelper.Companion.getLabel
import gartevo.sketchar.purchase.AdaptyHelper.Companion.getObjectList
import gartevo.sketchar.purchase.AdaptyHelper.Companion.getStringField
import gartevo.sketchar.purchase.AdaptyHelper.Companion.getStringValue
import gartevo.sketchar.purchase.AdaptyHelper.Companion.pickLocalized
import gartevo.sketchar.purchase.AdaptyHelper.Companion.toKey
import gartevo.sketchar.services.PaywallRemoteConfig
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.shared.ui.sharedcomposables.VideoCacheHolder

class OnBoardingConfig {
    /**
     * The defaults describe the screen when no config is found: variant 1, empty texts and every
     * section visible.
     */
    class PaywallState(
        private val variant: Int? = 1,
        private val backgroundImageUrl: Any? = null,
        private val buttonColor: Int? = null,
        private val buttonTextColor: Int? = null,
        private val buttonText: String = "",
        private val buttonsVisibility: Boolean = true,
        private val title: String = "",
        private val titleVisibility: Boolean = true,
        private val subtitle: String = "",
        private val subtitleVisibility: Boolean = true,
        private val offerText: String = "",
        private val offerTextVisibility: Boolean = true,
    )

    /**
     * Starts with the default state and is replaced only by the init block below, once a config
     * map exists.
     */
    private val _predPaywallState = MutableStateFlow(PaywallState())
    private val predPaywallState: StateFlow<PaywallState> = _predPaywallState
    /**
     * Stays an empty list unless the matching screen is found; becomes null if that screen has no
     * "answers_list".
     */
    private var whatForList: List<String?>? = listOf()
    private var whatForAnalyticsList: List<String?>? = listOf()
    private var adaptyConfig: ImmutableMap<String, Any?>? = null


    init {
        // If no paywall is stored under this id, or it has no remote config, every field keeps its
        // default.
        PaywallFragment.getPaywalls()[PaywallRemoteConfig.ADAPTY_ONBOARDING_ID]?.let { paywall ->
            paywall.remoteConfig?.let { config ->

                adaptyConfig = config.dataMap
                adaptyConfig?.let {
                    with(_predPaywallState) {
                        // Retry loop: it builds a state from the current value and stores it only
                        // if the value is unchanged, otherwise it rebuilds. `PaywallState` is not
                        // a data class, so the compare is by identity.
                        while (true) {
                            val currentState = value
                            // Despite the variable name, this is the button label; it feeds
                            // `buttonText` and `buttonsVisibility`.
                            val backgroundImage = getLabel(
                                "before_paywall_button_text",
                                it
                            )
                            val title = getLabel(
                                "before_paywall_title",
                                it
                            )
                            val subtitle = getLabel(
                                "before_paywall_text",
                                it
                            )
                            val offerText = getLabel(
                                "before_paywall_offer_text",
                                it
                            )
                            // The design name picks the variant, e.g. "progress_table" gives 2,
                            // "progress_cards" gives 3, and anything else, null included, gives 1.
                            val variant = getStringField(
                                "before_paywall_design",
                                it
                            ).let {
                                when (it) {
                                    "progress_table" -> 2
                                    "progress_cards" -> 3
                                    else -> 1
                                }
                            }
                            val backgroundImageUrl = getStringField(
                                "before_paywall_background_image_url",
                                it
                            )
                            val buttonColor = getColor(
                                "before_paywall_button_color",
                                it
                            )
                            val buttonTextColor = getColor(
                                "before_paywall_button_text_color",
                                it
                            )
                            // Each label is read two ways: a `PaywallItemValue` gives its text,
                            // and a `DefaultTextResult` gives empty text and hides the section.
                            // For example, a title that comes back as `DefaultTextResult` gives
                            // title "" and `titleVisibility` false. Any other result shows the
                            // section with empty text.
                            val newState = PaywallState(
                                variant = variant,
                                backgroundImageUrl = backgroundImageUrl,
                                buttonColor = buttonColor,
                                buttonTextColor = buttonTextColor,
                                buttonText = (backgroundImage as? PaywallItemValue)?.value ?: "",
                                buttonsVisibility = backgroundImage !is DefaultTextResult,
                                title = (title as? PaywallItemValue)?.value ?: "",
                                titleVisibility = title !is DefaultTextResult,
                                subtitle = (subtitle as? PaywallItemValue)?.value ?: "",
                                subtitleVisibility = subtitle !is DefaultTextResult,
                                offerText = (offerText as? PaywallItemValue)?.value ?: "",
                                offerTextVisibility = offerText !is DefaultTextResult,
                            )

                            if (compareAndSet(currentState, newState)) {
                                break
                            }
                        }
                    }
                }

                (adaptyConfig?.get("onboarding") as LinkedTreeMap<String, Any?>?)?.let { objects ->
                    //parse onboarding config
                    if ((getStringValue(objects, "design") == "v3" ||
                                getStringValue(objects, "design") == "v3.5") &&
                        getObjectList(objects, "screens") != null
                    ) {

                        // Reached only for design "v3" or "v3.5" with a screens list; the first
                        // screen named "what_for_april24" is used, and with none both lists keep
                        // their defaults.
                        getObjectList(objects, "screens")?.find {
                            getStringValue(it, "name") == "what_for_april24"
                        }?.let {
                            // One entry per answer, nulls included, so positions match the
                            // answers, while the analytics list drops keyless answers; 4 answers
                            // with one keyless give lists of 4 and 3.
                            whatForList =
                                getObjectList(it, "answers_list")?.map { answ ->
                                    pickLocalized(answ)
                                }
                            // Answers without a key are skipped
                            whatForAnalyticsList = getObjectList(it, "answers_list")?.mapNotNull { answ ->
                                toKey(answ)
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Companion state is shared by every instance and lives for the whole process.
     */
    companion object {
        const val ADAPTY_PARAM_ONBRD_PAGES = "onboarding_screens"
        const val ONBOARDING_VERSION = "onboarding_version"
        const val ADAPTY_PARAM_ONBRD_WHATFORS = "onboarding_whatfor_titles"

        const val ADAPTY_PARAM_ONBRD_VALUE_TITLE_1 = "value_1_title"
        const val ADAPTY_PARAM_ONBRD_VALUE_SUBTITLE_1 = "value_1_text"
        const val ADAPTY_PARAM_ONBRD_VALUE_VIDEO_1 = "value_1_background_video_url"

        const val ADAPTY_PARAM_ONBRD_VALUE_TITLE_2 = "value_2_title"
        const val ADAPTY_PARAM_ONBRD_VALUE_SUBTITLE_2 = "value_2_text"
        const val ADAPTY_PARAM_ONBRD_VALUE_VIDEO_2 = "value_2_background_video_url"

        const val ADAPTY_PARAM_ONBRD_VALUE_TITLE_3 = "value_3_title"
        const val ADAPTY_PARAM_ONBRD_VALUE_SUBTITLE_3 = "value_3_text"
        const val ADAPTY_PARAM_ONBRD_VALUE_VIDEO_3 = "value_3_background_video_url"

        /**
         * The getter returns this list object itself, so changes a caller makes to it show here
         * too.
         */
        private var onBoardingConfig: ArrayList<String> = arrayListOf()
        /**
         * Only `enableNewOnBoardingDesign` writes this, and only to true; nothing here resets it.
         */
        private var NewOnBoardingDesign = false
        private var onBoardingConfigTest: ArrayList<String> = arrayListOf("welcome_november_23", "personalizing")

        fun getOnBoardingConfig() = onBoardingConfig
        fun enableNewOnBoardingDesign() {
            NewOnBoardingDesign = true
        }

        /**
         * Stores the caller's list object instead of copying it.
         */
        fun setOnBoardingConfig(onBoardingConfig: ArrayList<String>) {
            this.onBoardingConfig = onBoardingConfig
        }

        /**
         * Does nothing when the named field is null or empty; otherwise each call starts its own
         * thread, so the caller never waits for the download.
         */
        fun preloadImage(name: String, config: ImmutableMap<String, Any?>) {
            getStringField(name, config).let {
                if (!it.isNullOrEmpty()) {
                    Thread {
                        // Reads the file through the shared video cache, so the page that shows it
                        // later plays it from disk.
                        try {
                            // Reads through the shared video cache and falls back to HTTP for data
                            // it doesn't hold.
                            val dataSource = CacheDataSource.Factory()
                                .setCache(VideoCacheHolder.getVideoCache())
                                .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
                                .createDataSource()
                            // `cache()` blocks this thread until the whole resource is in the
                            // cache; no progress listener is given.
                            CacheWriter(dataSource, DataSpec(Uri.parse(it)), null, null).cache()
                        } catch (e: Exception) {
                            // Any failure, such as a network error or bad URL, is only logged; the
                            // caller is not told.
                            TimberLogger.logException("can't preload $name", e)
                        }
                    }.start()
                }
            }
        }
    }
}
