/*
 * Holds the application-wide object graph. Each field is a provider that builds one dependency on
 * its first get() and returns that same instance afterwards. Every SwitchingProvider carries a
 * numeric id, and its get() picks the construction branch by that id. A branch pulls its inputs
 * through sibling fields of the same component, so building one object can first build a chain of
 * others. Several branches construct nothing and only fetch objects from BaseApplication statics
 * or its appComponent. The companion exposes selected providers to other factories.
 */
package gartevo.sketchar.application

import android.os.Handler
import android.os.Looper
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import javax.inject.Provider
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.contests.data.ChallengeLeaderDao
import gartevo.sketchar.events.AnalyticsEventBus
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.hub.SuggestedLessonHelper
import gartevo.sketchar.contests.LeadersHelper
import gartevo.sketchar.contests.data.LeadersRepository
import gartevo.sketchar.main.banner.BannersAdaptyHelper
import gartevo.sketchar.navigation.HubNavigatorImpl
import gartevo.sketchar.navigation.HubNavigationActions
import gartevo.sketchar.navigation.NavigationEventHandler
import gartevo.sketchar.navigation.di.AnalyticsHelperFactory
import gartevo.sketchar.navigation.di.ContentHelperFactory
import gartevo.sketchar.navigation.di.UploadHelperFactory
import gartevo.sketchar.navigation.helpers.ArtworkUploadHelper
import gartevo.sketchar.navigation.helpers.BroadcastHelper
import gartevo.sketchar.navigation.helpers.InitializationHelper
import gartevo.sketchar.navigation.helpers.OfferHelper
import gartevo.sketchar.navigation.helpers.PopupManagerHelper
import gartevo.sketchar.navigation.helpers.PopupState
import gartevo.sketchar.profile.stars.StarsHelper
import gartevo.sketchar.projects.projects.OpenProjectHelper
import gartevo.sketchar.di.ProjectsHelperProvider
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.server.service.WebSocketApi
import gartevo.sketchar.streak.StreakHelper

    internal class SingletonComponentImpl internal constructor(
        @JvmField internal val applicationContextModule: ApplicationContextModule,
    ) : SingletonComponentBase() {
        /**
         * This alias of this is handed to every SwitchingProvider. Branches read sibling fields
         * through it only when get() runs, and construction calls no get(), so field declaration
         * order does not matter.
         */
        private val singletonCImpl: SingletonComponentImpl = this

        /**
         * DoubleCheck caches the first result of the wrapped SwitchingProvider and returns it on
         * every later get(), across threads as well. Every field below follows this pattern with
         * its own id.
         */
        @JvmField internal val provideSketchARApiKotlinProvider: Provider<SketchARApiKotlin> =
            DoubleCheck.provider(
                SwitchingProvider<SketchARApiKotlin>(
                    singletonCImpl,
                    0
                )
            )

        /**
         * Id 1 constructs a HubNavigatorImpl directly; id 7 receives it as its navigation actions.
         */
        @JvmField internal val provideNavigationActionsProvider: Provider<HubNavigationActions> =
            DoubleCheck.provider(
                SwitchingProvider<HubNavigationActions>(
                    singletonCImpl,
                    1
                )
            )

        @JvmField internal val provideBannersAdaptyHelperProvider: Provider<BannersAdaptyHelper> =
            DoubleCheck.provider(
                SwitchingProvider<BannersAdaptyHelper>(
                    singletonCImpl,
                    2
                )
            )

        /**
         * Holds the AnalyticsTracker taken from appComponent (id 3). Ids 4 and 22 both receive
         * this one cached instance.
         */
        @JvmField internal val provideAnalyticsHelperProvider: Provider<AnalyticsTracker> =
            DoubleCheck.provider(
                SwitchingProvider<AnalyticsTracker>(
                    singletonCImpl,
                    3
                )
            )

        @JvmField internal val provideStreakHelperProvider: Provider<StreakHelper> =
            DoubleCheck.provider(
                SwitchingProvider<StreakHelper>(
                    singletonCImpl,
                    5
                )
            )

        /**
         * Id 4 receives this main-looper Handler, and id 10 resolves it.
         */
        @JvmField internal val provideMainHandlerProvider: Provider<Handler> = DoubleCheck.provider(
            SwitchingProvider<Handler>(
                singletonCImpl,
                6
            )
        )

        /**
         * Despite its name, this yields a plain PopupState (id 8). Ids 7, 9 and 13 all receive
         * this same instance, so they share one popup state.
         */
        @JvmField internal val providePopupHelperProvider: Provider<PopupState> = DoubleCheck.provider(
            SwitchingProvider<PopupState>(
                singletonCImpl,
                8
            )
        )

        /**
         * Despite its name, this yields the NavigationEventHandler (id 7). Ids 4, 9, 10, 11 and 13
         * all receive this single instance.
         */
        @JvmField internal val provideContentResolverProvider: Provider<NavigationEventHandler> =
            DoubleCheck.provider(
                SwitchingProvider<NavigationEventHandler>(
                    singletonCImpl,
                    7
                )
            )

        /**
         * Yields the PopupManagerHelper built by AnalyticsHelperFactory.provideEventBuilder (id
         * 4). Its first get() also requests ids 3, 5, 6 and 7, and id 7 in turn requests 1 and 8.
         * Each of these is created only if it is not yet cached.
         */
        @JvmField internal val providePopupManagerHelperProvider: Provider<PopupManagerHelper> =
            DoubleCheck.provider(
                SwitchingProvider<PopupManagerHelper>(
                    singletonCImpl,
                    4
                )
            )

        /**
         * Id 9 builds the ArtworkUploadHelper from the Kotlin API (id 0), the navigation event
         * handler (id 7) and the popup state (id 8).
         */
        @JvmField internal val provideUploadHelperProvider: Provider<ArtworkUploadHelper> =
            DoubleCheck.provider(
                SwitchingProvider<ArtworkUploadHelper>(
                    singletonCImpl,
                    9
                )
            )

        /**
         * Despite its name, this yields the OfferHelper (id 10).
         */
        @JvmField internal val provideSessionHelperProvider: Provider<OfferHelper> = DoubleCheck.provider(
            SwitchingProvider<OfferHelper>(
                singletonCImpl,
                10
            )
        )

        @JvmField internal val provideFileManagerProvider: Provider<MediaFileManager> = DoubleCheck.provider(
            SwitchingProvider<MediaFileManager>(
                singletonCImpl,
                12
            )
        )

        /**
         * Id 11 builds the InitializationHelper from ids 0, 12 and 7, so its first request may
         * also create the file manager and the navigation chain.
         */
        @JvmField internal val provideInitializationHelperProvider: Provider<InitializationHelper> =
            DoubleCheck.provider(
                SwitchingProvider<InitializationHelper>(
                    singletonCImpl,
                    11
                )
            )

        @JvmField internal val provideBroadcastHelperProvider: Provider<BroadcastHelper> =
            DoubleCheck.provider(
                SwitchingProvider<BroadcastHelper>(
                    singletonCImpl,
                    13
                )
            )

        /**
         * Id 22 receives this cached DatabaseHelper.
         */
        @JvmField internal val provideSketchARDatabaseHelperProvider: Provider<DatabaseHelper> =
            DoubleCheck.provider(
                SwitchingProvider<DatabaseHelper>(
                    singletonCImpl,
                    14
                )
            )

        /**
         * Id 16 receives this DAO as the second input of LeadersRepository.
         */
        @JvmField internal val provideChallengeLeaderDaoProvider: Provider<ChallengeLeaderDao> =
            DoubleCheck.provider(
                SwitchingProvider<ChallengeLeaderDao>(
                    singletonCImpl,
                    17
                )
            )

        @JvmField internal val provideLeadersRepositoryProvider: Provider<LeadersRepository> =
            DoubleCheck.provider(
                SwitchingProvider<LeadersRepository>(
                    singletonCImpl,
                    16
                )
            )

        /**
         * The first get() here creates the repository (id 16), which in turn creates the Kotlin
         * API (id 0) and the DAO (id 17) if they are not yet cached.
         */
        @JvmField internal val provideLeadersHelperProvider: Provider<LeadersHelper> = DoubleCheck.provider(
            SwitchingProvider<LeadersHelper>(
                singletonCImpl,
                15
            )
        )

        @JvmField internal val provideSketchARApiProvider: Provider<SketchARApi> = DoubleCheck.provider(
            SwitchingProvider<SketchARApi>(
                singletonCImpl,
                18
            )
        )

        /**
         * Id 19 builds this WebSocketApi and attaches the application context to it before handing
         * it out.
         */
        @JvmField internal val provideWebSocketApiProvider: Provider<WebSocketApi> = DoubleCheck.provider(
            SwitchingProvider<WebSocketApi>(
                singletonCImpl,
                19
            )
        )

        @JvmField internal val provideStarsHelperProvider: Provider<StarsHelper> = DoubleCheck.provider(
            SwitchingProvider<StarsHelper>(
                singletonCImpl,
                20
            )
        )

        /**
         * Holds the event bus from appComponent, which is checked to be non-null (id 21).
         */
        @JvmField internal val provideEventBusProvider: Provider<AnalyticsEventBus> = DoubleCheck.provider(
            SwitchingProvider<AnalyticsEventBus>(
                singletonCImpl,
                21
            )
        )

        @JvmField internal val provideOpenProjectHelperProvider: Provider<OpenProjectHelper> =
            DoubleCheck.provider(
                SwitchingProvider<OpenProjectHelper>(
                    singletonCImpl,
                    22
                )
            )

        /**
         * Holds the lesson helper from appComponent, which is checked to be non-null (id 23).
         */
        @JvmField internal val provideSuggestedLessonHelperProvider: Provider<SuggestedLessonHelper> =
            DoubleCheck.provider(
                SwitchingProvider<SuggestedLessonHelper>(
                    singletonCImpl,
                    23
                )
            )

        /**
         * Each call creates a new builder that receives this component.
         */
        override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder {
            return ActivityRetainedComponentBuilderImpl(singletonCImpl, null)
        }

        /** Accessors that the Java factories of the view model and activity components use. */
        companion object {
            /**
             * Each accessor returns the field itself, so callers get the same caching provider and
             * not a fresh one.
             */
            @JvmStatic fun getApplicationContextModule(c: SingletonComponentImpl) = c.applicationContextModule
            @JvmStatic fun getSketchARApiKotlinProvider(c: SingletonComponentImpl) = c.provideSketchARApiKotlinProvider
            @JvmStatic fun getSketchARDatabaseHelperProvider(c: SingletonComponentImpl) = c.provideSketchARDatabaseHelperProvider
            @JvmStatic fun getLeadersHelperProvider(c: SingletonComponentImpl) = c.provideLeadersHelperProvider
            @JvmStatic fun getAnalyticsHelperProvider(c: SingletonComponentImpl) = c.provideAnalyticsHelperProvider
            @JvmStatic fun getBannersAdaptyHelperProvider(c: SingletonComponentImpl) = c.provideBannersAdaptyHelperProvider
        }

        /**
         * One class serves all 24 bindings. The id picks the branch. Because of erasure, the cast
         * to T is unchecked, so the code relies on each field pairing its type argument with the
         * matching id. A mismatch would only show up as a ClassCastException where the caller uses
         * the value.
         */
        private class SwitchingProvider<T> internal constructor(
            private val singletonCImpl: SingletonComponentImpl,
            private val id: Int,
        ) : Provider<T> {
            override fun get(): T {
                // The branches are not in id order. Each id from 0 to 23 has exactly one branch
                // and exactly one field using it.
                when (id) {
                    0 -> {
                        // This reads appComponent at the first request, so BaseApplication must
                        // have it set up by then. The same holds for ids 3, 5, 12, 20, 21 and 23.
                        val sketchARApi: SketchARApiKotlin =
                            BaseApplication.appComponent.sketchARApiKotlin()
                        return sketchARApi as T
                    }

                    1 -> return HubNavigatorImpl() as T
                    2 -> return BannersAdaptyHelper() as T
                    3 -> return BaseApplication.appComponent.analyticsHelper() as T
                    5 -> return BaseApplication.appComponent.streakHelper() as T
                    // The Handler is bound to the main looper, so anything posted through it runs
                    // on the UI thread.
                    6 -> return Handler(Looper.getMainLooper()) as T
                    // The second argument is always null here. The navigation actions (id 1) and
                    // popup state (id 8) passed in are the same cached instances other consumers
                    // get.
                    7 -> return NavigationEventHandler(
                        singletonCImpl.provideNavigationActionsProvider.get(),
                        null,
                        singletonCImpl.providePopupHelperProvider.get()
                    ) as T

                    8 -> return PopupState() as T
                    4 -> return AnalyticsHelperFactory.provideEventBuilder(
                        ApplicationContextModule_ProvideContextFactory.provideContext(
                            singletonCImpl.applicationContextModule
                        ),
                        singletonCImpl.provideAnalyticsHelperProvider.get(),
                        singletonCImpl.provideStreakHelperProvider.get(),
                        singletonCImpl.provideMainHandlerProvider.get(),
                        singletonCImpl.provideContentResolverProvider.get()
                    ) as T

                    // The context comes from ApplicationContextModule, the application context, so
                    // it is not tied to any activity.
                    9 -> return UploadHelperFactory.provideUploadHelper(
                        ApplicationContextModule_ProvideContextFactory.provideContext(
                            singletonCImpl.applicationContextModule
                        ),
                        singletonCImpl.provideSketchARApiKotlinProvider.get(),
                        singletonCImpl.provideContentResolverProvider.get(),
                        singletonCImpl.providePopupHelperProvider.get()
                    ) as T

                    10 -> {
                        // Context and main handler are resolved, but only the content resolver is passed on
                        ApplicationContextModule_ProvideContextFactory.provideContext(
                            singletonCImpl.applicationContextModule
                        )
                        // The result is dropped, but this get() still creates and caches the main
                        // Handler if nothing has requested it yet.
                        singletonCImpl.provideMainHandlerProvider.get()
                        return OfferHelper(
                            singletonCImpl.provideContentResolverProvider.get()
                        ) as T
                    }

                    12 -> return BaseApplication.appComponent.fileManager() as T
                    // Id 11 receives the file manager from appComponent through id 12 and not as a
                    // new object.
                    11 -> return ContentHelperFactory.provideInitializationHelper(
                        ApplicationContextModule_ProvideContextFactory.provideContext(
                            singletonCImpl.applicationContextModule
                        ),
                        singletonCImpl.provideSketchARApiKotlinProvider.get(),
                        singletonCImpl.provideFileManagerProvider.get(),
                        singletonCImpl.provideContentResolverProvider.get()
                    ) as T

                    13 -> return BroadcastHelper(
                        ApplicationContextModule_ProvideContextFactory.provideContext(
                            singletonCImpl.applicationContextModule
                        ),
                        singletonCImpl.provideContentResolverProvider.get(),
                        singletonCImpl.providePopupHelperProvider.get()
                    ) as T

                    // checkNotNullFromProvides throws a NullPointerException if getInstance
                    // returns null, so null is never cached. Ids 17, 18, 21 and 23 apply the same
                    // check.
                    14 -> return Preconditions.checkNotNullFromProvides(
                        DatabaseHelper.getInstance(
                            ApplicationContextModule_ProvideContextFactory.provideContext(
                                singletonCImpl.applicationContextModule
                            )
                        )
                    ) as T

                    15 -> return LeadersHelper(
                        singletonCImpl.provideLeadersRepositoryProvider.get()
                    ) as T

                    16 -> return LeadersRepository(
                        singletonCImpl.provideSketchARApiKotlinProvider.get(),
                        singletonCImpl.provideChallengeLeaderDaoProvider.get()
                    ) as T

                    // The DAO is read from BaseApplication.roomSketcharDatabase only once. After
                    // that the cached value is returned, so later changes to that static are not
                    // seen here.
                    17 -> return Preconditions.checkNotNullFromProvides(
                        BaseApplication.roomSketcharDatabase.challengeLeaderDao()
                    ) as T

                    // As with id 17, the static value is captured at the first request and cached
                    // from then on.
                    18 -> return Preconditions.checkNotNullFromProvides(
                        BaseApplication.sketchARApi
                    ) as T

                    19 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                            singletonCImpl.applicationContextModule
                        )
                        // attachContext runs before the instance is returned, so no caller ever gets
                        // an uninitialized WebSocketApi. Caching ensures it runs only once.
                        val webSocketApi = WebSocketApi()
                        webSocketApi.attachContext(context)
                        return webSocketApi as T
                    }

                    20 -> return BaseApplication.appComponent.starsHelper() as T
                    21 -> return Preconditions.checkNotNullFromProvides(
                        BaseApplication.appComponent.eventBus()
                    ) as T

                    // OpenProjectHelper is built by ProjectsHelperProvider.createProjectsManager
                    // from the analytics tracker (id 3), the database helper (id 14) and the file
                    // manager (id 12).
                    22 -> return ProjectsHelperProvider.createProjectsManager(
                        ApplicationContextModule_ProvideContextFactory.provideContext(
                            singletonCImpl.applicationContextModule
                        ),
                        singletonCImpl.provideAnalyticsHelperProvider.get(),
                        singletonCImpl.provideSketchARDatabaseHelperProvider.get(),
                        singletonCImpl.provideFileManagerProvider.get()
                    ) as T

                    // This is the last valid id. Any id outside 0 to 23 reaches the AssertionError
                    // below, carrying that id.
                    23 -> return Preconditions.checkNotNullFromProvides(
                        BaseApplication.appComponent.suggestedLessonHelper()
                    ) as T

                    else -> throw AssertionError(id)
                }
            }

        }
    }
