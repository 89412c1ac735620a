/*
 * Dagger component for the profile screen: its builder takes an activity, the AppComponent, a
 * ViewModelStoreOwner and an argument Bundle, ProfileModule derives the rest from them, and inject
 * fills ProfileFragmentV2. ProfileScope bindings are shared within one component instance.
 */
package gartevo.sketchar.growthplan.di

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner

import dagger.BindsInstance
import dagger.Component

import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.profile.ProfileFragmentV2

@ProfileScope
@Component(modules = [ProfileModule::class])
interface ProfileComponent {

    @Component.Builder
    interface Builder {

        fun build(): ProfileComponent

        @BindsInstance
        fun activity(activity: ComponentActivity): Builder

        @BindsInstance
        fun appComponent(appComponent: AppComponent): Builder

        @BindsInstance
        fun viewModelOwner(owner: ViewModelStoreOwner): Builder

        @BindsInstance
        fun args(args: Bundle): Builder
    }

    fun inject(fragment: ProfileFragmentV2)
}
