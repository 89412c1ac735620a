/*
 * Supplies the database helper from the singleton tied to the bound activity, and the API client
 * by delegating to the parent AppComponent.
 */
package gartevo.sketchar.collab.di

import androidx.activity.ComponentActivity
import dagger.Module
import dagger.Provides
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.server.service.SketchARApiKotlin

/**
 * The component creates one instance on every build. No binding is scoped.
 */
@Module
class CollabsModule {

    @Provides
    fun provideDB(activity: ComponentActivity): SketchARDatabaseHelper {
        return SketchARDatabaseHelper.getInstance(activity)
    }

    @Provides
    fun provideSketchARApiKotlin(appComponent: AppComponent): SketchARApiKotlin {
        return appComponent.provideSketchARApiKotlin()
    }
}
