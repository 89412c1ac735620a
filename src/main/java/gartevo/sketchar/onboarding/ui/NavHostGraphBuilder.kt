package gartevo.sketchar.onboarding.ui

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavGraphBuilder
import gartevo.sketchar.onboarding.OnBoardingStep
import kotlin.Unit
import kotlin.jvm.functions.Function1

/**
 * Registers every onboarding step as a destination of the onboarding NavHost.
 *
 * @param onNextClick Passed to the personalizing page
 */
internal class NavHostGraphBuilder(
    private val onNextClick: () -> Unit
) : Function1<NavGraphBuilder, Unit> {

    /**
     * Registers one destination per OnBoardingStep route. Registration order sets neither the
     * start page nor the flow; the NavHost's start destination and the navigate calls do. A step
     * that is not registered here cannot be reached, because Navigation throws
     * IllegalArgumentException when asked for an unknown route. Add a new step here before
     * anything navigates to it.
     */
    override fun invoke(builder: NavGraphBuilder) {
        // Every route except PERSONALIZING uses a shared lambda from OnboardingNavLambdas. Those
        // pages keep no state per builder, and they never see this builder's onNextClick.
        builder.composableAnim(
            route = OnBoardingStep.WELCOME,
            content = OnboardingNavLambdas.lambda_5
        )

        builder.composableAnim(
            route = OnBoardingStep.INTRO,
            content = OnboardingNavLambdas.lambda_6
        )

        builder.composableAnim(
            route = OnBoardingStep.ACHIEVE,
            content = OnboardingNavLambdas.lambda_7
        )

        builder.composableAnim(
            route = OnBoardingStep.ANSWERQUEST,
            content = OnboardingNavLambdas.lambda_8
        )

        builder.composableAnim(
            route = OnBoardingStep.THEMES,
            content = OnboardingNavLambdas.lambda_9
        )

        builder.composableAnim(
            route = OnBoardingStep.STEPSFORHELP,
            content = OnboardingNavLambdas.lambda_10
        )

        builder.composableAnim(
            route = OnBoardingStep.PATENTED,
            content = OnboardingNavLambdas.lambda_11
        )

        builder.composableAnim(
            route = OnBoardingStep.DESCRIBE,
            content = OnboardingNavLambdas.lambda_12
        )

        // Versioned routes such as DESCRIBE and DESCRIBEV2 are separate destinations. Both stay
        // registered, and the caller chooses which one to navigate to.
        builder.composableAnim(
            route = OnBoardingStep.DESCRIBEV2,
            content = OnboardingNavLambdas.lambda_13
        )

        builder.composableAnim(
            route = OnBoardingStep.LESSONS,
            content = OnboardingNavLambdas.lambda_14
        )

        builder.composableAnim(
            route = OnBoardingStep.FEEDBACK,
            content = OnboardingNavLambdas.lambda_15
        )

        builder.composableAnim(
            route = OnBoardingStep.FEEDBACK_V2,
            content = OnboardingNavLambdas.lambda_16
        )

        builder.composableAnim(
            route = OnBoardingStep.NOTIFICATIONS,
            content = OnboardingNavLambdas.lambda_17
        )

        builder.composableAnim(
            route = OnBoardingStep.BEGINNING,
            content = OnboardingNavLambdas.lambda_18
        )

        builder.composableAnim(
            route = OnBoardingStep.BEGINNINGV2,
            content = OnboardingNavLambdas.lambda_19
        )

        // The only destination built from this instance. PersonalizingPage captures onNextClick,
        // so the end of the personalizing video advances the flow through it, while
        // PERSONALIZINGV2 uses a shared lambda and does not get it. The key passed to
        // composableLambdaInstance must stay fixed and must not be reused for another composable
        // lambda, because Compose uses it to identify the group.
        builder.composableAnim(
            route = OnBoardingStep.PERSONALIZING,
            content = composableLambdaInstance(-78146354, true, PersonalizingPage(onNextClick = onNextClick))
        )

        builder.composableAnim(
            route = OnBoardingStep.PERSONALIZINGV2,
            content = OnboardingNavLambdas.lambda_20
        )

        builder.composableAnim(
            route = OnBoardingStep.PAYWALL,
            content = OnboardingNavLambdas.lambda_21
        )

        builder.composableAnim(
            route = OnBoardingStep.PAYWALL_OFFER,
            content = OnboardingNavLambdas.lambda_22
        )

        builder.composableAnim(
            route = OnBoardingStep.DIFFICULTIES,
            content = OnboardingNavLambdas.lambda_23
        )

        builder.composableAnim(
            route = OnBoardingStep.WHATFOR,
            content = OnboardingNavLambdas.lambda_24
        )

        builder.composableAnim(
            route = OnBoardingStep.TOOLS,
            content = OnboardingNavLambdas.lambda_25
        )

        builder.composableAnim(
            route = OnBoardingStep.SURFACE,
            content = OnboardingNavLambdas.lambda_26
        )

        builder.composableAnim(
            route = OnBoardingStep.IMPROVE,
            content = OnboardingNavLambdas.lambda_27
        )

        builder.composableAnim(
            route = OnBoardingStep.SHARING,
            content = OnboardingNavLambdas.lambda_28
        )

        builder.composableAnim(
            route = OnBoardingStep.RECEIVE_FEEDBACK,
            content = OnboardingNavLambdas.lambda_29
        )

        builder.composableAnim(
            route = OnBoardingStep.STYLE,
            content = OnboardingNavLambdas.lambda_30
        )

        builder.composableAnim(
            route = OnBoardingStep.OVERVIEW,
            content = OnboardingNavLambdas.lambda_31
        )

        builder.composableAnim(
            route = OnBoardingStep.WELCOME_V4,
            content = OnboardingNavLambdas.lambda_32
        )

        builder.composableAnim(
            route = OnBoardingStep.USER_TYPE_SELECTION,
            content = OnboardingNavLambdas.lambda_33
        )

        builder.composableAnim(
            route = OnBoardingStep.PERSONALIZING_V4,
            content = OnboardingNavLambdas.lambda_34
        )

        builder.composableAnim(
            route = OnBoardingStep.DEVICE_SELECTION,
            content = OnboardingNavLambdas.lambda_35
        )

        builder.composableAnim(
            route = OnBoardingStep.SKETCH_PREPARATION,
            content = OnboardingNavLambdas.lambda_36
        )

        builder.composableAnim(
            route = OnBoardingStep.TESTIMONIALS,
            content = OnboardingNavLambdas.lambda_37
        )

        builder.composableAnim(
            route = OnBoardingStep.OFFER_VALUE,
            content = OnboardingNavLambdas.lambda_38
        )

        builder.composableAnim(
            route = OnBoardingStep.AR_DRAWING,
            content = OnboardingNavLambdas.lambda_39
        )

        builder.composableAnim(
            route = OnBoardingStep.AR_DECORATION,
            content = OnboardingNavLambdas.lambda_40
        )

        builder.composableAnim(
            route = OnBoardingStep.DIGITAL_SKETCH_PAD,
            content = OnboardingNavLambdas.lambda_41
        )

        builder.composableAnim(
            route = OnBoardingStep.INTRO_SCHOOLS,
            content = OnboardingNavLambdas.lambda_42
        )

        builder.composableAnim(
            route = OnBoardingStep.SOCIAL_PROOF,
            content = OnboardingNavLambdas.lambda_43
        )

        builder.composableAnim(
            route = OnBoardingStep.DRAWING_LESSON,
            content = OnboardingNavLambdas.lambda_44
        )

        builder.composableAnim(
            route = OnBoardingStep.EXAM_RESULT,
            content = OnboardingNavLambdas.lambda_45
        )

        // The three category pair routes and CATEGORIES_V4 are distinct destinations, and each has
        // its own content lambda. Navigating to one never shows another.
        builder.composableAnim(
            route = OnBoardingStep.CATEGORIES_V4_PAIR_1,
            content = OnboardingNavLambdas.lambda_46
        )

        builder.composableAnim(
            route = OnBoardingStep.CATEGORIES_V4_PAIR_2,
            content = OnboardingNavLambdas.lambda_47
        )

        builder.composableAnim(
            route = OnBoardingStep.CATEGORIES_V4_PAIR_3,
            content = OnboardingNavLambdas.lambda_48
        )

        builder.composableAnim(
            route = OnBoardingStep.CATEGORIES_V4,
            content = OnboardingNavLambdas.lambda_49
        )

        builder.composableAnim(
            route = OnBoardingStep.DAILY_TRACK,
            content = OnboardingNavLambdas.lambda_50
        )

        // The last V4 steps, signature, notifications and completion, are registered like every
        // other step.
        builder.composableAnim(
            route = OnBoardingStep.SIGNATURE_V4,
            content = OnboardingNavLambdas.lambda_51
        )
        builder.composableAnim(
            route = OnBoardingStep.NOTIFICATIONS_V4,
            content = OnboardingNavLambdas.lambda_52
        )
        builder.composableAnim(
            route = OnBoardingStep.COMPLETION_V4,
            content = OnboardingNavLambdas.lambda_53
        )
    }

}
