/*
 * Registers the onboarding destinations on a navigation graph builder. Invoking the object runs
 * six private helpers in turn, and each helper adds one group of steps keyed by OnBoardingStep
 * values. Most destinations build a small screen object inside the route lambda from the
 * constructor's callbacks and call it with the lambda's scope and back stack entry. Four
 * personalizing and paywall steps instead take a prebuilt lambda from OnboardingNavLambdas. The
 * callbacks pass down unchanged, so advancing, logging in, list answers, category picks,
 * notification consent and user type choice are all handled by whoever constructs this graph.
 */
package gartevo.sketchar.onboarding.ui

import androidx.navigation.NavGraphBuilder
import gartevo.sketchar.base.table.items.ThemeDbItem
import gartevo.sketchar.onboarding.OnBoardingStep
import gartevo.sketchar.onboarding.v4.OnboardingArtPath

/**
 * Navigation graph for onboarding using OnboardingNavLambdas
 */
internal class OnboardingNavGraph(
    private val onNextClick: () -> Unit,
    private val onLoginClick: () -> Unit,
    private val themes: ArrayList<ThemeDbItem>,
    private val onCategoryClick: (Long) -> Unit,
    private val onCategoryNextClick: () -> Unit,
    private val onElementInListSelected: (id: String, value: String) -> Unit,
    private val onAllowedNotification: () -> Unit,
    private val onUserTypeSelected: (OnboardingArtPath) -> Unit,
    private val onElementInListClick: (String, String, String) -> Unit
) : (NavGraphBuilder) -> Unit {

    /**
     * The call order here only sets the order of registration. It does not choose the first
     * screen, because a NavGraphBuilder's start destination is fixed when the builder is created.
     */
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        addBasicOnboardingRoutes(navGraphBuilder)
        addExtendedOnboardingRoutes(navGraphBuilder)
        addV4OnboardingRoutes(navGraphBuilder)
        addMuralistRoutes(navGraphBuilder)
        addArtPathRoutes(navGraphBuilder)
        addGridV4Routes(navGraphBuilder)
    }

    /**
     * Registers the first step set, WELCOME through FEEDBACK. Most screens take only onNextClick.
     * WELCOME also takes onLoginClick, THEMES takes the theme list and the category callbacks, and
     * DESCRIBE and DESCRIBEV2 take the two-argument selection callback.
     */
    private fun addBasicOnboardingRoutes(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.WELCOME
        ) {
            // Screen objects are created anew each time a route lambda runs, so they carry nothing
            // between runs except the callbacks captured from this class.
            WelcomeScreenContent(onNextClick, onLoginClick)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.INTRO
        ) {
            NextButtonScreenLambda(onNextClick)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.ACHIEVE
        ) {
            // AchieveStepContent is called inside with(...), so its invoke gets only the back
            // stack entry explicitly, unlike the (this, it) calls around it.
            with(AchieveStepContent(onNextClick)) { invoke(it) }
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.ANSWERQUEST
        ) {
            OnboardingFooterPage(onNextClick)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.THEMES
        ) {
            // THEMES receives the shared themes list, the category click that takes a Long id, and
            // both advance callbacks.
            ThemesComposable(themes, onCategoryClick, onCategoryNextClick, onNextClick)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.STEPSFORHELP
        ) {
            StepsForHelpComposable(onNextClick)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.PATENTED
        ) {
            PatentedComposable(onNextClick)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.DESCRIBE
        ) {
            // DESCRIBE and DESCRIBEV2 share onElementInListSelected, so answers from either screen
            // reach one handler as an id and value pair.
            DescribeComposable(onNextClick, onElementInListSelected)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.DESCRIBEV2
        ) {
            DescribeStepComposable(onNextClick, onElementInListSelected)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.LESSONS
        ) {
            LessonsComposable(onNextClick)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.FEEDBACK
        ) {
            FeedbackComposable(onNextClick)(this, it)
        }
    }

    /**
     * Adds the second group, FEEDBACK_V2 through OVERVIEW. NOTIFICATIONS also reports consent
     * through onAllowedNotification, and every question screen from DIFFICULTIES to STYLE reports
     * its answers through onElementInListSelected.
     */
    private fun addExtendedOnboardingRoutes(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.FEEDBACK_V2
        ) {
            FeedbackStepComposable(onNextClick)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.NOTIFICATIONS
        ) {
            NotificationsComposable(onNextClick, onAllowedNotification)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.BEGINNING
        ) {
            BeginningComposable(onNextClick)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.BEGINNINGV2
        ) {
            BeginningStepComposable(onNextClick)(this, it)
        }
        // PERSONALIZING, PAYWALL and PAYWALL_OFFER use prebuilt content from OnboardingNavLambdas,
        // so none of this graph's callbacks reach them.
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.PERSONALIZING,
            OnboardingNavLambdas.
            personalizingLambda
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.PERSONALIZINGV2
        ) {
            // Unlike PERSONALIZING, PERSONALIZINGV2 is built here from onNextClick, so its screen
            // advances through this graph's callback.
            PersonalizingRoute(onNextClick)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.PAYWALL,
            OnboardingNavLambdas.paywallLambda
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.PAYWALL_OFFER,
            OnboardingNavLambdas.paywallOfferLambda
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.DIFFICULTIES
        ) {
            DifficultiesRoute(onNextClick, onElementInListSelected)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.WHATFOR
        ) {
            WhatForRoute(onNextClick, onElementInListSelected)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.TOOLS
        ) {
            ToolsRoute(onNextClick, onElementInListSelected)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.SURFACE
        ) {
            SurfaceScreenContent(onNextClick, onElementInListSelected)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.IMPROVE
        ) {
            ImproveScreenContent(onNextClick, onElementInListSelected)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.SHARING
        ) {
            SharingScreenContent(onNextClick, onElementInListSelected)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.RECEIVE_FEEDBACK
        ) {
            ReceiveFeedbackScreenContent(onNextClick, onElementInListSelected)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.STYLE
        ) {
            StyleScreenContent(onNextClick, onElementInListSelected)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.OVERVIEW
        ) {
            OverviewScreenContent(onNextClick)(this, it)
        }
    }

    /**
     * Adds the V4 entry screens. USER_TYPE_SELECTION is the only destination wired to
     * onUserTypeSelected, which hands back an OnboardingArtPath.
     */
    private fun addV4OnboardingRoutes(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.WELCOME_V4
        ) {
            WelcomeScreenLambda(onNextClick, onLoginClick)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.USER_TYPE_SELECTION
        ) {
            UserTypeScreenLambda(onUserTypeSelected)(this, it)
        }
    }

    /**
     * Adds the muralist steps. PERSONALIZING_V4 again comes prebuilt from OnboardingNavLambdas,
     * DEVICE_SELECTION and SKETCH_PREPARATION report answers through onElementInListSelected, and
     * TESTIMONIALS and OFFER_VALUE only advance.
     */
    private fun addMuralistRoutes(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.PERSONALIZING_V4,
            OnboardingNavLambdas.personalizingV4Lambda
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.DEVICE_SELECTION
        ) {
            MuralistsScreenLambda(onNextClick, onElementInListSelected)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.SKETCH_PREPARATION
        ) {
            MuralistsQuestionLambda(onNextClick, onElementInListSelected)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.TESTIMONIALS
        ) {
            MuralistsNextLambda(onNextClick)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.OFFER_VALUE
        ) {
            MuralistsStartLambda(onNextClick)(this, it)
        }
    }

    /**
     * Adds seven art-path steps, and each takes only onNextClick. The two AR steps and the four
     * beginner steps differ here only in which screen object is built.
     */
    private fun addArtPathRoutes(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.AR_DRAWING
        ) {
            PaperNextStepLambda(onNextClick)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.AR_DECORATION
        ) {
            PaperNextStepAltLambda(onNextClick)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.DIGITAL_SKETCH_PAD
        ) {
            DigitalNextStepLambda(onNextClick)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.INTRO_SCHOOLS
        ) {
            BeginnerNextStepLambda(onNextClick)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.SOCIAL_PROOF
        ) {
            BeginnerDayNextStepLambda(onNextClick)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.DRAWING_LESSON
        ) {
            BeginnerPageNextStepLambda(onNextClick)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.EXAM_RESULT
        ) {
            BeginnerPageAltNextStepLambda(onNextClick)(this, it)
        }
    }

    /**
     * Adds the grid-style V4 steps: three paired category pages, then the full category list, then
     * the daily-track, signature, notification and completion screens.
     */
    private fun addGridV4Routes(navGraphBuilder: NavGraphBuilder) {
        // The paired category pages take the three-argument onElementInListClick. They do not take onCategoryNextClick, unlike CATEGORIES_V4. All of
        // them receive the same themes instance, not a copy.
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.CATEGORIES_V4_PAIR_1
        ) {
            with(AnimeAnimalsPageContent(themes, onNextClick, onCategoryClick, onElementInListClick)) { invoke(it) }
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.CATEGORIES_V4_PAIR_2
        ) {
            with(AnatomyFanArtPageContent(themes, onNextClick, onCategoryClick, onElementInListClick)) { invoke(it) }
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.CATEGORIES_V4_PAIR_3
        ) {
            with(PeopleNaturePageContent(themes, onNextClick, onCategoryClick, onElementInListClick)) { invoke(it) }
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.CATEGORIES_V4
        ) {
            // The arguments are positional. CATEGORIES_V4 uses the same order as THEMES (themes,
            // category click, category next, next), while the pair pages put onNextClick second,
            // so keep each order when editing.
            with(CategoryListPageContent(themes, onCategoryClick, onCategoryNextClick, onNextClick)) { invoke(it) }
        }

        navGraphBuilder.addRouteDestination(
            OnBoardingStep.DAILY_TRACK
        ) {
            // DAILY_TRACK is the only destination outside the category pages that gets the
            // three-argument onElementInListClick. Every earlier question screen uses the
            // two-argument onElementInListSelected.
            StepWithListContent(onNextClick, onElementInListClick)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.SIGNATURE_V4
        ) {
            NextButtonPage(onNextClick)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.NOTIFICATIONS_V4
        ) {
            // NOTIFICATIONS_V4 shares onAllowedNotification with NOTIFICATIONS, so consent given
            // in either flow reaches the same handler.
            NotificationPermissionPage(onNextClick, onAllowedNotification)(this, it)
        }
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.COMPLETION_V4
        ) {
            // COMPLETION_V4 only advances, and what follows it is up to the owner of onNextClick.
            ContinueButtonPage(onNextClick)(this, it)
        }
    }


}
