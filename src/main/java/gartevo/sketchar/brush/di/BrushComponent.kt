/*
 * Injects the growth-plan and compose brush activities from BrushModule, and is built from two
 * bound instances. One is the app component, whose getters supply shared helpers; the other is the
 * current activity. Dagger requires both builder setters to be called before build.
 */
package gartevo.sketchar.brush.di

import androidx.activity.ComponentActivity
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.brush.BrushComposeActivity
import gartevo.sketchar.brush.BrushGrowthPlanActivity
import gartevo.sketchar.di.AppComponent

@dagger.Module
abstract class BrushActivityBindingModule {
    /**
     * Lets the activity given to setActivity satisfy every ComponentActivity parameter in
     * BrushModule.
     */
    @Binds
    abstract fun bindActivity(activity: BaseBaseActivity): ComponentActivity
}

@Component(modules = [BrushModule::class, BrushActivityBindingModule::class])
interface BrushComponent {
    fun injectGrowthPlanActivity(brushGrowthPlanActivity: BrushGrowthPlanActivity)

    fun injectBrushComposeActivity(brushComposeActivity: BrushComposeActivity)

    @Component.Builder
    interface BrushComponentBuilder{


        fun setAppComponent(@BindsInstance appComponent: AppComponent): BrushComponentBuilder

        fun setActivity(@BindsInstance activity: BaseBaseActivity): BrushComponentBuilder

        fun build(): BrushComponent
    }
}
