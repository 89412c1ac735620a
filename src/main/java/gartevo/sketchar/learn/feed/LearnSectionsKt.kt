package gartevo.sketchar.learn.feed

import gartevo.sketchar.learn.SchoolViewModel

/**
 * Built from the enum name, so renaming a constant changes its key.
 */
fun sectionKey(section: LearnSection): String = "learn_section_${section.name}"

/**
 * An exhaustive when, so a new section must be mapped here.
 */
fun LearnSection.toSchoolSection(): SchoolViewModel.Tab = when (this) {
    LearnSection.MURAL_APP -> SchoolViewModel.Tab.MURAL_APP
    LearnSection.AR_DRAWING -> SchoolViewModel.Tab.AR_DRAWING
    LearnSection.INTERVIEWS -> SchoolViewModel.Tab.INTERVIEWS
    LearnSection.CANVAS -> SchoolViewModel.Tab.CANVAS
    LearnSection.PLAN -> SchoolViewModel.Tab.PLAN
    LearnSection.COURSES -> SchoolViewModel.Tab.COURSES
    LearnSection.LESSONS -> SchoolViewModel.Tab.LESSONS
    LearnSection.EDU -> SchoolViewModel.Tab.EDU
}
