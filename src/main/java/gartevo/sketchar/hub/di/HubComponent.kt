/*
 * Dagger component that injects HubFragmentV2 using HubModule; its builder must receive both the
 * AppComponent and the ComponentActivity as bound instances before build().
 */
package gartevo.sketchar.hub.di

import androidx.activity.ComponentActivity

import dagger.BindsInstance
import dagger.Component

import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.hub.HubFragmentV2

@Component(modules = [HubModule::class])
interface HubComponent {
    fun inject(fragment: HubFragmentV2)

    @Component.Builder
    interface Builder {
        fun build(): HubComponent
        @BindsInstance
        fun appComponent(appComponent: AppComponent): Builder
        @BindsInstance
        fun activity(activity: ComponentActivity): Builder
    }
}
