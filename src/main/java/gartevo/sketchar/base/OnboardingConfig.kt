/*
 * Central table of string keys for the onboarding flow: page identifiers that name each onboarding
 * screen, and extra keys under which onboarding answers and flags are stored or passed. A private
 * array of page ids becomes a set that callers can test a page id against, and a separate ordered
 * list gives the page sequence. The object also holds mutable lists shared across the process, so
 * any code that writes them changes what every later reader sees.
 */
package gartevo.sketchar.base

object OnboardingConfig {
    const val LAYOUT_ID = "LAYOUT_ID"
    const val TOP_COUNTER = "TOP_COUNTER"

    const val BEFORE_PAYWALL_PAGE = "before_paywall"

    const val PAYWALL_OFFER_PAGE = "paywall_offer"

    const val WELCOME_PAGE = "welcome"
    const val WELCOME_PAGE2 = "welcome_march_23"
    const val WELCOME_PAGE4 = "welcome_november_23"

    const val WHATFOR_PAGE = "whatfor"
    const val WHATFOR_PAGE4 = "whatfor_november_23"

    const val THEMES_PAGE = "themes"
    const val THEMES_PAGE2 = "themes_april_23"
    const val THEMES_PAGE4 = "themes_november_23"


    const val SKILL_PAGE = "skill"

    const val USER_DESCRIBE_PAGE = "user_describe"
    const val USER_DESCRIBE_PAGE4 = "user_describe_november_23"

    const val HAND_PAGE = "hand"
    const val NAME_PAGE = "name"
    const val PERSONALIZING_PAGE = "personalizing"

    const val NOTIFICATIONS_PAGE = "notifications"
    const val NOTIFICATIONS_PAGE2 = "notifications_april_23"
    const val NOTIFICATIONS_PAGE4 = "notifications_november_23"

    const val VALUE_PAGE_1 = "value_1"
    const val VALUE_PAGE_2 = "value_2"
    const val VALUE_PAGE_3 = "value_3"
    const val VALUE_PAGE_4 = "value_november_23"

    const val PAYWALL_PAGE = "paywall"

    const val EXTRA_FAVOURITE_CATEGORIES = "onboarding_extra_favourite_categories"
    const val EXTRA_FAVOURITE_LESSONS = "onboarding_extra_favourite_lessons"

    const val EXTRA_MONEY = "onboarding_extra_money"

    const val EXTRA_ONBOARDING_SHOWED = "onboarding_showed_2"

    const val EXTRA_NAME_OF_USER = "onboarding_extra_name_of_user"
    const val EXTRA_USER_DESCRIBE = "user_describe"
    const val EXTRA_SKILL = "onboarding_extra_skill"

    const val EXTRA_DAILY_TRACK_DAYS = "onboarding_v4_daily_track_days"

    const val EXTRA_SELECTED_USER_TYPE = "onboarding_v4_selected_user_type"

    /**
     * Both start at -1, which is not a valid index into any of the page lists.
     */
    private var PAYWALL_PLACE = -1
    private var paywallPosition = -1

    /**
     * Holds 22 distinct page ids; NAME_PAGE and PAYWALL_OFFER_PAGE are not among them, so a
     * membership test for either returns false.
     */
    private val ss = arrayOf(
        WELCOME_PAGE,
        WELCOME_PAGE2,
        WHATFOR_PAGE,
        USER_DESCRIBE_PAGE,
        HAND_PAGE,
        SKILL_PAGE,
        THEMES_PAGE,
        THEMES_PAGE2,
        NOTIFICATIONS_PAGE,
        NOTIFICATIONS_PAGE2,
        VALUE_PAGE_1,
        VALUE_PAGE_2,
        VALUE_PAGE_3,
        PAYWALL_PAGE,
        PERSONALIZING_PAGE,
        WELCOME_PAGE4,
        USER_DESCRIBE_PAGE4,
        WHATFOR_PAGE4,
        VALUE_PAGE_4,
        THEMES_PAGE4,
        NOTIFICATIONS_PAGE4,
        BEFORE_PAYWALL_PAGE
    )
    /**
     * Kotlin's toSet keeps the array order and drops duplicates, so this set has the same 22
     * entries and gives a direct membership check for a page id.
     */
    val onboarding2supportedFragments = ss.toSet()


    /**
     * A page's index in this list is its position in the sequence, for example PAYWALL_PAGE sits
     * at index 5. Because the list is mutable and lives in a singleton, any insert or removal
     * shifts positions for all readers.
     */
    val onboardingFragmentsPositions = arrayListOf(
        WELCOME_PAGE,
        WHATFOR_PAGE,
        HAND_PAGE,
        SKILL_PAGE,
        THEMES_PAGE,
        PAYWALL_PAGE,
        PERSONALIZING_PAGE
    )
    /**
     * Both start empty and can be replaced as a whole or changed in place, and every caller shares
     * the same instance.
     */
    var onboardingWhatFors: ArrayList<String> = arrayListOf()
    var onboardingWhatForsAnalytics: ArrayList<String> = arrayListOf()
}
