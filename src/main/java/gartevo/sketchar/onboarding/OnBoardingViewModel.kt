/*
 * A view model walks the user through an ordered list of onboarding steps. It publishes the
 * current step name with slide or fade transitions through navigationAction, a progress bar
 * through progressState, and one-off outcomes such as skip, paywall and finish through events.
 * Each forward move raises the page index and then refreshes the navigation action and logs a page
 * event from the new page. Choosing a user type replaces every step after the selection screen
 * with that path's screens. Hawk keeps the chosen type and the favourite category IDs that are
 * read for analytics.
 */
package gartevo.sketchar.onboarding

import android.app.Application
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ThemeDbItem
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.onboarding.ui.NavigationAction
import gartevo.sketchar.onboarding.ui.OnboardingState
import gartevo.sketchar.onboarding.ui.TransitionType
import gartevo.sketchar.onboarding.ui.shared.OnBoardingProgressLineState
import gartevo.sketchar.onboarding.v4.OnboardingArtPath

class OnBoardingViewModel(
    application: Application,
    pagesList: List<OnBoardingStep>,
) : AndroidViewModel(application) {

    /**
     * Shadows the constructor parameter so the list can be rebuilt after a user type is picked;
     * pagesCount must be updated with it.
     */
    private var pagesList = pagesList

    private val currentPageNumberState = mutableIntStateOf(0)
    val currentPageNumber get() = currentPageNumberState.intValue

    /**
     * Holds WELCOME_V4 only until init replaces it with the real first page of pagesList.
     */
    val navigationAction = mutableStateOf(
        NavigationAction(
            pageName = OnBoardingStep.WELCOME_V4.name,
            exitTransition = TransitionType.NONE,
            enterTransition = TransitionType.SLIDE
        )
    )

    /**
     * Clamping keeps the lookup in range if the index runs past a rebuilt list.
     */
    private val currentPage by derivedStateOf {
        this.pagesList[currentPageNumber.coerceIn(0, this.pagesList.size - 1)]
    }

    /**
     * Steps that do not count toward the progress bar's total.
     */
    private val progressExcludedPages = setOf(
        OnBoardingStep.PAYWALL_OFFER,
        OnBoardingStep.PAYWALL,
        OnBoardingStep.WELCOME,
        OnBoardingStep.WELCOME_V4,
        OnBoardingStep.PERSONALIZING,
        OnBoardingStep.PERSONALIZINGV2,
        OnBoardingStep.PERSONALIZING_V4,
        OnBoardingStep.OVERVIEW,
        OnBoardingStep.COMPLETION_V4,
    )

    /**
     * Starts empty and hidden; init replaces the second value with pageCountForProgress.
     */
    val progressState = mutableStateOf(OnBoardingProgressLineState(0, 0, false))

    /**
     * Filled by the appComponent.inject call at the start of init, before any tracking call.
     */
    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    /**
     * Drives isLastPage, so it must match pagesList.size after every rebuild.
     */
    private var pagesCount = pagesList.size

    var themes: ArrayList<ThemeDbItem> =
        DatabaseHelper.getReadInstance(getApplication()).themesList
        private set

    /**
     * These steps are dropped from a user-type path when no themes are stored.
     */
    private val categoryScreens = setOf(
        OnBoardingStep.CATEGORIES_V4_PAIR_1,
        OnBoardingStep.CATEGORIES_V4_PAIR_2,
        OnBoardingStep.CATEGORIES_V4_PAIR_3,
        OnBoardingStep.CATEGORIES_V4
    )

    private var pageCountForProgress: Int = 0
    private var selectedUserType: OnboardingArtPath? = null

    /**
     * With no replay, an event emitted while nobody is collecting is dropped.
     */
    val events = MutableSharedFlow<OnboardingState>()

    lateinit var onBoardingHelper: OnBoardingConfig

    init {
        // Must come first, because updateNavigationAction and logPageEvent below use
        // analyticsHelper. This block also relies on the properties above being declared before
        // it.
        BaseApplication.appComponent.inject(this)

        // The progress bar must fit the longest flow any user type can lead to
        val userTypeIndex = pagesList.indexOf(OnBoardingStep.USER_TYPE_SELECTION)
        // Without a selection step, the total is the counted length of the list as given.
        pageCountForProgress = if (userTypeIndex < 0) {
            countProgressPages(pagesList)
        } else {
            val pagesUpToSelection = pagesList.take(userTypeIndex + 1)
            // Example: selection at index 2 keeps 3 steps, and a path adding 5 screens gives 8; if
            // 2 of those 8 are excluded, the count is 6. The largest count over all paths wins,
            // but it is never less than the counted original list.
            OnboardingArtPath.entries.maxOf { path ->
                val userTypePages = pagesUpToSelection + getPagesForUserType(path)
                countProgressPages(userTypePages)
            }.coerceAtLeast(countProgressPages(pagesList))
        }
        
        updateNavigationAction()
        logPageEvent()
        progressState.value = OnBoardingProgressLineState(0, pageCountForProgress, false)
        // Clears favourites left from an earlier run so trackFavouriteCategories only sees this
        // run's choices.
        if (Hawk.contains("onboarding_extra_favourite_categories")) {
            Hawk.delete("onboarding_extra_favourite_categories")
        }
        onBoardingHelper = OnBoardingConfig()
    }

    private fun countProgressPages(pages: List<OnBoardingStep>): Int {
        return pages.count { it !in progressExcludedPages }
    }

    /**
     * With no themes there is nothing to pick, so the category screens are skipped.
     */
    private fun getPagesForUserType(userType: OnboardingArtPath): List<OnBoardingStep> {
        return if (themes.isEmpty()) {
            userType.screens.filterNot { it in categoryScreens }
        } else {
            userType.screens
        }
    }

    fun trackFavouriteCategories(){
        // Expects category IDs stored as a list of Long; a missing key gives null, and nothing is
        // tracked then.
        val favoritesData: ArrayList<Long>? = Hawk.get("onboarding_extra_favourite_categories")

        // Sends one summary event when at least one ID exists, and then per-category events below.
        if ((favoritesData?.size ?: 0) > 0) {
            analyticsHelper.trackSimpleEvent("categories_selected")
        }

        // IDs with no matching theme, or themes with a null or empty analytics name, send no
        // per-category event.
        favoritesData?.forEach { categoryId ->
            val category = themes.find { it.id == categoryId }
            category?.analytics_name?.let { name ->
                if (name.isNotEmpty()) {
                    analyticsHelper.trackParamEvent("categories_selected","category_id",name)
                    analyticsHelper.trackParamEvent("onboarding_categories","categories_id",name)
                }
            }
        }
    }

    /**
     * Uses pagesCount, so after a rebuild it refers to the last screen of the chosen path.
     */
    val isLastPage: Boolean get() = currentPageNumber == pagesCount - 1

    fun onLoginClick() {
        analyticsHelper.trackParamEvent(
            "onboarding_events",
            "event_id",
            "onboarding_log_in"
        )
        viewModelScope.launch {
            // Launched in viewModelScope because emit is a suspending call.
            events.emit(OnboardingState.SkippedState)
        }
    }

    fun onNextClick() {
        // Pressing next on the last step ends onboarding and does not move the index.
        if (isLastPage) {
            TimberLogger.logDebug("onboardinggg", "GOTOHUB")
            viewModelScope.launch {
                analyticsHelper.trackSimpleEvent("onboarding_complete")
                events.emit(OnboardingState.StartState)
            }
        } else {
            // Raising the index first lets updateNavigationAction and logPageEvent read the new
            // page.
            currentPageNumberState.intValue++
            updateNavigationAction()
            logPageEvent()

            // Paywall steps emit an event and leave the progress bar unchanged.
            if (pagesList[currentPageNumber] == OnBoardingStep.PAYWALL) {
                viewModelScope.launch {
                    events.emit(OnboardingState.CompletedState)
                }
            } else if (pagesList[currentPageNumber] == OnBoardingStep.PAYWALL_OFFER) {
                viewModelScope.launch {
                    events.emit(OnboardingState.InProgressState)
                }
            } else {
                // Example: progress 2 moving onto DRAWING_LESSON becomes 3 but hidden, because
                // that step counts toward the total yet is in the hidden set.
                progressState.value = progressState.value.copy(
                    currentPageNumber = progressState.value.currentPageNumber + 1,
                    visibility = currentPage !in setOf(
                        OnBoardingStep.WELCOME,
                        OnBoardingStep.WELCOME_V4,
                        OnBoardingStep.PERSONALIZING_V4,
                        OnBoardingStep.PERSONALIZING,
                        OnBoardingStep.PERSONALIZINGV2,
                        OnBoardingStep.PAYWALL_OFFER,
                        OnBoardingStep.PAYWALL,
                        OnBoardingStep.OVERVIEW,
                        OnBoardingStep.COMPLETION_V4,
                        OnBoardingStep.DRAWING_LESSON
                    )
                )
            }
        }
    }

    fun onUserTypeSelected(userType: OnboardingArtPath) {
        // Only the first choice is applied, so a second tap cannot rebuild the list again.
        if (selectedUserType != null) return
        selectedUserType = userType
        // Stores the chosen type under its own key so it outlives this view model.
        Hawk.put("onboarding_v4_selected_user_type", userType.name)

        analyticsHelper.trackParamEvent("onboarding_events", "user_type", userType.analyticsName)
        analyticsHelper.setUserType(userType.userProperty)

        // Example: selection at index 3 keeps steps 0 to 3 and appends the path's screens; the
        // onNextClick below then moves from 3 to 4, the path's first screen. If the step is
        // absent, indexOf gives -1 and only the path's screens remain.
        val userTypeIndex = pagesList.indexOf(OnBoardingStep.USER_TYPE_SELECTION)
        val pagesUpToSelection = pagesList.take(userTypeIndex + 1)
        pagesList = pagesUpToSelection + getPagesForUserType(userType)
        pagesCount = pagesList.size

        TimberLogger.logDebug("OnBoardingV4", "rebuilt for ${userType.name}: pages=${pagesList.size}, next=${pagesList[userTypeIndex + 1].name}")
        // Advances right away, so the caller does not call onNextClick itself.
        onNextClick()
    }

    private fun logPageEvent() {
        // Clamps the index the same way currentPage does.
        val index = currentPageNumber.coerceIn(0, pagesList.size - 1)
        val page = pagesList.getOrNull(index) ?: return

        // The when covers every OnBoardingStep, so a new step must get an event ID here or the
        // code will not compile. Some steps share an ID, such as THEMES and CATEGORIES_V4.
        val eventId = when (page) {
            OnBoardingStep.WELCOME -> "onboarding_welcome"
            OnBoardingStep.INTRO -> "new_way_to_learn"
            OnBoardingStep.ACHIEVE -> "achieve_in_3_mon"
            OnBoardingStep.ANSWERQUEST -> "questionnaire_start"
            OnBoardingStep.THEMES -> "onboarding_categories"
            OnBoardingStep.CATEGORIES_V4 -> "onboarding_categories"
            OnBoardingStep.STEPSFORHELP -> "3_steps_for_help"
            OnBoardingStep.PATENTED -> "video_AR"
            OnBoardingStep.DESCRIBE, OnBoardingStep.DESCRIBEV2 -> "onboarding_describe"
            OnBoardingStep.LESSONS -> "value_lessons"
            OnBoardingStep.FEEDBACK, OnBoardingStep.FEEDBACK_V2 -> "value_quotes"
            OnBoardingStep.NOTIFICATIONS -> "onboarding_notifications"
            OnBoardingStep.BEGINNING, OnBoardingStep.BEGINNINGV2 -> "value_last"
            OnBoardingStep.PERSONALIZING, OnBoardingStep.PERSONALIZINGV2 -> "onboarding_personalized"
            OnBoardingStep.PAYWALL -> "paywall"
            OnBoardingStep.NOT_FOUND -> "error"
            OnBoardingStep.DIFFICULTIES -> "drawing_difficulties"
            OnBoardingStep.TOOLS -> "tools"
            OnBoardingStep.SURFACE -> "draw_on_surface"
            OnBoardingStep.IMPROVE -> "want_improve"
            OnBoardingStep.WHATFOR -> "onboarding_whatfor"
            OnBoardingStep.SHARING -> "sharing_difficulties"
            OnBoardingStep.RECEIVE_FEEDBACK -> "feedback_recieve"
            OnBoardingStep.STYLE -> "drawing_style"
            OnBoardingStep.OVERVIEW -> "course_overview"
            OnBoardingStep.PAYWALL_OFFER -> "paywall_offer"
            OnBoardingStep.WELCOME_V4 -> "welcome_v4"
            OnBoardingStep.USER_TYPE_SELECTION -> "user_type_selection"
            OnBoardingStep.PERSONALIZING_V4 -> "personalizing_v4"
            OnBoardingStep.DEVICE_SELECTION -> "device_selection"
            OnBoardingStep.SKETCH_PREPARATION -> "sketch_preparation"
            OnBoardingStep.TESTIMONIALS -> "testimonials"
            OnBoardingStep.OFFER_VALUE -> "offer_value"
            OnBoardingStep.AR_DRAWING -> "ar_drawing"
            OnBoardingStep.AR_DECORATION -> "ar_decoration"
            OnBoardingStep.DIGITAL_SKETCH_PAD -> "digital_sketch_pad"
            OnBoardingStep.INTRO_SCHOOLS -> "intro_schools"
            OnBoardingStep.SOCIAL_PROOF -> "social_proof"
            OnBoardingStep.DRAWING_LESSON -> "drawing_lesson"
            OnBoardingStep.EXAM_RESULT -> "exam_result"
            OnBoardingStep.CATEGORIES_V4_PAIR_1 -> "onboarding_categories_pair_1"
            OnBoardingStep.CATEGORIES_V4_PAIR_2 -> "onboarding_categories_pair_2"
            OnBoardingStep.CATEGORIES_V4_PAIR_3 -> "onboarding_categories_pair_3"
            OnBoardingStep.DAILY_TRACK -> "daily_track"
            OnBoardingStep.SIGNATURE_V4 -> "signature"
            OnBoardingStep.NOTIFICATIONS_V4 -> "notifications_v4"
            OnBoardingStep.COMPLETION_V4 -> "completion"
        }
        analyticsHelper.trackParamEvent("onboarding_events", "event_id", eventId)
    }

    private fun updateNavigationAction() {
        // Assumes a non-empty list and an in-range index.
        val currentPage = pagesList[currentPageNumber]
        // The isLastPage checks guard the index + 1 read, so the last page never looks past the
        // list.
        val isExitPaywall = isPaywallPage(currentPage) && !isLastPage
        val isEnterPaywall = !isLastPage && isPaywallPage(pagesList[currentPageNumber + 1])
        // Example with steps A, PAYWALL, B: on B the exit fades because the previous step is a
        // paywall, while the enter slides because there is no next step.
        val exit = when {
            (currentPageNumber > 0 && isPaywallPage(pagesList[currentPageNumber - 1])) ||
                    isExitPaywall -> TransitionType.FADE

            else -> TransitionType.SLIDE
        }
        val enter = when {
            // On A the next step is the paywall, so the enter fades; on PAYWALL both transitions
            // fade.
            isEnterPaywall || isExitPaywall -> TransitionType.FADE
            else -> TransitionType.SLIDE
        }
        navigationAction.value = NavigationAction(currentPage.name, exitTransition = exit, enterTransition = enter)
    }

    companion object {
        /**
         * A companion function, so other code can test a step without a view model instance.
         */
        fun isPaywallPage(page: OnBoardingStep) =
            page == OnBoardingStep.PAYWALL || page == OnBoardingStep.PAYWALL_OFFER
    }
}
