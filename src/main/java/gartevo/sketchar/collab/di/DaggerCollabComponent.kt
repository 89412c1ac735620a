/*
 * Implements CollabComponent directly: BuilderImpl collects the parent component, activity and
 * context, and build() passes them with new module objects into CollabComponentImpl, whose inject
 * fills ThemeSelectionActivity with the API base from AppComponent and a view model built from the
 * themes module, a ThemesProvider and the database helper.
 */
package gartevo.sketchar.collab.di

import android.content.Context
import androidx.activity.ComponentActivity
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.di.AnalyticsModule
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.themes.ThemeSelectionActivity
import gartevo.sketchar.themes.di.ThemesModule
import gartevo.sketchar.themes.di.ThemesProvider
import gartevo.sketchar.themes.di.ThemesViewModels

class DaggerCollabComponent private constructor() {
    class CollabComponentImpl(
        private val collabsModule: CollabsModule,
        private val analyticsModule: AnalyticsModule,
        private val themesModule: ThemesModule,
        private val appComponent: AppComponent,
        private val activity: ComponentActivity,
        private val context : Context,
    ) : CollabComponent {


        /**
         * The parameter shadows the activity field, so this.activity below is the
         * ComponentActivity given to the builder, not the activity being injected; the database
         * helper and view model are tied to that one.
         */
        override fun inject(activity: ThemeSelectionActivity) {
            activity.sketchARApiKotlinBase = appComponent.getSketchARApiKotlinBase()
            val databaseHelper : DatabaseHelper = DatabaseHelper.getInstance(this.activity)
            activity.viewModel = ThemesViewModels.provide(
                themesModule, ThemesProvider.provide(themesModule, databaseHelper), this.activity)
        }
    }

    class BuilderImpl : CollabComponent.CollabComponentBuilder {
        /**
         * Null until the matching setter runs; build() rejects any that stay null.
         */
        private var appComponent: AppComponent? = null
        private var activity: ComponentActivity? = null
        private var context: Context? = null

        override fun setAppComponent(appComponent: AppComponent): CollabComponent.CollabComponentBuilder {
            this.appComponent = appComponent
            return this
        }

        override fun setActivity(activity: ThemeSelectionActivity): CollabComponent.CollabComponentBuilder {
            this.activity = activity
            return this
        }

        override fun setContext(context: ThemeSelectionActivity): CollabComponent.CollabComponentBuilder {
            this.context = context
            return this
        }

        /**
         * checkNotNull throws IllegalStateException for any value not set, so all three setters
         * must run first; each call creates new module objects.
         */
        override fun build(): CollabComponent {
            return CollabComponentImpl(
                CollabsModule(),
                AnalyticsModule(),
                ThemesModule(),
                checkNotNull(appComponent),
                checkNotNull(activity),
                checkNotNull(context)
            )
        }
    }

    companion object {
        fun builder(): CollabComponent.CollabComponentBuilder {
            return BuilderImpl()
        }
    }
}
