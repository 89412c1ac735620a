package gartevo.sketchar.onboarding

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.OnboardingConfig.EXTRA_FAVOURITE_CATEGORIES
import gartevo.sketchar.base.logDebug

/**
 * The favourite categories picked during onboarding and on the theme screens, kept in Hawk under
 * EXTRA_FAVOURITE_CATEGORIES (the list the suggested lessons are built from).
 */
object OnBoardingStatics {

    /** Replaces the stored favourites with [categories]. */
    fun changeCategories(categories: ArrayList<Long>) {
        logDebug("EXTRA_FAVOURITE_CATEGORIES", "replace list $categories")
        Hawk.put(EXTRA_FAVOURITE_CATEGORIES, categories)
    }

    /** Adds [id] to the stored favourites, or removes it when already there. */
    fun toggleCategoryById(id: Long) {
        val favourites = Hawk.get<ArrayList<Long>?>(EXTRA_FAVOURITE_CATEGORIES) ?: arrayListOf()
        if (!favourites.remove(id)) favourites.add(id)
        logDebug("EXTRA_FAVOURITE_CATEGORIES", "toggle $id: $favourites")
        Hawk.put(EXTRA_FAVOURITE_CATEGORIES, favourites)
    }
}
