package gartevo.sketchar.learn.feed

import gartevo.sketchar.learn.feed.LearnSection.AR_DRAWING
import gartevo.sketchar.learn.feed.LearnSection.CANVAS
import gartevo.sketchar.learn.feed.LearnSection.COURSES
import gartevo.sketchar.learn.feed.LearnSection.EDU
import gartevo.sketchar.learn.feed.LearnSection.INTERVIEWS
import gartevo.sketchar.learn.feed.LearnSection.LESSONS
import gartevo.sketchar.learn.feed.LearnSection.MURAL_APP
import gartevo.sketchar.learn.feed.LearnSection.PLAN
import gartevo.sketchar.onboarding.v4.OnboardingArtPath

/**
 * Order of the Learn feed sections. One preset per onboarding user type puts the sections of that
 * kind of artist first; CUSTOM is an order the user arranged. Names are persisted by LearnFeedPrefs.
 */
enum class SectionPreset(val sections: List<LearnSection>) {
    MURALISTS(listOf(MURAL_APP, AR_DRAWING, INTERVIEWS, CANVAS, PLAN, COURSES, LESSONS, EDU)),
    PAPER(listOf(AR_DRAWING, COURSES, LESSONS, PLAN, CANVAS, MURAL_APP, INTERVIEWS, EDU)),
    DIGITAL(listOf(CANVAS, COURSES, LESSONS, PLAN, AR_DRAWING, MURAL_APP, INTERVIEWS, EDU)),
    BEGINNER(listOf(PLAN, COURSES, LESSONS, AR_DRAWING, CANVAS, MURAL_APP, INTERVIEWS, EDU)),
    CUSTOM(LearnSection.values().toList());

    fun defaultSections(): List<LearnSection> = sections

    companion object {
        fun defaultPreset(): SectionPreset = BEGINNER

        fun fromOnboarding(artPath: OnboardingArtPath): SectionPreset = forUserType(artPath)

        fun forUserType(userType: OnboardingArtPath): SectionPreset = when (userType) {
            OnboardingArtPath.MURALISTS -> MURALISTS
            OnboardingArtPath.PAPER -> PAPER
            OnboardingArtPath.DIGITAL -> DIGITAL
            OnboardingArtPath.BEGINNER -> BEGINNER
        }
    }
}
