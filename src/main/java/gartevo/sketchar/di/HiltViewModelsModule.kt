/*
 * Builds the leaderboard and project-opening helpers as Hilt singletons from bindings already in
 * the graph, including those bridged in HiltDaggerBridge. Hilt works out the build order from the
 * parameters: the DAO is built first, then LeadersRepository, then LeadersHelper. Each is created
 * once and shared.
 */
package gartevo.sketchar.di

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.contests.LeadersHelper
import gartevo.sketchar.contests.data.ChallengeLeaderDao
import gartevo.sketchar.contests.data.LeadersRepository
import gartevo.sketchar.database.table.SketchARDatabaseHelper
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.file.SketchaARFileManager
import gartevo.sketchar.projects.projects.OpenProjectHelper
import gartevo.sketchar.server.service.SketchARApiKotlin

@InstallIn(SingletonComponent::class)
@Module
object HiltViewModelsModule {

    @Provides
    @Singleton
    fun provideChallengeLeaderDao(): ChallengeLeaderDao {
        // This reads BaseApplication.roomSketcharDatabase directly instead of taking the injected
        // SketchARDatabase, so that field has to be set before the first request.
        return BaseApplication.roomSketcharDatabase.getChallengeLeaderDao()
    }

    @Provides
    @Singleton
    fun provideLeadersRepository(
        sketchARApiKotlin: SketchARApiKotlin,
        challengeLeaderDao: ChallengeLeaderDao
    ): LeadersRepository {
        return LeadersRepository(sketchARApiKotlin, challengeLeaderDao)
    }

    @Provides
    @Singleton
    fun provideLeadersHelper(leadersRepository: LeadersRepository): LeadersHelper {
        return LeadersHelper(leadersRepository)
    }

    @Provides
    @Singleton
    fun provideOpenProjectHelper(
        @ApplicationContext context: Context,
        analyticsHelper: AnalyticsHelper,
        sketchARDatabaseHelper: SketchARDatabaseHelper,
        fileManager: SketchaARFileManager
    ): OpenProjectHelper {
        // The application context in a standard Android app is the Application itself, and
        // OpenProjectHelper takes an Application rather than a Context.
        val app = context.applicationContext as Application
        // The constructor argument order differs from the parameter order here: the database
        // helper comes before the file manager, and analytics comes last.
        return OpenProjectHelper(app, sketchARDatabaseHelper, fileManager, analyticsHelper)
    }
}
