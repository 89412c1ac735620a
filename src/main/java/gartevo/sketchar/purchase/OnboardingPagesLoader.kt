/*
 * Turns a paywall's remote config into the onboarding page sequence and reports it through
 * onFinish. The "design" field of the "onboarding" object picks one of three branches. v4 gives a
 * fixed two-step list. v3 or v3.5 with a "screens" list maps each screen name to an
 * OnBoardingStep. Anything else reads the older "onboarding_screens" string list and fills
 * OnBoardingConfig instead of returning steps. Each branch stores the chosen version under
 * "onboarding_version" in Hawk, and only the first two branches can pass a non-null list.
 */
package gartevo.sketchar.purchase

import android.os.Build
import com.google.gson.internal.LinkedTreeMap
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.OnboardingConfig
import gartevo.sketchar.onboarding.OnBoardingConfig
import gartevo.sketchar.onboarding.OnBoardingStep

class OnboardingPagesLoader(private val onFinish: ((List<OnBoardingStep>?) -> Unit)?) : (com.adapty.models.AdaptyPaywall) -> Unit{
    override fun invoke(paywall: com.adapty.models.AdaptyPaywall) {
        var list: List<OnBoardingStep>? = null
        val remoteConfig = paywall.remoteConfig
        val dataMap = remoteConfig?.dataMap
        // A missing key gives null and leads to the old branch; a present value that is not a
        // LinkedTreeMap makes this cast throw ClassCastException.
        val onboarding = dataMap?.get("onboarding") as LinkedTreeMap<String, Any>?
        if (onboarding != null && AdaptyHelper.getStringValue(onboarding, "design") == "v4") {
            OnBoardingConfig.enableNewOnBoardingDesign()
            Hawk.put("onboarding_version", "v4")
            list = arrayListOf(
                OnBoardingStep.WELCOME_V4,
                OnBoardingStep.USER_TYPE_SELECTION
            )
        } else if (onboarding != null && (AdaptyHelper.getStringValue(onboarding, "design") == "v3" || AdaptyHelper.getStringValue(onboarding, "design") == "v3.5") && AdaptyHelper.getObjectList(onboarding, "screens") != null) {
            // Reached for design v3 or v3.5 only when "screens" is a list; the design string
            // itself is stored as the version, so "v3.5" stays distinct from "v3".
            OnBoardingConfig.enableNewOnBoardingDesign()
            Hawk.put("onboarding_version", AdaptyHelper.getStringValue(onboarding, "design"))
            // Each screen's "name" maps to one step, keeping the remote order. Some names pick a
            // variant from a second field: for example, "personalized" with a design containing
            // "lines_may24" gives PERSONALIZINGV2, otherwise PERSONALIZING. Unknown or missing
            // names become NOT_FOUND.
            list = AdaptyHelper.getObjectList(onboarding, "screens")?.map { screenData ->
                when (AdaptyHelper.getStringValue(screenData, "name")) {
                    "welcome" -> {
                        OnBoardingStep.WELCOME
                    }

                    "notifications" -> {
                        OnBoardingStep.NOTIFICATIONS
                    }

                    "drawing_style" -> {
                        OnBoardingStep.STYLE
                    }

                    "new_way_to_learn" -> {
                        OnBoardingStep.INTRO
                    }

                    "personalized" -> {
                        if (AdaptyHelper.getStringValue(screenData,"design")?.contains("lines_may24") == true) OnBoardingStep.PERSONALIZINGV2 else {
                            OnBoardingStep.PERSONALIZING
                        }
                    }

                    "value_lessons" -> {
                        OnBoardingStep.LESSONS
                    }

                    "questionnaire_start" -> {
                        OnBoardingStep.ANSWERQUEST
                    }

                    "categories" -> {
                        OnBoardingStep.THEMES
                    }

                    "describe" -> {
                        if (AdaptyHelper.getStringValue(screenData,"design")?.contains("cat_images_may24") == true) OnBoardingStep.DESCRIBEV2 else {
                            OnBoardingStep.DESCRIBE
                        }
                    }

                    "tools" -> {
                        OnBoardingStep.TOOLS
                    }

                    "about_AR" -> {
                        OnBoardingStep.PATENTED
                    }

                    "value_last" -> {
                        if (AdaptyHelper.getStringValue(screenData,"design")?.contains("mona_lisa_may24") == true) OnBoardingStep.BEGINNINGV2 else {
                            OnBoardingStep.BEGINNING
                        }
                    }

                    "feedback_recieve" -> {
                        OnBoardingStep.RECEIVE_FEEDBACK
                    }

                    "drawing_difficulties" -> {
                        OnBoardingStep.DIFFICULTIES
                    }

                    "sharing_difficulties" -> {
                        OnBoardingStep.SHARING
                    }

                    "course_overview" -> {
                        OnBoardingStep.OVERVIEW
                    }

                    "want_improve" -> {
                        OnBoardingStep.IMPROVE
                    }

                    "draw_on_surface" -> {
                        OnBoardingStep.SURFACE
                    }

                    "3_steps_for_help" -> {
                        OnBoardingStep.STEPSFORHELP
                    }

                    "value_quotes" -> {
                        // Unlike the other variant checks, this one reads "image_background"
                        // rather than "design".
                        if (AdaptyHelper.getStringValue(screenData,"image_background")?.contains("man_may24") == true) OnBoardingStep.FEEDBACK_V2 else {
                            OnBoardingStep.FEEDBACK
                        }
                    }

                    "achieve_in_3_mon" -> {
                        OnBoardingStep.ACHIEVE
                    }

                    "paywall" -> {
                        OnBoardingStep.PAYWALL
                    }

                    "what_for_april24" -> {
                        OnBoardingStep.WHATFOR
                    }
                    "paywall_offer" -> {
                        OnBoardingStep.PAYWALL_OFFER
                    }
                    else -> {
                        OnBoardingStep.NOT_FOUND
                    }
                }.also{
                    TimberLogger.logDebug("ONBOARDINGGG", "onboarding page:"+ it.name)
                }
            }

            // Drops unrecognised screens, so screens [welcome, foo, paywall] yield [WELCOME,
            // PAYWALL]; the !! relies on the map above having run over the non-null screens list.
            list = list!!.filterNot { it == OnBoardingStep.NOT_FOUND }
        } else {
            // This branch leaves list null, so onFinish receives null and the pages are delivered
            // through OnBoardingConfig instead.
            Hawk.put("onboarding_version", "old")
            var pages: ArrayList<String> = ArrayList()
            val screens = dataMap?.get("onboarding_screens")
            // Anything other than an ArrayList, including a missing key, leaves pages empty, which
            // skips both config setup and video preloading below.
            val screensArray: ArrayList<Any>? = if (screens is ArrayList<*>) {
                screens as ArrayList<Any>?
            } else {
                null
            }

            if (screensArray != null) {
                TimberLogger.logDebug("ONBOARDINGGG", "onboarding pages: $screensArray")
                pages = ArrayList(screensArray.map { it.toString() })
            }

            if (pages.isNotEmpty()) {
                // Notification pages are removed below API 33 (Tiramisu); ArrayList.remove deletes
                // only the first occurrence of each name.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    pages.remove("notifications")
                    pages.remove("notifications_april_23")
                    pages.remove("notifications_november_23")
                }
                // The config is reset to an empty list before refilling, so pages from an earlier
                // call do not pile up; only names in onboarding2supportedFragments are added, in
                // remote order.
                OnBoardingConfig.setOnBoardingConfig(ArrayList())
                for (page in pages) {
                    if (OnboardingConfig.onboarding2supportedFragments.contains(page)) {
                        OnBoardingConfig.getOnBoardingConfig().add(page)
                    }
                }
                TimberLogger.logDebug("ONBOARDING", "onboarding pages: ${OnboardingConfig.onboardingFragmentsPositions}")

                //preloading value background videos
                dataMap?.let {
                    // Iterates pages rather than the supported subset added to the config, so each
                    // value_1, value_2 or value_3 name present triggers a preload of its matching
                    // background video key from dataMap.
                    for (item in pages) {
                        when (item) {
                            "value_1" -> {
                                OnBoardingConfig.preloadImage("value_1_background_video_url", dataMap)
                            }
                            "value_2" -> {
                                OnBoardingConfig.preloadImage("value_2_background_video_url", dataMap)
                            }
                            "value_3" -> {
                                OnBoardingConfig.preloadImage("value_3_background_video_url", dataMap)
                            }
                        }
                    }
                }
            }
            
            // The what-for titles are read even when pages is empty; a missing or non-list value
            // leaves both what-for lists unchanged.
            val whatFor = dataMap?.get("onboarding_whatfor_titles")
            val whatForList = if(whatFor is ArrayList<*>){
                whatFor
            }else{
                null
            }
            whatForList?.let{
                // Both lists are built from the same entries in the same order, so index i of the
                // localized titles matches index i of the analytics keys; each entry must be a
                // LinkedTreeMap, or the cast throws.
                OnboardingConfig.onboardingWhatFors = ArrayList(it.map{
                    AdaptyHelper.pickLocalized(it as LinkedTreeMap<*,*>)
                })

                OnboardingConfig.onboardingWhatForsAnalytics = ArrayList(it.map{
                    AdaptyHelper.toKey(it as LinkedTreeMap<*, *>)
                })
            }
        }
        // Called once per invocation, after all Hawk and config writes; with a null onFinish, the
        // loader only updates config and storage.
        onFinish?.invoke(list)
    }
}
