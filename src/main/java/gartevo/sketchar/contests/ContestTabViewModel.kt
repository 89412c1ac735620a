/*
 * Keeps the contest tab state: contest and explore sources built over the API and database, a
 * loading flag, and a shared event flow. Init starts two coroutines in the view model scope, one
 * handing every emitted event to EventCollector and one loading page 0 of both sources.
 */
package gartevo.sketchar.contests

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.base.table.AppDatabase
import gartevo.sketchar.contests.source.ContestSource
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.explorev3.source.ExploreSource
import gartevo.sketchar.hints.streak.StreakHelper
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

class ContestTabViewModel(streakHelper: StreakHelper, sketchARApiKotlin: SketchARApiKotlin, analyticsHelper: AnalyticsHelper, db: AppDatabase, sketchARApi: SketchARApi): ViewModel() {
	/**
	 * The lambda runs only when the state is read, so it can use contestSource, which is declared
	 * further down.
	 */
	val streakVisible = derivedStateOf { contestSource.state.value }
	val loading = mutableStateOf(false)

	/**
	 * No replay and no buffer, so an emit waits for the collector started in init and nothing is
	 * stored for later subscribers.
	 */
	val events  = MutableSharedFlow<Any>()
	val streakFlow = streakHelper.streakFlow

	val contestSource = ContestSource(sketchARApiKotlin, db)
	val exploreSource = ExploreSource(sketchARApiKotlin, db)


	init {
		viewModelScope.launch {
			events.collect(EventCollector(this@ContestTabViewModel))
		}

		viewModelScope.launch {
			refresh()
		}
	}

	/**
	 * The loads run in sequence: explore starts only after the contest load returns, and an
	 * exception from the contest load skips it.
	 */
	suspend fun refresh(){
		contestSource.load(0)
		exploreSource.load(0)
	}
}
