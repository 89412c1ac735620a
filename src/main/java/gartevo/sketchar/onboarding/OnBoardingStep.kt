/*
 * Lists every onboarding page the flow can show, plus `NOT_FOUND` for a name with no matching
 * page. The steps are `Serializable`, so one can be passed as an extra.
 */
package gartevo.sketchar.onboarding

import java.io.Serializable

/**
 * Represents the different steps in the onboarding process.
 */
enum class OnBoardingStep : Serializable {
    /**
     * Java serialization stores an enum by its constant name, so renaming a constant breaks
     * reading saved values, while reordering does not.
     */
    WELCOME,
    INTRO,
    ACHIEVE,
    ANSWERQUEST,
    THEMES,
    STEPSFORHELP,
    PATENTED,
    DESCRIBE,
    DESCRIBEV2,
    LESSONS,
    FEEDBACK,
    FEEDBACK_V2,
    RECEIVE_FEEDBACK,
    NOTIFICATIONS,
    BEGINNING,
    BEGINNINGV2,
    PERSONALIZING,
    PERSONALIZINGV2,
    PAYWALL,
    PAYWALL_OFFER,
    DIFFICULTIES,
    SHARING,
    TOOLS,
    SURFACE,
    IMPROVE,
    WHATFOR,
    STYLE,
    OVERVIEW,
    WELCOME_V4,
    USER_TYPE_SELECTION,
    PERSONALIZING_V4,
    DEVICE_SELECTION,
    SKETCH_PREPARATION,
    TESTIMONIALS,
    OFFER_VALUE,
    AR_DRAWING,
    AR_DECORATION,
    DIGITAL_SKETCH_PAD,
    INTRO_SCHOOLS,
    SOCIAL_PROOF,
    DRAWING_LESSON,
    EXAM_RESULT,
    CATEGORIES_V4_PAIR_1,
    CATEGORIES_V4_PAIR_2,
    CATEGORIES_V4_PAIR_3,
    CATEGORIES_V4,
    DAILY_TRACK,
    SIGNATURE_V4,
    NOTIFICATIONS_V4,
    COMPLETION_V4,

    NOT_FOUND         // Represents a state when no valid step is found
}
