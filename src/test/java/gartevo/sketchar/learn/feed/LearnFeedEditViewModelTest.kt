/*
 * Drives the Learn feed's section order through the edit view model, from choosing a user type to
 * editing, saving and discarding. Two model instances in a row show that a saved order outlives
 * the first model and is loaded by the next one.
 */
package gartevo.sketchar.learn.feed

import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.learn.feed.LearnSection.COURSES
import gartevo.sketchar.learn.feed.LearnSection.LESSONS
import gartevo.sketchar.learn.feed.LearnSection.PLAN
import gartevo.sketchar.onboarding.v4.OnboardingArtPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Learn feed's sections (the tab row's order): the user type's preset, a reorder kept once saved, a discard. */
@RunWith(RobolectricTestRunner::class)
class LearnFeedEditViewModelTest {

    private fun model() = LearnFeedEditViewModel(BaseApplication.appComponent.analyticsTracker())

    @Test
    fun aReorderedFeedIsKeptOnceSavedAndADiscardReturnsToIt() {
        val first = model()
        assertTrue(first.state.value.needsUserType)
        first.selectUserType(OnboardingArtPath.BEGINNER)
        assertEquals(SectionPreset.BEGINNER.sections, first.state.value.sections)

        first.startEditing()
        // Moving index 0 to index 2 turns the preset's first three sections into COURSES, LESSONS,
        // PLAN. The preset therefore began with PLAN, COURSES, LESSONS.
        first.moveSection(0, 2)
        val moved = listOf(COURSES, LESSONS, PLAN) + SectionPreset.BEGINNER.sections.drop(3)
        assertEquals(moved, first.state.value.sections)
        assertEquals(SectionPreset.CUSTOM, first.state.value.preset)
        assertTrue(first.state.value.isDirty)
        first.saveChanges()

        // the next Learn tab opens in the saved order
        val next = model()
        assertFalse(next.state.value.needsUserType)
        assertEquals(moved, next.state.value.sections)
        next.startEditing()
        // Moving PLAN back to the front restores the preset order, and the preset is recognised as
        // BEGINNER again.
        next.moveSection(2, 0)
        assertEquals(SectionPreset.BEGINNER, next.state.value.preset)
        // The discard goes back to the saved order, not to the preset.
        next.discardChanges()
        assertEquals(moved, next.state.value.sections)
        assertFalse(next.state.value.isEditMode)
    }
}
