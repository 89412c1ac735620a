/*
 * Declares a Dagger component in CollabScope that combines the collab, analytics and themes
 * modules with what AppComponent exposes, and injects ThemeSelectionActivity; its builder takes
 * the parent component plus an activity and a context bound as instances.
 */
package gartevo.sketchar.collab.di

import android.content.Context
import androidx.activity.ComponentActivity
import dagger.BindsInstance
import dagger.Component
import gartevo.sketchar.di.AnalyticsModule
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.themes.ThemeSelectionActivity
import gartevo.sketchar.themes.di.ThemesModule

@Component(
    modules = [
        CollabsModule::class,
        AnalyticsModule::class,
        ThemesModule::class
    ],
    dependencies = [AppComponent::class]
)
@CollabScope
interface CollabComponent {

    fun inject(activity: ThemeSelectionActivity)

/**
 * Every setter must be called before build(), which fails on any value left unset.
 */
@Component.Builder
    interface Builder {
        // Not marked @BindsInstance because it supplies the component dependency rather than an
        // instance binding.
        fun appComponent(appComponent: AppComponent): Builder
        @BindsInstance
        fun activity(activity: ComponentActivity): Builder
        @BindsInstance
        fun context(context: Context): Builder
        fun build(): CollabComponent
    }
}
