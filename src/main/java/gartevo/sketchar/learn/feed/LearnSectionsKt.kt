/*
 * Maps learn sections to storage keys and to the school view model's tab values.
 */
package gartevo.sketchar.learn.feed

import gartevo.sketchar.learn.SchoolViewModel

/**
 * For example, CANVAS gives "learn_section_CANVAS".
 */
fun sectionKey(section: LearnSection): String = "learn_section_${section.name}"

/**
 * Having no else branch makes a new LearnSection constant a compile error until it is mapped here.
 */
fun LearnSection.toSchoolSection(): SchoolViewModel.LearnTab = when (this) {
    LearnSection.MURAL_APP -> SchoolViewModel.LearnTab.MURAL_APP
    LearnSection.AR_DRAWING -> SchoolViewModel.LearnTab.AR_DRAWING
    LearnSection.INTERVIEWS -> SchoolViewModel.LearnTab.INTERVIEWS
    LearnSection.CANVAS -> SchoolViewModel.LearnTab.CANVAS
    LearnSection.PLAN -> SchoolViewModel.LearnTab.PLAN
    LearnSection.COURSES -> SchoolViewModel.LearnTab.COURSES
    LearnSection.LESSONS -> SchoolViewModel.LearnTab.LESSONS
    LearnSection.EDU -> SchoolViewModel.LearnTab.EDU
}
