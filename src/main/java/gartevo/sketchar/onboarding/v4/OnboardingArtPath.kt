/*
 * Maps each art-path choice to the strings used for analytics and for a user property, and to the
 * ordered onboarding steps shown for that path. The screens getter is a when expression, so each
 * access builds a fresh list, and adding an enum entry requires a new branch before the code
 * compiles.
 */
package gartevo.sketchar.onboarding.v4

import gartevo.sketchar.onboarding.OnBoardingStep

/**
 * The four onboarding trajectories.
 */
enum class OnboardingArtPath(
    val analyticsName: String,
    val userProperty: String,
) {
    /**
     * Each entry has two separate strings; for example, MURALISTS reports "large_scale_murals" to
     * analytics but sets "muralist" as the user property.
     */
    MURALISTS(
        analyticsName = "large_scale_murals",
        userProperty = "muralist",
    ),
    PAPER(
        analyticsName = "on_paper_canvas",
        userProperty = "paper",
    ),
    DIGITAL(
        analyticsName = "digitally",
        userProperty = "digital",
    ),
    BEGINNER(
        analyticsName = "just_starting",
        userProperty = "beginner",
    );

    /** Ordered screens we drive inside this path. */
    val screens: List<OnBoardingStep>
        get() = when (this) {
            // The shortest path, with five steps, ends at PAYWALL and has no category,
            // notification or completion steps after it.
            MURALISTS -> listOf(
                OnBoardingStep.DEVICE_SELECTION,
                OnBoardingStep.TESTIMONIALS,
                OnBoardingStep.SKETCH_PREPARATION,
                OnBoardingStep.OFFER_VALUE,
                OnBoardingStep.PAYWALL,
            )
            // Paper, digital and beginner share the same ten-step tail from PAYWALL through
            // PAYWALL_OFFER and differ only in the screens before PAYWALL; paper has twelve steps
            // in all.
            PAPER -> listOf(
                OnBoardingStep.AR_DRAWING,
                OnBoardingStep.AR_DECORATION,
                OnBoardingStep.PAYWALL,
                OnBoardingStep.CATEGORIES_V4_PAIR_1,
                OnBoardingStep.CATEGORIES_V4_PAIR_2,
                OnBoardingStep.CATEGORIES_V4_PAIR_3,
                OnBoardingStep.CATEGORIES_V4,
                OnBoardingStep.DAILY_TRACK,
                OnBoardingStep.SIGNATURE_V4,
                OnBoardingStep.NOTIFICATIONS_V4,
                OnBoardingStep.COMPLETION_V4,
                OnBoardingStep.PAYWALL_OFFER,
            )
            // A single screen comes before the paywall, so this path has eleven steps.
            DIGITAL -> listOf(
                OnBoardingStep.DIGITAL_SKETCH_PAD,
                OnBoardingStep.PAYWALL,
                OnBoardingStep.CATEGORIES_V4_PAIR_1,
                OnBoardingStep.CATEGORIES_V4_PAIR_2,
                OnBoardingStep.CATEGORIES_V4_PAIR_3,
                OnBoardingStep.CATEGORIES_V4,
                OnBoardingStep.DAILY_TRACK,
                OnBoardingStep.SIGNATURE_V4,
                OnBoardingStep.NOTIFICATIONS_V4,
                OnBoardingStep.COMPLETION_V4,
                OnBoardingStep.PAYWALL_OFFER,
            )
            // Four screens come before the paywall, giving fourteen steps, the longest path.
            BEGINNER -> listOf(
                OnBoardingStep.INTRO_SCHOOLS,
                OnBoardingStep.DRAWING_LESSON,
                OnBoardingStep.EXAM_RESULT,
                OnBoardingStep.SOCIAL_PROOF,
                OnBoardingStep.PAYWALL,
                OnBoardingStep.CATEGORIES_V4_PAIR_1,
                OnBoardingStep.CATEGORIES_V4_PAIR_2,
                OnBoardingStep.CATEGORIES_V4_PAIR_3,
                OnBoardingStep.CATEGORIES_V4,
                OnBoardingStep.DAILY_TRACK,
                OnBoardingStep.SIGNATURE_V4,
                OnBoardingStep.NOTIFICATIONS_V4,
                OnBoardingStep.COMPLETION_V4,
                OnBoardingStep.PAYWALL_OFFER,
            )
        }
}
