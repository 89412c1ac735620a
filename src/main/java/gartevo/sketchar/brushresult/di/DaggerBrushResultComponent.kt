/*
 * Hand-built injection component for the brush result activity. The builder must get both the app
 * component and the activity before build(), which wraps them with a fresh module in the
 * implementation class. inject() then pulls services from the app component, opens the database
 * helper with the activity as context, builds the view model factory and view model, and assigns
 * the activity's fields. The activity is held as a plain ComponentActivity, which is all the view
 * model lookup and database helper need.
 */
package gartevo.sketchar.brushresult.di

import androidx.activity.ComponentActivity
import dagger.internal.Preconditions
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.brushresult.BrushResultComposeActivity
import gartevo.sketchar.di.AppComponent

class DaggerBrushResultComponent private constructor() {
    companion object {
        /**
         * Each call returns a new, empty builder; nothing is shared between builders.
         */
        fun builder(): BrushResultActivityComponent.BrushResultComponentBuilder {
            return DaggerBrushResultComponentBuilder()
        }
    }

    class DaggerBrushResultComponentBuilder :
        BrushResultActivityComponent.BrushResultComponentBuilder {
        /**
         * Both fields stay null until their setter runs; calling a setter twice keeps the last
         * value.
         */
        private var appComponent: AppComponent? = null
        private var activity: ComponentActivity? = null

        override fun appComponent(appComponent: AppComponent): BrushResultActivityComponent.BrushResultComponentBuilder {
            this.appComponent = appComponent
            return this
        }

        override fun activity(activity: BrushResultComposeActivity): BrushResultActivityComponent.BrushResultComponentBuilder {
            this.activity = activity
            return this
        }

        /**
         * Fails with IllegalStateException naming the missing type if either setter was skipped.
         */
        override fun build(): BrushResultActivityComponent {
            checkNotNull(appComponent) { AppComponent::class.java.canonicalName + " must be set" }
            checkNotNull(activity) { ComponentActivity::class.java.canonicalName + " must be set" }
            // The !! is needed because checkNotNull on a mutable property does not smart-cast it;
            // the checks above make it non-null here.
            return BrushResultComponentImpl(BrushResultVmModule(), appComponent!!, activity!!)
        }
    }

    class BrushResultComponentImpl(
        private val brushResultVmModule: BrushResultVmModule,
        private val appComponent: AppComponent,
        private val activity: ComponentActivity
    ) : BrushResultActivityComponent {
        private val brushResultComponentImpl = this

        /**
         * Fields are assigned in this order: API base, view model, analytics, sync. The view model
         * is built before analytics and sync are set.
         */
        override fun inject(brushResultActivity: BrushResultComposeActivity) {
            brushResultActivity.sketchARApiKotlinBase = appComponent.sketchARApiKotlin()
            val sketchARApi = appComponent.sketchARApi()
            val videoThumbnailHelper = appComponent.getThumbnailGenerator()
            val sketchARFileManager = appComponent.fileManager()
            val analyticsTracker = appComponent.analyticsTracker()
            // Obtained with the stored activity as context, not from the app component; a null
            // result is rejected on the next line.
            val db: DatabaseHelper = DatabaseHelper.getInstance(activity)
            Preconditions.checkNotNullFromProvides(db)
            // A new factory is built on every inject, but because the lookup is keyed to the
            // activity, a repeated inject on the same activity returns the existing view model.
            brushResultActivity.viewModel = BrushResultViewModelProvider.provideBrushResultViewModel(
                brushResultVmModule,
                BrushResultFactoryProvider.provideBrushResultViewModelFactory(
                    brushResultVmModule,
                    sketchARApi,
                    videoThumbnailHelper,
                    sketchARFileManager,
                    analyticsTracker,
                    db
                ),
                activity
            )
            // Fetched again from the app component rather than reusing the local tracker above.
            brushResultActivity.analyticsHelper = appComponent.analyticsTracker()
            brushResultActivity.syncHelper = appComponent.syncHelper()
        }
    }
}
