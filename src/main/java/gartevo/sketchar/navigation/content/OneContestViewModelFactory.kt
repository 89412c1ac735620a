/*
 * Given a OneContestViewModel.ViewModelFactory, invoke calls create with the contest stored in the
 * destination key, so the view model is built for exactly the contest that the navigation entry
 * names.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.onecontest.OneContestViewModel

/**
 * Builds the [OneContestViewModel] for a given contest destination.
 */
internal class OneContestViewModelFactory(private val navigationKey: Destination.OneContest) :
    (OneContestViewModel.ViewModelFactory) -> OneContestViewModel {
    override fun invoke(factory: OneContestViewModel.ViewModelFactory): OneContestViewModel = run {
        factory.create(navigationKey.contest)
    }
}
