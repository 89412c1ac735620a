package gartevo.sketchar.learn.di

import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.themes.FavouriteThemesSelectionActivity

/** Component that injects [FavouriteThemesSelectionActivity]. */
@Suppress("ktlint", "detekt")
interface SchoolComponent {
    fun inject(activity: FavouriteThemesSelectionActivity)

    /**
     * All three setters must be called before build, or build throws.
     */
    interface Builder {
        fun appComponent(appComponent: AppComponent): Builder

        fun activity(activity: FavouriteThemesSelectionActivity): Builder

        // Takes the activity type, though the implementation keeps it only as a plain Context.
        fun context(context: FavouriteThemesSelectionActivity): Builder

        fun build(): SchoolComponent
    }
}
