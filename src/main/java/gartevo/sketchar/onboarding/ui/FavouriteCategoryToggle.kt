/*
 * Toggles a category id in a list of longs that Hawk stores under one fixed key, so the selection
 * lasts between calls. Any other code that reads that key sees the same list. Each call reads the
 * whole list, changes it and writes it back.
 */
package gartevo.sketchar.onboarding.ui

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.logDebug
import gartevo.sketchar.onboarding.OnBoardingViewModel

class FavouriteCategoryToggle(private val viewModel: OnBoardingViewModel) :
    (Long) -> Unit {

    // Adds the category id to the stored favourites, or removes it if already present
    override fun invoke(it: Long) {
        // The list is read once here for the membership test and again below for the edit. A
        // missing key gives null, so the test fails and control goes to the add branch.
        if ((Hawk.get<ArrayList<Long>>("onboarding_extra_favourite_categories"))?.contains(it) == true) {
            val favourites = Hawk.get<ArrayList<Long>>("onboarding_extra_favourite_categories")
            favourites?.remove(it)
            logDebug("EXTRA_FAVOURITE_CATEGORIES", "put removebyid $favourites")
            Hawk.put(
                "onboarding_extra_favourite_categories",
                favourites
            )
        } else {
            // On first use the key is absent and a new empty list is made. For example, toggling 5
            // and then 5 again stores [5] and then []. An id is only added when it is absent, so
            // this path never creates duplicates.
            val favourites = Hawk.get<ArrayList<Long>?>("onboarding_extra_favourite_categories") ?: arrayListOf<Long>()
            favourites.add(it)
            logDebug("EXTRA_FAVOURITE_CATEGORIES", "put addbyid$favourites")
            Hawk.put(
                "onboarding_extra_favourite_categories",
                favourites
            )
        }
    }
}
