package gartevo.sketchar.learn.di

import android.content.Context
import androidx.activity.ComponentActivity
import dagger.internal.Preconditions
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.di.AnalyticsModule
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.themes.FavouriteThemesSelectionActivity
import gartevo.sketchar.themes.SchoolViewModelFactory

/**
 * Dagger component implementation that injects [FavouriteThemesSelectionActivity]
 * from the app component and the host activity.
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

        override fun activity(activity: FavouriteThemesSelectionActivity) = apply { this.activity = activity }

        /**
         * Both setters take a FavouriteThemesSelectionActivity, kept as ComponentActivity and as
         * Context.
         */
        override fun context(context: FavouriteThemesSelectionActivity) = apply { this.context = context }

        override fun build(): SchoolComponent {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent::class.java)
            Preconditions.checkBuilderRequirement(activity, ComponentActivity::class.java)
            Preconditions.checkBuilderRequirement(context, Context::class.java)
            // New module instances are made on every build. A field that was never set throws
            // NullPointerException at its !!.
            return SchoolComponentImpl(SchoolVmModule(), AnalyticsModule(), appComponent!!, activity!!, context!!)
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
         * Each call builds a new SchoolViewModelFactory. ViewModelProvider returns the
         * SchoolViewModel2 already in the activity's store and then ignores the factory.
         */
        override fun inject(activity: FavouriteThemesSelectionActivity) {
            activity.sketchARApiKotlinBase = appComponent.sketchARApiKotlinBase()
            // Resolved for the view model factory binding, which only reads the database.
            Preconditions.checkNotNullFromProvides(this.activity.application)
            // Uses the builder's stored activity, not the inject argument, as both view model
            // owner and database context.
            activity.viewModel =
                SchoolViewModelProvider.provideViewModel(
                    module = schoolVmModule,
                    viewModelFactory = SchoolViewModelFactory(
                        Preconditions.checkNotNullFromProvides(
                            DatabaseHelper.getInstance(
                                this.activity,
                            ),
                        ).themes,
                    ),
                    activity = this.activity,
                )
            // checkNotNullFromProvides throws NullPointerException if suggestedLessonHelper
            // returns null.
            activity.suggestedLessonHelper = Preconditions.checkNotNullFromProvides(appComponent.suggestedLessonHelper())
        }
    }
}
