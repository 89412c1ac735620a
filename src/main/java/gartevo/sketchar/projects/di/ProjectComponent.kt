/*
 * Dagger component that injects ProjectsActivity. It draws its bindings from ProjectsModule and
 * from three instances supplied through its builder.
 */
package gartevo.sketchar.projects.di

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner
import dagger.BindsInstance
import dagger.Component
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.projects.ProjectsActivity

@ProjectsScope
@Component(modules = [ProjectsModule::class])
interface ProjectComponent {

    /**
     * The activity, the view model owner and the application component must all be set before
     * build(), because the module's providers take them as inputs.
     */
    @Component.Builder
    interface Builder {
        fun build(): ProjectComponent

        @BindsInstance
        fun activity(activity: ComponentActivity): Builder

        @BindsInstance
        fun viewModelOwner(owner: ViewModelStoreOwner): Builder

        @BindsInstance
        fun appComponent(appComponent: AppComponent): Builder
    }

    fun inject(fragment: ProjectsActivity)
}
