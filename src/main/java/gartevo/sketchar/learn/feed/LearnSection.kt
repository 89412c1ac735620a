/*
 * Lists the learn feed sections, each pairing an icon drawable with a title string. Stored orders
 * and section keys are matched by constant name, so renaming a constant drops it from saved
 * orders. Declaration order sets where sections missing from a saved order appear.
 */
package gartevo.sketchar.learn.feed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import gartevo.sketchar.R

enum class LearnSection(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
) {
    MURAL_APP(
        iconRes = R.drawable.learn_ic_mural,
        titleRes = R.string.learn_tab_mural_app
    ),
    AR_DRAWING(
        iconRes = R.drawable.learn_ic_ar,
        titleRes = R.string.hub_element_ar
    ),
    INTERVIEWS(
        iconRes = R.drawable.learn_ic_interview,
        titleRes = R.string.learn_section_interviews
    ),
    CANVAS(
        iconRes = R.drawable.learn_ic_canvas,
        titleRes = R.string.main_create_drawing
    ),
    PLAN(
        iconRes = R.drawable.hub_selector_plan_selected,
        titleRes = R.string.header_plan
    ),
    COURSES(
        iconRes = R.drawable.learn_ic_courses,
        titleRes = R.string.header_courses
    ),
    LESSONS(
        iconRes = R.drawable.learn_ic_lessons,
        titleRes = R.string.header_lessons
    ),
    EDU(
        iconRes = R.drawable.learn_ic_edu,
        titleRes = R.string.learn_tab_edu
    );

    /**
     * Empty companion so that other files can declare companion extensions.
     */
    companion object
}
