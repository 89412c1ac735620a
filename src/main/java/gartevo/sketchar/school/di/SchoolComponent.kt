/*
 * Dagger component that injects `SchoolFragmentV2` and `TemplatesActivity` from `SchoolVmModule`.
 * Its builder must receive both an activity and the `AppComponent` before `build`, because the
 * module's providers draw everything from those two instances.
 */
package gartevo.sketchar.school.di

import androidx.activity.ComponentActivity
import dagger.BindsInstance
import dagger.Component
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.school.SchoolFragmentV2
import gartevo.sketchar.school.TemplatesActivity

@Component(modules = [SchoolVmModule::class])
interface SchoolComponent {
    fun inject(schoolFragmentV2: SchoolFragmentV2)
    fun inject(act: TemplatesActivity)

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun activity(activity: ComponentActivity): Builder

        @BindsInstance
        fun appComponent(appComponent: AppComponent): Builder

        fun build(): SchoolComponent
    }
}
