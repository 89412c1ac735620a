/*
 * Dagger component that injects ContestActivity from ContestVmModule; its builder must receive
 * both the ComponentActivity and the AppComponent as bound instances before build().
 */
package gartevo.sketchar.contests.di

import androidx.activity.ComponentActivity
import dagger.BindsInstance
import dagger.Component
import gartevo.sketchar.contests.ContestActivity
import gartevo.sketchar.di.AppComponent

@Component(modules = [ContestVmModule::class])
interface ContestComponent {
    fun inject(contestActivity: ContestActivity)

    @Component.Builder
    interface Builder {
        fun build(): ContestComponent
        // Bound instance that provideViewModel uses as the ViewModelProvider owner.
        @BindsInstance
        fun activity(activity: ComponentActivity): Builder

        @BindsInstance
        fun appComponent(appComponent: AppComponent): Builder
    }
}
