/*
 * Declares injection into two activities, plus a builder that takes the app component, host
 * activity and context before build.
 */
package gartevo.sketchar.learn.di

import android.content.Context
import androidx.activity.ComponentActivity
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.learn.SchoolSubCoursesActivity
import gartevo.sketchar.themes.FavouriteThemesSelectionActivity

/** Component that injects [FavouriteThemesSelectionActivity] and [SchoolSubCoursesActivity]. */
@Suppress("ktlint", "detekt")
interface SchoolComponent {
    fun inject(activity: FavouriteThemesSelectionActivity)

    fun inject(activity: SchoolSubCoursesActivity)

    interface Builder {
        fun appComponent(appComponent: AppComponent): Builder

        fun activity(activity: ComponentActivity): Builder

        fun context(context: Context): Builder

        // DaggerSchoolComponentBuilder throws IllegalStateException here when any of the three
        // setters was never called.
        fun build(): SchoolComponent
    }
}
