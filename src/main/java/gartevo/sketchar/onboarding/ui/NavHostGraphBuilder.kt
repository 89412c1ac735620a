/*
 * Builds the onboarding navigation graph by adding one destination per OnBoardingStep through
 * addRouteDestination. Every destination except PERSONALIZING takes a ready-made content lambda
 * from OnboardingNavLambdas, named lambda5 to lambda53 in the order of the calls here, so those
 * pages get nothing from this instance. Because the class implements Function1<NavGraphBuilder,
 * Unit>, an instance can be passed where a NavGraphBuilder.() -> Unit builder is expected. Its
 * only state is the onNextClick callback it was constructed with, and only the personalizing page
 * reads it.
 */
package gartevo.sketchar.onboarding.ui

import androidx.navigation.NavGraphBuilder
import gartevo.sketchar.onboarding.OnBoardingStep
import kotlin.Unit

/**
 * Registers every onboarding step as a destination of the onboarding NavHost.
 *
 * @param onNextClick Passed to the personalizing page
 */
internal class NavHostGraphBuilder(
    private val onNextClick: () -> Unit
) : Function1<NavGraphBuilder, Unit> {

    /**
     * Adds all fifty routes each time the graph is built, and picks no start destination. A step
     * whose route has no call here gets no destination in this graph, so a new OnBoardingStep
     * needs its own addRouteDestination call.
     */
    override fun invoke(builder: NavGraphBuilder) {
        // WELCOME takes lambda5, and each later call takes the next number. The number follows
        // call order, not the route, so a step inserted between two others must get its content by
        // what a lambda renders, not by its position.
        builder.addRouteDestination(
            route = OnBoardingStep.WELCOME,
            content = OnboardingNavLambdas.lambda5
        )

        builder.addRouteDestination(
            route = OnBoardingStep.INTRO,
            content = OnboardingNavLambdas.lambda6
        )

        builder.addRouteDestination(
            route = OnBoardingStep.ACHIEVE,
            content = OnboardingNavLambdas.lambda7
        )

        builder.addRouteDestination(
            route = OnBoardingStep.ANSWERQUEST,
            content = OnboardingNavLambdas.lambda8
        )

        builder.addRouteDestination(
            route = OnBoardingStep.THEMES,
            content = OnboardingNavLambdas.lambda9
        )

        builder.addRouteDestination(
            route = OnBoardingStep.STEPSFORHELP,
            content = OnboardingNavLambdas.lambda10
        )

        builder.addRouteDestination(
            route = OnBoardingStep.PATENTED,
            content = OnboardingNavLambdas.lambda11
        )

        // DESCRIBE and DESCRIBEV2 each get a destination with a different lambda, so both routes
        // resolve. FEEDBACK and FEEDBACK_V2, BEGINNING and BEGINNINGV2, and PERSONALIZING and
        // PERSONALIZINGV2 below are registered in the same way.
        builder.addRouteDestination(
            route = OnBoardingStep.DESCRIBE,
            content = OnboardingNavLambdas.lambda12
        )

        builder.addRouteDestination(
            route = OnBoardingStep.DESCRIBEV2,
            content = OnboardingNavLambdas.lambda13
        )

        builder.addRouteDestination(
            route = OnBoardingStep.LESSONS,
            content = OnboardingNavLambdas.lambda14
        )

        builder.addRouteDestination(
            route = OnBoardingStep.FEEDBACK,
            content = OnboardingNavLambdas.lambda15
        )

        builder.addRouteDestination(
            route = OnBoardingStep.FEEDBACK_V2,
            content = OnboardingNavLambdas.lambda16
        )

        builder.addRouteDestination(
            route = OnBoardingStep.NOTIFICATIONS,
            content = OnboardingNavLambdas.lambda17
        )

        builder.addRouteDestination(
            route = OnBoardingStep.BEGINNING,
            content = OnboardingNavLambdas.lambda18
        )

        builder.addRouteDestination(
            route = OnBoardingStep.BEGINNINGV2,
            content = OnboardingNavLambdas.lambda19
        )

        // The only destination built from this instance. PersonalizingPage captures onNextClick,
        // so the end of the personalizing video advances the flow through it, while
        // PERSONALIZINGV2 uses a shared lambda and does not get it.
        builder.addRouteDestination(
            route = OnBoardingStep.PERSONALIZING,
            content = { PersonalizingPage(onNextClick = onNextClick)(this, it) }
        )

        // lambda20 directly follows lambda19, which BEGINNINGV2 uses. The PERSONALIZING call
        // between them is built inline and takes no numbered lambda.
        builder.addRouteDestination(
            route = OnBoardingStep.PERSONALIZINGV2,
            content = OnboardingNavLambdas.lambda20
        )

        builder.addRouteDestination(
            route = OnBoardingStep.PAYWALL,
            content = OnboardingNavLambdas.lambda21
        )

        builder.addRouteDestination(
            route = OnBoardingStep.PAYWALL_OFFER,
            content = OnboardingNavLambdas.lambda22
        )

        builder.addRouteDestination(
            route = OnBoardingStep.DIFFICULTIES,
            content = OnboardingNavLambdas.lambda23
        )

        builder.addRouteDestination(
            route = OnBoardingStep.WHATFOR,
            content = OnboardingNavLambdas.lambda24
        )

        builder.addRouteDestination(
            route = OnBoardingStep.TOOLS,
            content = OnboardingNavLambdas.lambda25
        )

        builder.addRouteDestination(
            route = OnBoardingStep.SURFACE,
            content = OnboardingNavLambdas.lambda26
        )

        builder.addRouteDestination(
            route = OnBoardingStep.IMPROVE,
            content = OnboardingNavLambdas.lambda27
        )

        builder.addRouteDestination(
            route = OnBoardingStep.SHARING,
            content = OnboardingNavLambdas.lambda28
        )

        builder.addRouteDestination(
            route = OnBoardingStep.RECEIVE_FEEDBACK,
            content = OnboardingNavLambdas.lambda29
        )

        builder.addRouteDestination(
            route = OnBoardingStep.STYLE,
            content = OnboardingNavLambdas.lambda30
        )

        builder.addRouteDestination(
            route = OnBoardingStep.OVERVIEW,
            content = OnboardingNavLambdas.lambda31
        )

        // From WELCOME_V4 through COMPLETION_V4 there are 22 calls using lambda32 to lambda53 in
        // order. Like the earlier steps, none of them receives this instance's onNextClick.
        builder.addRouteDestination(
            route = OnBoardingStep.WELCOME_V4,
            content = OnboardingNavLambdas.lambda32
        )

        builder.addRouteDestination(
            route = OnBoardingStep.USER_TYPE_SELECTION,
            content = OnboardingNavLambdas.lambda33
        )

        // PERSONALIZING_V4 is a third personalizing route, separate from PERSONALIZING and
        // PERSONALIZINGV2. It uses a shared lambda and not a PersonalizingPage built with this
        // onNextClick.
        builder.addRouteDestination(
            route = OnBoardingStep.PERSONALIZING_V4,
            content = OnboardingNavLambdas.lambda34
        )

        builder.addRouteDestination(
            route = OnBoardingStep.DEVICE_SELECTION,
            content = OnboardingNavLambdas.lambda35
        )

        builder.addRouteDestination(
            route = OnBoardingStep.SKETCH_PREPARATION,
            content = OnboardingNavLambdas.lambda36
        )

        builder.addRouteDestination(
            route = OnBoardingStep.TESTIMONIALS,
            content = OnboardingNavLambdas.lambda37
        )

        builder.addRouteDestination(
            route = OnBoardingStep.OFFER_VALUE,
            content = OnboardingNavLambdas.lambda38
        )

        builder.addRouteDestination(
            route = OnBoardingStep.AR_DRAWING,
            content = OnboardingNavLambdas.lambda39
        )

        builder.addRouteDestination(
            route = OnBoardingStep.AR_DECORATION,
            content = OnboardingNavLambdas.lambda40
        )

        builder.addRouteDestination(
            route = OnBoardingStep.DIGITAL_SKETCH_PAD,
            content = OnboardingNavLambdas.lambda41
        )

        builder.addRouteDestination(
            route = OnBoardingStep.INTRO_SCHOOLS,
            content = OnboardingNavLambdas.lambda42
        )

        builder.addRouteDestination(
            route = OnBoardingStep.SOCIAL_PROOF,
            content = OnboardingNavLambdas.lambda43
        )

        builder.addRouteDestination(
            route = OnBoardingStep.DRAWING_LESSON,
            content = OnboardingNavLambdas.lambda44
        )

        builder.addRouteDestination(
            route = OnBoardingStep.EXAM_RESULT,
            content = OnboardingNavLambdas.lambda45
        )

        // The three CATEGORIES_V4_PAIR routes and CATEGORIES_V4 are four distinct destinations,
        // using lambda46 to lambda49.
        builder.addRouteDestination(
            route = OnBoardingStep.CATEGORIES_V4_PAIR_1,
            content = OnboardingNavLambdas.lambda46
        )

        builder.addRouteDestination(
            route = OnBoardingStep.CATEGORIES_V4_PAIR_2,
            content = OnboardingNavLambdas.lambda47
        )

        builder.addRouteDestination(
            route = OnBoardingStep.CATEGORIES_V4_PAIR_3,
            content = OnboardingNavLambdas.lambda48
        )

        builder.addRouteDestination(
            route = OnBoardingStep.CATEGORIES_V4,
            content = OnboardingNavLambdas.lambda49
        )

        builder.addRouteDestination(
            route = OnBoardingStep.DAILY_TRACK,
            content = OnboardingNavLambdas.lambda50
        )

        builder.addRouteDestination(
            route = OnBoardingStep.SIGNATURE_V4,
            content = OnboardingNavLambdas.lambda51
        )
        builder.addRouteDestination(
            route = OnBoardingStep.NOTIFICATIONS_V4,
            content = OnboardingNavLambdas.lambda52
        )
        // COMPLETION_V4 is the last call here and uses lambda53, the highest number in this
        // method.
        builder.addRouteDestination(
            route = OnBoardingStep.COMPLETION_V4,
            content = OnboardingNavLambdas.lambda53
        )
    }

}
