/*
 * Wires the category screen's dependencies. The builder stores the app component and the activity.
 * Build wraps them in a component that also holds a new CategoryModule. Calling inject on that
 * component sets the activity's API, analytics, view model and project-opening fields. Shared
 * services come from the app component, and the leaderboard chain is built through the module. The
 * activity passed to setActivity becomes the ViewModel owner and the helper's context, so it
 * should be the same activity later passed to inject.
 */
package gartevo.sketchar.onecategory.di

import androidx.activity.ComponentActivity

import dagger.internal.Preconditions.checkNotNullFromProvides

import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.onecategory.CategoryActivity
import gartevo.sketchar.onecategory.di.CategoryActivityComponent.CategoryActivityComponentBuilder

object CategoryComponentFactory {
    fun builder(): CategoryActivityComponentBuilder {
        return CategoryComponentFactory.CategoryComponentBuilderImpl()
    }

    class CategoryComponentBuilderImpl: CategoryActivityComponentBuilder {
        /**
         * Both fields stay null until their setters run, and build rejects a component where
         * either one is missing.
         */
        private var appComponent: AppComponent? = null

        private var activity: ComponentActivity? = null

        override fun setAppComponent(component: AppComponent): CategoryActivityComponentBuilder {
            appComponent = component
            return this
        }

        override fun setActivity(activity: CategoryActivity): CategoryActivityComponentBuilder {
            this.activity = activity
            return this
        }

        override fun build(): CategoryActivityComponent {
            // checkNotNull throws IllegalStateException with this message when the value is null,
            // so build fails at once instead of returning a half-wired component.
            checkNotNull(appComponent) { "${AppComponent::class.java.canonicalName} must be set" }
            checkNotNull(activity) { "${ComponentActivity::class.java.canonicalName} must be set" }
            return CategoryComponentImpl(CategoryModule(), appComponent!!, activity!!)
        }
    }

    class CategoryComponentImpl(
        private val contestVmModule: CategoryModule,
        private val appComponent: AppComponent,
        private val activity: ComponentActivity
    ): CategoryActivityComponent {

        override fun inject(categoryActivity: CategoryActivity) {
            categoryActivity.sketchARApiKotlinBase = appComponent.sketchARApiKotlin()
            categoryActivity.sketchARApi = appComponent.sketchARApi()
            categoryActivity.sketchARApiKotlin = appComponent.sketchARApiKotlin()
            // Builds the repository first, then the leaders helper, then the factory.
            // ViewModelProvider returns the ContestViewModel already in the activity's store when
            // one exists and calls the factory only when none does. A null challengeLeaderDao
            // throws NullPointerException.
            categoryActivity.viewModel = CategoryViewModelProvider.provideViewModel(contestVmModule,
                contestVmModule.provideViewModelFactory(
                    appComponent.sketchARApi(), appComponent.sketchARApiKotlin(),
                    contestVmModule.provideLeadersHelper(
                        contestVmModule.provideLeaderboardRepository(
                            appComponent.sketchARApiKotlin(),
                            checkNotNullFromProvides(appComponent.provideSketchARDatabase().challengeLeaderDao)
                        )
                    )
                ), activity
            )
            categoryActivity.analyticsHelper = appComponent.analyticsTracker()
            // The helper receives the result of DatabaseHelper.getInstance for this activity, and
            // a null result throws NullPointerException.
            categoryActivity.openProjectHelper = CategoryOpenProjectHelperFactory.provideOpenProjectHelper(
                contestVmModule, activity, appComponent.analyticsTracker(),
                checkNotNullFromProvides(DatabaseHelper.getInstance(activity)), appComponent.fileManager()
            )
        }
    }
}
