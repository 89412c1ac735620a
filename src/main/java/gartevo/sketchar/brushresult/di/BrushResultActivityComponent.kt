/*
 * Declares the injection contract for the brush result screen: a builder takes the app component
 * and the activity, and the built component's inject fills the activity.
 */
package gartevo.sketchar.brushresult.di

import gartevo.sketchar.brushresult.BrushResultComposeActivity
import gartevo.sketchar.di.AppComponent

interface BrushResultActivityComponent {

    interface BrushResultComponentBuilder {
        fun appComponent(appComponent: AppComponent): BrushResultComponentBuilder

        fun activity(activity: BrushResultComposeActivity): BrushResultComponentBuilder

        fun build(): BrushResultActivityComponent
    }

    fun inject(brushResultActivity: BrushResultComposeActivity)
}
