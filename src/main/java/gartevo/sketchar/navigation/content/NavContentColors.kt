/*
 * Central palette for navigation content, where each entry is a Compose Color built from a packed
 * ARGB long and fixed at load time rather than read from a theme.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.ui.graphics.Color

object NavContentColors {
    val white = Color(4294967295L)

    val gray = Color(4286743170L)

    val black = Color(4278190080L)

    val timerWarning = Color(4294934528L)

    /**
     * Holds the same value as red below, yet the two are separate fields, so changing one leaves
     * the other as it was.
     */
    val error = Color(4294916912L)

    val success = Color(4281648985L)

    val lightGray = Color(4292072403L)

    val mediaBadgeBackground = Color(4279769112L)

    val mediaBadgeLabel = Color(4287466899L)

    /**
     * Holds the same value as brandBlue, and primary returns this entry, so edits here move
     * primary but not brandBlue.
     */
    val brandConstant = Color(4280303871L)

    /** The brand colour under its theme-role name (the zen draw pre-start ovals use it). */
    val primary: Color get() = brandConstant

    /**
     * Private, so outside code reaches it only through Onboarding.background.
     */
    private val onboardingBackground = Color(4294638330L)

    val onboardingCardBackground = Color(4294441210L)

    val onboardingBorder = Color(4291940822L)

    val onboardingCta = Color(4286578480L)

    val cardShadow = Color(436207616L)

    val onboardingProgressTrack = Color(4292467161L)

    val onboardingExamPlaceholder = Color(4293972200L)

    val onboardingArDarkBackground = Color(4281677371L)

    val onboardingAccentBlue = Color(4278221567L)

    val onboardingSignatureHint = Color(1082163328L)

    // Streak screen colors
    val streakGreen = Color(4284738560L)
    val streakGreenBorder = Color(4284407552L)
    val streakDayInactive = Color(863467383L)
    val streakDayLabelInactive = Color(1299674999L)
    val brandBlue = Color(4280303871L)
    val red = Color(4294916912L)

    /** The onboarding colors above under one group, for callers that name them as onboarding.x. */
    val onboarding: Onboarding get() = Onboarding

    /**
     * These getters forward to the outer fields on every read, so the nested names always match
     * the flat ones.
     */
    object Onboarding {
        val background: Color get() = onboardingBackground
        val cardBackground: Color get() = onboardingCardBackground
        val border: Color get() = onboardingBorder
        val cta: Color get() = onboardingCta
        val progressTrack: Color get() = onboardingProgressTrack
        val examPlaceholder: Color get() = onboardingExamPlaceholder
        val arDarkBackground: Color get() = onboardingArDarkBackground
        val accentBlue: Color get() = onboardingAccentBlue
        val signatureHint: Color get() = onboardingSignatureHint
    }
}
