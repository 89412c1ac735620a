package gartevo.sketchar.collab.di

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
 * Every setter must be called before build(), which fails on any value left unset. setActivity and
 * setContext both take the same activity type.
 */
@Component.Builder
    interface CollabComponentBuilder {
        fun setAppComponent(appComponent: AppComponent): CollabComponentBuilder?
        fun setActivity(activity: ThemeSelectionActivity): CollabComponentBuilder?

        fun setContext(context: ThemeSelectionActivity): CollabComponentBuilder?
        fun build(): CollabComponent
    }
}
