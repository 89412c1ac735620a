/*
 * Inputs to the story viewer; the view model re-emits only Close and OnButtonClick outward.
 */
package gartevo.sketchar.story

sealed interface StoryEvent {
	object Next : StoryEvent
	object Previous : StoryEvent
	object Pause : StoryEvent
	object Resume : StoryEvent
	object Close : StoryEvent
	object Advance : StoryEvent
	data class OnButtonClick(val link: String?) : StoryEvent
}
