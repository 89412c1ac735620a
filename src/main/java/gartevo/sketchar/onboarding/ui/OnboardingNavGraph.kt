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
    private val onElementInListClick: (String?, String, String) -> Unit
) : (NavGraphBuilder) -> Unit {

    /**
     * Each group only registers destinations. Which step is shown is decided by navigating to its
     * route, not by the order here. A step left out of every group has no destination to navigate
     * to.
     */
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        addBasicOnboardingRoutes(navGraphBuilder)
        addExtendedOnboardingRoutes(navGraphBuilder)
        addV4OnboardingRoutes(navGraphBuilder)
        addMuralistRoutes(navGraphBuilder)
        addArtPathRoutes(navGraphBuilder)
        addGridV4Routes(navGraphBuilder)
    }

    private fun addBasicOnboardingRoutes(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.WELCOME,
            WelcomeScreenContent(onNextClick, onLoginClick)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.INTRO,
            NextButtonScreenLambda(onNextClick)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.ACHIEVE,
            AchieveStepContent(onNextClick)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.ANSWERQUEST,
            OnboardingFooterPage(onNextClick)
        )
        // The arguments are positional, and onCategoryNextClick and onNextClick are both () ->
        // Unit. Swapping them still compiles but changes which action each button fires.
        // CATEGORIES_V4 uses the same order.
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.THEMES,
            ThemesComposable(themes, onCategoryClick, onCategoryNextClick, onNextClick)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.STEPSFORHELP,
            StepsForHelpComposable(onNextClick)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.PATENTED,
            PatentedComposable(onNextClick)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.DESCRIBE,
            DescribeComposable(onNextClick, onElementInListSelected)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.DESCRIBEV2,
            DescribeStepComposable(onNextClick, onElementInListSelected)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.LESSONS,
            LessonsComposable(onNextClick)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.FEEDBACK,
            FeedbackComposable(onNextClick)
        )
    }

    private fun addExtendedOnboardingRoutes(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.FEEDBACK_V2,
            FeedbackStepComposable(onNextClick)
        )
        // Permission consent and moving on are separate callbacks, so the screen can advance
        // without reporting that notifications were allowed. NOTIFICATIONS_V4 follows the same
        // rule.
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.NOTIFICATIONS,
            NotificationsComposable(onNextClick, onAllowedNotification)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.BEGINNING,
            BeginningComposable(onNextClick)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.BEGINNINGV2,
            BeginningStepComposable(onNextClick)
        )
        // This and the other OnboardingNavLambdas entries are shared values that take none of this
        // graph's callbacks, so the screen cannot reach onNextClick through here.
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.PERSONALIZING,
            OnboardingNavLambdas.
            personalizingLambda
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.PERSONALIZINGV2,
            PersonalizingRoute(onNextClick)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.PAYWALL,
            OnboardingNavLambdas.paywallLambda
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.PAYWALL_OFFER,
            OnboardingNavLambdas.paywallOfferLambda
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.DIFFICULTIES,
            DifficultiesRoute(onNextClick, onElementInListSelected)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.WHATFOR,
            WhatForRoute(onNextClick, onElementInListSelected)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.TOOLS,
            ToolsRoute(onNextClick, onElementInListSelected)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.SURFACE,
            SurfaceScreenContent(onNextClick, onElementInListSelected)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.IMPROVE,
            ImproveScreenContent(onNextClick, onElementInListSelected)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.SHARING,
            SharingScreenContent(onNextClick, onElementInListSelected)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.RECEIVE_FEEDBACK,
            ReceiveFeedbackScreenContent(onNextClick, onElementInListSelected)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.STYLE,
            StyleScreenContent(onNextClick, onElementInListSelected)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.OVERVIEW,
            OverviewScreenContent(onNextClick)
        )
    }

    private fun addV4OnboardingRoutes(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.WELCOME_V4,
            WelcomeScreenLambda(onNextClick, onLoginClick)
        )
        // This screen gets only onUserTypeSelected and no onNextClick, so leaving the step depends
        // on the chosen OnboardingArtPath.
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.USER_TYPE_SELECTION,
            UserTypeScreenLambda(onUserTypeSelected)
        )
    }

    private fun addMuralistRoutes(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.PERSONALIZING_V4,
            OnboardingNavLambdas.personalizingV4Lambda
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.DEVICE_SELECTION,
            MuralistsScreenLambda(onNextClick, onElementInListSelected)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.SKETCH_PREPARATION,
            MuralistsQuestionLambda(onNextClick, onElementInListSelected)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.TESTIMONIALS,
            MuralistsNextLambda(onNextClick)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.OFFER_VALUE,
            MuralistsStartLambda(onNextClick)
        )
    }

    private fun addArtPathRoutes(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.AR_DRAWING,
            PaperNextStepLambda(onNextClick)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.AR_DECORATION,
            PaperNextStepAltLambda(onNextClick)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.DIGITAL_SKETCH_PAD,
            DigitalNextStepLambda(onNextClick)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.INTRO_SCHOOLS,
            BeginnerNextStepLambda(onNextClick)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.SOCIAL_PROOF,
            BeginnerDayNextStepLambda(onNextClick)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.DRAWING_LESSON,
            BeginnerPageNextStepLambda(onNextClick)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.EXAM_RESULT,
            BeginnerPageAltNextStepLambda(onNextClick)
        )
    }

    private fun addGridV4Routes(navGraphBuilder: NavGraphBuilder) {
        // The paired category pages take the three-argument onElementInListClick, whose first
        // value may be null. They do not take onCategoryNextClick, unlike CATEGORIES_V4. All of
        // them receive the same themes instance, not a copy.
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.CATEGORIES_V4_PAIR_1,
            AnimeAnimalsPageContent(
                themes,
                onNextClick,
                onCategoryClick,
                onElementInListClick
            )
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.CATEGORIES_V4_PAIR_2,
            AnatomyFanArtPageContent(
                themes,
                onNextClick,
                onCategoryClick,
                onElementInListClick
            )
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.CATEGORIES_V4_PAIR_3,
            PeopleNaturePageContent(
                themes,
                onNextClick,
                onCategoryClick,
                onElementInListClick
            )
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.CATEGORIES_V4,
            CategoryListPageContent(
                themes,
                onCategoryClick,
                onCategoryNextClick,
                onNextClick
            )
        )

        // Unlike the category pages, this list step gets no themes.
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.DAILY_TRACK,
            StepWithListContent(
                onNextClick,
                onElementInListClick
            )
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.SIGNATURE_V4,
            NextButtonPage(onNextClick)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.NOTIFICATIONS_V4,
            NotificationPermissionPage(onNextClick, onAllowedNotification)
        )
        navGraphBuilder.addRouteDestination(
            OnBoardingStep.COMPLETION_V4,
            ContinueButtonPage(onNextClick)
        )
    }


}
