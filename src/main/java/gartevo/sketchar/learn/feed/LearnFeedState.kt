/*
 * Immutable snapshot of the feed: section order, preset and edit flags.
 */
package gartevo.sketchar.learn.feed

data class LearnFeedState(
    val sections: List<LearnSection>,
    val preset: SectionPreset,
    val isEditMode: Boolean = false,
    val isDirty: Boolean = false,
    val needsUserType: Boolean = false,
)
