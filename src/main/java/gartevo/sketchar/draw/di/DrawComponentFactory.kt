/*
 * Collects the setup values for a drawing screen's component and hands out injectors that copy
 * helpers from the app component into the screen's objects. A caller sets at least the app
 * component and an activity, then calls build(). The inject methods of the result fill fields of
 * the AR renderer, the video recording helper, the view model and the activity. Each inject call
 * overwrites those fields, so calling it twice assigns them again.
 */
package gartevo.sketchar.draw.di

import android.app.Application
import android.os.Bundle
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.draw.DrawBaseActivity
import gartevo.sketchar.draw.DrawViewModel
import gartevo.sketchar.draw.arcore.ArCoreRenderer
import gartevo.sketchar.draw.gpu.video.DrawRecordVideoHelper

/**
 * Builds the [DrawComponent] of one drawing screen. Every dependency comes from the app component.
 */
object DrawComponentFactory {

    /**
     * Each call returns a new Builder, so no values carry over from one screen to the next.
     */
    fun builder(): DrawComponent.DrawComponentBuilder = Builder()

    /** Setters can be called in any order; the last value set is kept. */
    private class Builder : DrawComponent.DrawComponentBuilder {
        private var appComponent: AppComponent? = null
        // This field is shared by setHostActivity, setDrawActivity and setCurrentActivity, and
        // whichever of them was called last wins.
        private var activity: DrawBaseActivity? = null
        private var application: Application? = null
        private var savedInstanceState: Bundle? = null

        override fun setApplication(application: Application) = apply { this.application = application }

        override fun setHostActivity(activity: DrawBaseActivity) = apply { this.activity = activity }

        override fun setSavedInstanceState(bundle: Bundle?) = apply { savedInstanceState = bundle }

        override fun setAppComponent(component: AppComponent) = apply { appComponent = component }

        override fun setDrawActivity(activity: DrawBaseActivity) = apply { this.activity = activity }

        override fun setCurrentActivity(activity: DrawBaseActivity) = apply { this.activity = activity }

        override fun build(): DrawComponent {
            // A missing value throws IllegalStateException naming the class, for example when only
            // the activity was set.
            checkNotNull(appComponent) { AppComponent::class.java.canonicalName + " must be set" }
            checkNotNull(activity) { DrawBaseActivity::class.java.canonicalName + " must be set" }
            // The component keeps only the app component; the activity is checked but not handed
            // on.
            return DrawComponentImpl(appComponent!!)
        }
    }

    private class DrawComponentImpl(private val appComponent: AppComponent) : DrawComponent {

        override fun injectArCore(renderer: ArCoreRenderer) {
            renderer.analyticsHelper = appComponent.getAnalyticsTracker()
        }

        override fun injectVideo(recordHelper: DrawRecordVideoHelper) {
            recordHelper.analyticsHelper = appComponent.getAnalyticsTracker()
            recordHelper.videoThumbnailHelper = appComponent.getThumbnailGenerator()
        }

        override fun injectDrawScreen(drawViewModel: DrawViewModel) {
            drawViewModel.analyticsHelper = appComponent.analyticsTracker()
            drawViewModel.growthPlanCodeHelper = appComponent.getGrowthPlanCodeHelper()
        }

        override fun injectActivity(receiver: DrawBaseActivity) {
            // Both the base and the plain API fields get the result of getSketchARApiKotlin.
            receiver.sketchARApiKotlinBase = appComponent.getSketchARApiKotlin()
            receiver.analyticsHelper = appComponent.analyticsTracker()
            receiver.streakHelper = appComponent.getStreakHelper()
            receiver.growthPlanCodeHelper = appComponent.getGrowthPlanCodeHelper()
            receiver.saveProjectHelper = appComponent.getSaveProjectHelper()
            receiver.sketchARApiKotlin = appComponent.getSketchARApiKotlin()
            receiver.videoThumbnailHelper = appComponent.getThumbnailGenerator()
        }
    }
}
