/*
 * Declares the Dagger component that builds the explore screen's object graph from ExploreVmModule
 * and AnalyticsModule. The graph is fed by a Context, the AppComponent and the ComponentActivity,
 * and the builder needs all three bound before build() succeeds.
 */
package gartevo.sketchar.explorev3.di

import android.content.Context

import androidx.activity.ComponentActivity

import dagger.BindsInstance
import dagger.Component

import gartevo.sketchar.di.AnalyticsModule
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.explorev3.ExploreFragmentV3
import gartevo.sketchar.explorev3.ExploreViewModel

@Component(
    modules = [
        ExploreVmModule::class,
        AnalyticsModule::class
    ]
)
interface ExploreComponent {

    fun inject(fragment: ExploreFragmentV3)

    /**
     * Resolved through ExploreVmModule.provideViewModel, so callers get the ViewModel stored on
     * the bound activity.
     */
    fun provideViewModel(): ExploreViewModel

    @Component.Builder
    interface Builder {
        fun build(): ExploreComponent

        @BindsInstance
        fun context(context: Context): Builder

        @BindsInstance
        fun appComponent(component: AppComponent): Builder

        @BindsInstance
        fun activity(activity: ComponentActivity): Builder

    }

}
