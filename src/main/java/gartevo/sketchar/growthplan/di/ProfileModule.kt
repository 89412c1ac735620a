/*
 * Supplies the profile graph: app-wide services come from the bound AppComponent, the database and
 * project helpers come from the activity, and these feed ProfileViewModelFactory, which
 * ViewModelProvider uses to yield the ProfileViewModel. Every provider is ProfileScope, so each
 * object is made at most once per ProfileComponent.
 */
package gartevo.sketchar.growthplan.di

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import dagger.Module
import dagger.Provides

import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.profile.ProfileViewModelFactory
import gartevo.sketchar.profile.stars.StarsHelper
import gartevo.sketchar.projects.projects.OpenProjectHelper
import gartevo.sketchar.server.service.SketchARApiKotlin

@Module
class ProfileModule {

    /**
     * Return types here and below are inferred from the AppComponent methods, so changing those
     * methods changes the type this binding provides.
     */
    @Provides
    @ProfileScope
    fun provideAnalytics(appComponent: AppComponent) = appComponent.provideAnalytics()

    /**
     * The scope caches whatever getInstance returns for the component's life.
     */
    @Provides
    @ProfileScope
    fun provideDb(
        activity: ComponentActivity
    ): SketchARDatabaseHelper = SketchARDatabaseHelper.getInstance(activity)

    @Provides
    @ProfileScope
    fun provideFileManager(
        appComponent: AppComponent
    ) = appComponent.provideFileManager()

    /**
     * Built from the application, DatabaseHelper.getInstance, the injected file manager and the
     * tracker from the static BaseApplication.appComponent.
     */
    @Provides
    @ProfileScope
    fun provideOpenProjectHelper(
        activity: ComponentActivity,
        analyticsHelper: AnalyticsHelper,
        sketchARDatabaseHelper: SketchARDatabaseHelper,
        fileManager: MediaFileManager
    ) = OpenProjectHelper(
        activity.application,
        DatabaseHelper.getInstance(activity),
        fileManager,
        BaseApplication.appComponent.analyticsTracker()
    )

    /**
     * ViewModelProvider returns the ProfileViewModel already held in the owner's store if there is
     * one, so the factory and its Bundle are used only on first creation.
     */
    @Provides
    @ProfileScope
    fun provideProfileViewModel(
        viewModelFactory: ProfileViewModelFactory,
        owner: ViewModelStoreOwner
    ) = ViewModelProvider(owner, viewModelFactory).get(ProfileViewModel::class.java)

    /**
     * The cast throws ClassCastException unless the application is a BaseApplication.
     */
    @Provides
    @ProfileScope
    fun provideProfileViewModelFactory(
        activity: ComponentActivity,
        args: Bundle,
        analyticsHelper: AnalyticsHelper,
        sketchARApiKotlin: SketchARApiKotlin,
        db: SketchARDatabaseHelper,
        fileManager: MediaFileManager,
        openProjectHelper: OpenProjectHelper,
        starsHelper: StarsHelper
    ) = ProfileViewModelFactory(
        activity.application as BaseApplication,
        args,
        analyticsHelper,
        sketchARApiKotlin,
        db,
        fileManager,
        openProjectHelper,
        starsHelper
    )

    @Provides
    @ProfileScope
    fun provideSketchARApi(
        appComponent: AppComponent
    ) = appComponent.provideSketchARApi()

    @Provides
    @ProfileScope
    fun provideSketchARApiKotlin(
        appComponent: AppComponent
    ) = appComponent.provideSketchARApiKotlin()

    @Provides
    @ProfileScope
    fun provideStarsHelper(
        appComponent: AppComponent
    ) = appComponent.provideStarsHelper()
}
