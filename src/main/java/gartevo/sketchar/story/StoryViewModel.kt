/*
 * Drives a story viewer. The UI calls init once, then passes StoryEvents to onEvent, which updates
 * the single StoryState flow; Close and button clicks are also emitted as one-shot events on
 * eventFlow. goNext and goBack clear the pause flag on every move, and stepping past the last page
 * marks the story finished and emits Close. init also reports a banner view to the server in the
 * background and logs any failure.
 */
package gartevo.sketchar.story

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.room.entity.StoryPage
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.server.service.SketchARApiKotlin

class StoryViewModel(
	private val sketchARApi: SketchARApiKotlin,
	private val analyticsHelper: AnalyticsTracker
) : ViewModel() {
	
	private val _state = MutableStateFlow(StoryState())
	val state: StateFlow<StoryState> = _state.asStateFlow()
	
	/**
	 * With no replay, an event emitted while nothing collects is lost.
	 */
	private val _eventFlow = MutableSharedFlow<StoryEvent>()
	val eventFlow: SharedFlow<StoryEvent> = _eventFlow.asSharedFlow()
	
	/**
	 * Makes init run once per view model, so a second call neither resets the page nor reports the
	 * banner again.
	 */
	private var initialized = false
	
	fun init(pages: List<StoryPage>, bannerId: Long?) {
		if (initialized) return
		initialized = true
		
		_state.update { it.copy(pages = pages, currentIndex = 0) }
		
		if (bannerId != null && bannerId >= 0) {
			sendBannerViewed(bannerId)
		}
	}
	
	fun onEvent(event: StoryEvent) {
		when (event) {
			StoryEvent.Next, StoryEvent.Advance -> goNext()
			StoryEvent.Previous -> goBack()
			StoryEvent.Pause -> _state.update { it.copy(isPaused = true) }
			StoryEvent.Resume -> _state.update { it.copy(isPaused = false) }
			StoryEvent.Close -> {
				_state.update { it.copy(isFinished = true) }
				viewModelScope.launch { _eventFlow.emit(StoryEvent.Close) }
			}
			is StoryEvent.OnButtonClick -> {
				viewModelScope.launch { _eventFlow.emit(event) }
			}
		}
	}
	
	private fun goNext() {
		val current = _state.value
		// With 3 pages at index 2, Next marks the story finished and emits Close instead of moving
		// to index 3.
		if (current.isLastPage) {
			_state.update { it.copy(isFinished = true) }
			viewModelScope.launch { _eventFlow.emit(StoryEvent.Close) }
		} else {
			// Moving to another page always unpauses the story
			_state.update { it.copy(currentIndex = current.currentIndex + 1, isPaused = false) }
		}
	}
	
	private fun goBack() {
		val current = _state.value
		if (current.isFirstPage) {
			// Going back from the first page keeps index 0 but still unpauses the story.
			_state.update { it.copy(currentIndex = 0, isPaused = false) }
		} else {
			_state.update { it.copy(currentIndex = current.currentIndex - 1, isPaused = false) }
		}
	}
	
	private fun sendBannerViewed(bannerId: Long) {
		viewModelScope.launch {
			try {
				sketchARApi.sendBannerViewed(bannerId)
			} catch (e: Throwable) {
				TimberLogger.logThrowable("sendBannerViewed failed", e)
			}
		}
	}
}
