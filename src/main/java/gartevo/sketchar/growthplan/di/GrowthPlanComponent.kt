/*
 * Dagger component built from an activity, the app-wide AppComponent and a ViewModelStoreOwner
 * passed to its builder, with GrowthPlanModule supplying the other bindings. Its inject methods
 * fill fields of the step-two task fragments and the layers game fragment, and GrowthPlanScope
 * bindings exist once per component instance.
 */
package gartevo.sketchar.growthplan.di

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner

import dagger.BindsInstance
import dagger.Component

import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.growthplan.layersgame.LayersGameFragment
import gartevo.sketchar.growthplan.step2.task1.Step2Task1Fragment
import gartevo.sketchar.growthplan.step2.task2.Step2Task2Fragment
import gartevo.sketchar.growthplan.step2.task3.Step2Task3Fragment

@GrowthPlanScope
@Component(modules = [GrowthPlanModule::class])
interface GrowthPlanComponent {

    /**
     * Every bound instance must be set before build(), which otherwise throws.
     */
    @Component.Builder
    interface Builder {

        fun build(): GrowthPlanComponent

        @BindsInstance
        fun activity(activity: ComponentActivity): Builder

        @BindsInstance
        fun appComponent(appComponent: AppComponent): Builder

        @BindsInstance
        fun viewModelOwner(owner: ViewModelStoreOwner): Builder
    }

    fun inject(step2Task1Fragment: Step2Task1Fragment)
    fun inject(step2Task2Fragment: Step2Task2Fragment)
    fun inject(step2Task3Fragment: Step2Task3Fragment)

    fun inject(layersGameFragment: LayersGameFragment)
}
