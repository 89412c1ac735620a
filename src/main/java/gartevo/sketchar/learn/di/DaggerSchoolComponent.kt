package gartevo.sketchar.learn.di

import android.content.Context
import androidx.activity.ComponentActivity
import dagger.internal.Preconditions
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.di.AnalyticsModule
import gartevo.sketchar.di.AppComponent
import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.learn.SchoolSubCoursesActivity
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.SchoolViewModelFactory
import gartevo.sketchar.themes.FavouriteThemesSelectionActivity
import gartevo.sketchar.themes.ThemesViewModelFactory

/**
 * Dagger component implementation that injects [FavouriteThemesSelectionActivity] and
 * [SchoolSubCoursesActivity] from the app component and the host activity.
 */
@Suppress("ktlint", "detekt")
class DaggerSchoolComponent private constructor() {
    companion object {
        @JvmStatic
        fun builder(): SchoolComponent.Builder = DaggerSchoolComponentBuilder()
    }

    /**
     * Each setter overwrites the earlier value. build needs all three set.
     */
    class DaggerSchoolComponentBuilder : SchoolComponent.Builder {
        private var appComponent: AppComponent? = null
        private var activity: ComponentActivity? = null
        private var context: Context? = null

        override fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

        override fun activity(activity: ComponentActivity) = apply { this.activity = activity }

        override fun context(context: Context) = apply { this.context = context }

        override fun build(): SchoolComponent {
            // A field that was never set throws IllegalStateException ("... must be set"), as
            // Preconditions.checkBuilderRequirement does. New module instances are made on every build.
            return SchoolComponentImpl(
                SchoolVmModule(), AnalyticsModule(),
                checkNotNull(appComponent) { "${AppComponent::class.java.canonicalName} must be set" },
                checkNotNull(activity) { "${ComponentActivity::class.java.canonicalName} must be set" },
                checkNotNull(context) { "${Context::class.java.canonicalName} must be set" },
            )
        }
    }

    class SchoolComponentImpl(
        private val schoolVmModule: SchoolVmModule,
        private val analyticsModule: AnalyticsModule,
        private val appComponent: AppComponent,
        private val activity: ComponentActivity,
        private val context: Context,
    ) : SchoolComponent {
        /**
         * Each call builds a new ThemesViewModelFactory. ViewModelProvider returns the
         * ThemesViewModel already in the activity's store and then ignores the factory.
         */
        override fun inject(activity: FavouriteThemesSelectionActivity) {
            activity.sketchARApiKotlinBase = appComponent.sketchARApiKotlin()
            // Resolved for the view model factory binding, which only reads the database.
            Preconditions.checkNotNullFromProvides(this.activity.application)
            // Uses the builder's stored activity, not the inject argument, as both view model
            // owner and database context.
            activity.viewModel =
                SchoolViewModelProvider.provideViewModel(
                    module = schoolVmModule,
                    viewModelFactory = ThemesViewModelFactory(
                        Preconditions.checkNotNullFromProvides(
                            DatabaseHelper.getInstance(
                                this.activity,
                            ),
                        ).themesList,
                    ),
                    activity = this.activity,
                )
            // checkNotNullFromProvides throws NullPointerException if suggestedLessonHelper
            // returns null.
            activity.suggestedLessonHelper = Preconditions.checkNotNullFromProvides(appComponent.suggestedLessonHelper())
        }

        /**
         * The SchoolViewModel comes from the activity's view model store; the factory only builds
         * the first one.
         */
        override fun inject(activity: SchoolSubCoursesActivity) {
            activity.sketchARApiKotlinBase = appComponent.sketchARApiKotlin()
            activity.viewModel = ViewModelProvider(
                this.activity,
                SchoolViewModelFactory(
                    appComponent.sketchARApi(), appComponent.sketchARApiKotlin(), appComponent.analyticsTracker(),
                    DatabaseHelper.getInstance(this.activity), appComponent.suggestedLessonHelper(), this.activity.application,
                ),
            )[SchoolViewModel::class.java]
        }
    }
}
