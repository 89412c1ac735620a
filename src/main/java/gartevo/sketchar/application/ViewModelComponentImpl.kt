/*
 * Builds the view models of one view-model scope and hands them out by class. Each field wraps a
 * SwitchingProvider that carries a fixed id, and nothing is constructed until get() is called. At
 * that point SwitchingProvider.get runs the branch for that id and pulls dependencies from
 * singletonCImpl or from this component. getHiltViewModelMap exposes the plain view model
 * providers keyed by class. getHiltViewModelAssistedMap hands out factory objects for the four
 * view models that take extra arguments when they are created. The SketchifyEngine and the four
 * factories are cached per component instance, while every other provider builds a new object on
 * each get().
 */
package gartevo.sketchar.application

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.Contexts
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.SingleCheck
import javax.inject.Provider
import gartevo.sketchar.account.AccountViewModel
import gartevo.sketchar.choose.compose.ChooseArtworkViewModel
import gartevo.sketchar.collab.CollabTabViewModel
import gartevo.sketchar.collab.add.AddCollabViewModel
import gartevo.sketchar.collab.createroom.CreateRoomViewModel
import gartevo.sketchar.contestentry.ContestEntryViewModel
import gartevo.sketchar.deeplinks.DeepLinkEventHelper
import gartevo.sketchar.di.StyleModule
import gartevo.sketchar.explorev3.ExploreViewModel
import gartevo.sketchar.hub.HubViewModel
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.feed.LearnContentViewModel
import gartevo.sketchar.learn.feed.LearnFeedEditViewModel
import gartevo.sketchar.learn.onelesson.LessonViewModel
import gartevo.sketchar.main.NewsViewModel
import gartevo.sketchar.onecollab.CollabViewModel
import gartevo.sketchar.onecontest.OneContestViewModel
import gartevo.sketchar.pictureedit.style.SketchifyEngine
import gartevo.sketchar.pictureedit.style.SketchifyViewModel
import gartevo.sketchar.profile.EditProfileViewModel
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.profile.notifications.NotificationsViewModel
import gartevo.sketchar.projects.ProjectsViewModel
import gartevo.sketchar.settings.SettingsViewModel
import gartevo.sketchar.sketches.SketchSectionViewModel
import gartevo.sketchar.story.StoryViewModel
import gartevo.sketchar.streak.StreakViewModel
import gartevo.sketchar.zendraws.ZenDrawViewModel

/**
 * Keeps the two parent components and the SavedStateHandle for its whole life. Every view model
 * built here that asks for a SavedStateHandle gets this same handle; in the branches below, that
 * means AccountViewModel and SketchifyViewModel.
 */
internal class ViewModelComponentImpl(
    private val singletonCImpl: SingletonComponentImpl,
    private val activityRetainedCImpl: ActivityRetainedComponentImpl,
    private val savedStateHandle: SavedStateHandle,
    viewModelComponent: ViewModelLifecycle
) : ViewModelComponentBase() {
    /**
     * Alias of this, so the providers below can be created while the constructor is still running.
     * They only store the reference and read savedStateHandle or provideSketchifyEngineProvider
     * later, inside get(), and by then every field has been assigned.
     */
    private val viewModelCImpl: ViewModelComponentImpl = this
    /**
     * The trailing number is the id that SwitchingProvider.get switches on, and it must match the
     * branch that builds AccountViewModel. The cast to T there is unchecked, so a wrong id would
     * not fail inside get(). It would show up only as a ClassCastException where the caller uses
     * the result.
     */
    private val accountViewModelProvider: Provider<AccountViewModel> = SwitchingProvider(
        singletonCImpl,
        activityRetainedCImpl, viewModelCImpl, 0
    )
    /**
     * Plain SwitchingProvider with no caching wrapper, so each get() constructs a new
     * ChooseArtworkViewModel from id 1.
     */
    private val chooseArtworkViewModelProvider: Provider<ChooseArtworkViewModel> =
        SwitchingProvider(
            singletonCImpl,
            activityRetainedCImpl, viewModelCImpl, 1
        )
    private val collabTabViewModelProvider: Provider<CollabTabViewModel> = SwitchingProvider(
        singletonCImpl,
        activityRetainedCImpl, viewModelCImpl, 2
    )
    private val contestEntryViewModelProvider: Provider<ContestEntryViewModel> = SwitchingProvider(
        singletonCImpl,
        activityRetainedCImpl, viewModelCImpl, 3
    )
    private val createRoomViewModelProvider: Provider<CreateRoomViewModel> = SwitchingProvider(
        singletonCImpl,
        activityRetainedCImpl, viewModelCImpl, 4
    )
    private val editProfileViewModelProvider: Provider<EditProfileViewModel> = SwitchingProvider(
        singletonCImpl,
        activityRetainedCImpl, viewModelCImpl, 5
    )
    private val exploreViewModelProvider: Provider<ExploreViewModel> = SwitchingProvider(
        singletonCImpl,
        activityRetainedCImpl, viewModelCImpl, 6
    )
    private val hubViewModelProvider: Provider<HubViewModel> = SwitchingProvider(
        singletonCImpl,
        activityRetainedCImpl, viewModelCImpl, 7
    )
    private val learnContentViewModelProvider: Provider<LearnContentViewModel> = SwitchingProvider(
        singletonCImpl,
        activityRetainedCImpl, viewModelCImpl, 8
    )
    private val learnFeedEditViewModelProvider: Provider<LearnFeedEditViewModel> = SwitchingProvider(
        singletonCImpl,
        activityRetainedCImpl, viewModelCImpl, 9
    )
    private val lessonViewModelProvider: Provider<LessonViewModel> = SwitchingProvider(
        singletonCImpl,
        activityRetainedCImpl, viewModelCImpl, 10
    )
    private val newsViewModelProvider: Provider<NewsViewModel> = SwitchingProvider(
        singletonCImpl,
        activityRetainedCImpl, viewModelCImpl, 11
    )
    private val notificationsViewModelProvider: Provider<NotificationsViewModel> = SwitchingProvider(
        singletonCImpl,
        activityRetainedCImpl, viewModelCImpl, 12
    )
    private val profileViewModelProvider: Provider<ProfileViewModel> = SwitchingProvider(
        singletonCImpl,
        activityRetainedCImpl, viewModelCImpl, 13
    )
    private val schoolViewModelProvider: Provider<SchoolViewModel> = SwitchingProvider(
        singletonCImpl,
        activityRetainedCImpl, viewModelCImpl, 14
    )
    private val settingsViewModelProvider: Provider<SettingsViewModel> = SwitchingProvider(
        singletonCImpl,
        activityRetainedCImpl, viewModelCImpl, 15
    )
    private val sketchSectionViewModelProvider: Provider<SketchSectionViewModel> =
        SwitchingProvider(
            singletonCImpl,
            activityRetainedCImpl, viewModelCImpl, 16
        )
    /**
     * DoubleCheck runs the id 18 branch once and then returns that same engine for the rest of
     * this component's life. Example: two SketchifyViewModel requests on one component both reach
     * this provider through id 17, but StyleModule.createStyleHelper runs only for the first one.
     * A new component starts with an empty cache.
     */
    private val provideSketchifyEngineProvider: Provider<SketchifyEngine> = DoubleCheck.provider(
        SwitchingProvider(
            singletonCImpl,
            activityRetainedCImpl, viewModelCImpl, 18
        )
    )
    /**
     * Uses id 17 although it is declared after the id 18 field; ids are matched only by number,
     * never by declaration order. The engine field above is read only when the id 17 branch runs,
     * which is after construction, so swapping the two declarations would not change behavior.
     */
    private val sketchifyViewModelProvider: Provider<SketchifyViewModel> = SwitchingProvider(
        singletonCImpl,
        activityRetainedCImpl, viewModelCImpl, 17
    )
    private val storyViewModelProvider: Provider<StoryViewModel> = SwitchingProvider(
        singletonCImpl,
        activityRetainedCImpl, viewModelCImpl, 19
    )
    private val streakViewModelProvider: Provider<StreakViewModel> = SwitchingProvider(
        singletonCImpl,
        activityRetainedCImpl, viewModelCImpl, 20
    )
    private val zenDrawViewModelProvider: Provider<ZenDrawViewModel> = SwitchingProvider(
        singletonCImpl,
        activityRetainedCImpl, viewModelCImpl, 21
    )
    /**
     * SingleCheck keeps the first factory it gets from id 22 and returns it on later calls. Unlike
     * DoubleCheck, it takes no lock, so two threads calling get() for the first time at once may
     * each build a factory.
     */
    private val factoryProvider: Provider<AddCollabViewModel.Factory> =
        SingleCheck.provider(
            SwitchingProvider(
                singletonCImpl,
                activityRetainedCImpl, viewModelCImpl, 22
            )
        )
    /**
     * Same caching as factoryProvider, with the CollabViewModel.Factory built by id 23.
     */
    private val factoryProvider2: Provider<CollabViewModel.Factory> = SingleCheck.provider(
        SwitchingProvider(
            singletonCImpl,
            activityRetainedCImpl, viewModelCImpl, 23
        )
    )
    /**
     * Cached the same way, built by id 24. Its declared type must stay
     * OneContestViewModel.ViewModelFactory to match what that branch returns.
     */
    private val factoryProvider3: Provider<OneContestViewModel.ViewModelFactory> = SingleCheck.provider(
        SwitchingProvider(
            singletonCImpl,
            activityRetainedCImpl, viewModelCImpl, 24
        )
    )
    /**
     * Cached the same way, built by id 25, whose branch returns a ProjectsViewModelFactoryImpl.
     */
    private val factoryProvider4: Provider<ProjectsViewModel.ProjectsViewModelFactory> = SingleCheck.provider(
        SwitchingProvider(
            singletonCImpl,
            activityRetainedCImpl, viewModelCImpl, 25
        )
    )
    /**
     * Keys are the view model classes. The casts are
     * unchecked and hold only because each provider yields a subtype of ViewModel. These providers
     * are not cached, so each get() builds a new view model; keeping one instance across
     * configuration changes is up to the ViewModelStore that holds it.
     */
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = mapOf(
        AccountViewModel::class.java to accountViewModelProvider as Provider<ViewModel>,
        ChooseArtworkViewModel::class.java to chooseArtworkViewModelProvider as Provider<ViewModel>,
        CollabTabViewModel::class.java to collabTabViewModelProvider as Provider<ViewModel>,
        ContestEntryViewModel::class.java to contestEntryViewModelProvider as Provider<ViewModel>,
        CreateRoomViewModel::class.java to createRoomViewModelProvider as Provider<ViewModel>,
        EditProfileViewModel::class.java to editProfileViewModelProvider as Provider<ViewModel>,
        ExploreViewModel::class.java to exploreViewModelProvider as Provider<ViewModel>,
        HubViewModel::class.java to hubViewModelProvider as Provider<ViewModel>,
        LearnContentViewModel::class.java to learnContentViewModelProvider as Provider<ViewModel>,
        LearnFeedEditViewModel::class.java to learnFeedEditViewModelProvider as Provider<ViewModel>,
        LessonViewModel::class.java to lessonViewModelProvider as Provider<ViewModel>,
        NewsViewModel::class.java to newsViewModelProvider as Provider<ViewModel>,
        NotificationsViewModel::class.java to notificationsViewModelProvider as Provider<ViewModel>,
        ProfileViewModel::class.java to profileViewModelProvider as Provider<ViewModel>,
        SchoolViewModel::class.java to schoolViewModelProvider as Provider<ViewModel>,
        SettingsViewModel::class.java to settingsViewModelProvider as Provider<ViewModel>,
        SketchSectionViewModel::class.java to sketchSectionViewModelProvider as Provider<ViewModel>,
        SketchifyViewModel::class.java to sketchifyViewModelProvider as Provider<ViewModel>,
        StoryViewModel::class.java to storyViewModelProvider as Provider<ViewModel>,
        StreakViewModel::class.java to streakViewModelProvider as Provider<ViewModel>,
        ZenDrawViewModel::class.java to zenDrawViewModelProvider as Provider<ViewModel>
    )

    /**
     * Unlike the other map, the values here are the factory objects themselves: get() is called on
     * each cached provider while the map is being built. Because of SingleCheck, building the map
     * again returns the same four factory instances. Values are typed Any, so callers must cast
     * each one to its factory type.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = mapOf(
        AddCollabViewModel::class.java to factoryProvider.get(),
        CollabViewModel::class.java to factoryProvider2.get(),
        OneContestViewModel::class.java to factoryProvider3.get(),
        ProjectsViewModel::class.java to factoryProvider4.get()
    )

    // Creates the view model or assisted factory selected by id.
    class SwitchingProvider<T>(
        private val singletonCImpl: SingletonComponentImpl,
        private val activityRetainedCImpl: ActivityRetainedComponentImpl,
        private val viewModelCImpl: ViewModelComponentImpl,
        private val id: Int
    ) : Provider<T> {
        // Every call re-runs the branch for id, so the result is new each time unless a
        // DoubleCheck or SingleCheck wrapper sits in front. Dependencies are read from
        // singletonCImpl's providers at call time; whether those return shared instances depends
        // on how they are set up there.
        override fun get(): T {
            // Ids 0 to 21 build view models and the SketchifyEngine, and ids 22 to 25 build
            // assisted factories. Any other id throws AssertionError carrying that id, so adding a
            // provider field also requires adding its branch here.
            return when (id) {
                0 -> {
                    // Besides the singleton services, this is one of the two branches that take
                    // viewModelCImpl.savedStateHandle, so the account view model reads and writes
                    // the handle this component was created with.
                    AccountViewModel(
                        singletonCImpl.provideSketchARApiProvider.get(),
                        singletonCImpl.provideAnalyticsHelperProvider.get(),
                        Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)),
                        viewModelCImpl.savedStateHandle
                    ) as T
                }

                // checkNotNullFromProvides throws if the application context provider returns
                // null. In this branch, and in the other branches that use it, no view model is
                // created without a context.
                1 -> {
                    ChooseArtworkViewModel(
                        Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)),
                        singletonCImpl.provideAnalyticsHelperProvider.get(),
                        singletonCImpl.provideSketchARApiKotlinProvider.get(),
                        singletonCImpl.provideFileManagerProvider.get()
                    ) as T
                }

                // Takes six singleton dependencies, including the web socket API; the order of the
                // arguments must follow CollabTabViewModel's constructor.
                2 -> {
                    CollabTabViewModel(
                        singletonCImpl.provideSketchARApiKotlinProvider.get(),
                        singletonCImpl.provideSketchARDatabaseHelperProvider.get(),
                        singletonCImpl.provideStreakHelperProvider.get(),
                        singletonCImpl.provideFileManagerProvider.get(),
                        singletonCImpl.provideWebSocketApiProvider.get(),
                        singletonCImpl.provideAnalyticsHelperProvider.get()
                    ) as T
                }

                // ContestEntryViewModel shares the event bus with ExploreViewModel (id 6), since
                // both read it from the same singletonCImpl provider.
                3 -> {
                    ContestEntryViewModel(
                        singletonCImpl.provideSketchARApiKotlinProvider.get(),
                        singletonCImpl.provideStarsHelperProvider.get(),
                        singletonCImpl.provideEventBusProvider.get(),
                        singletonCImpl.provideAnalyticsHelperProvider.get(),
                        singletonCImpl.provideSketchARDatabaseHelperProvider.get()
                    ) as T
                }

                // Needs only the web socket API and analytics, and nothing from this component.
                4 -> {
                    CreateRoomViewModel(
                        singletonCImpl.provideWebSocketApiProvider.get(),
                        singletonCImpl.provideAnalyticsHelperProvider.get()
                    ) as T
                }

                // Gets both provideSketchARApiProvider and provideSketchARApiKotlinProvider, which
                // are two separate bindings on singletonCImpl.
                5 -> {
                    EditProfileViewModel(
                        Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)),
                        singletonCImpl.provideSketchARApiProvider.get(),
                        singletonCImpl.provideSketchARApiKotlinProvider.get()
                    ) as T
                }

                // Takes seven dependencies, all from singletonCImpl, so nothing in this view model
                // depends on this component's state.
                6 -> {
                    ExploreViewModel(
                        singletonCImpl.provideStreakHelperProvider.get(),
                        singletonCImpl.provideSketchARApiKotlinProvider.get(),
                        singletonCImpl.provideAnalyticsHelperProvider.get(),
                        singletonCImpl.provideSketchARDatabaseHelperProvider.get(),
                        singletonCImpl.provideSketchARApiProvider.get(),
                        singletonCImpl.provideLeadersHelperProvider.get(),
                        singletonCImpl.provideEventBusProvider.get()
                    ) as T
                }

                // HubViewModel has the largest argument list here, nine singleton services. Adding
                // or reordering a constructor parameter means editing this call to match.
                7 -> {
                    HubViewModel(
                        singletonCImpl.provideSketchARApiProvider.get(),
                        singletonCImpl.provideSketchARApiKotlinProvider.get(),
                        singletonCImpl.provideAnalyticsHelperProvider.get(),
                        singletonCImpl.provideLeadersHelperProvider.get(),
                        singletonCImpl.provideFileManagerProvider.get(),
                        singletonCImpl.provideSketchARDatabaseHelperProvider.get(),
                        singletonCImpl.provideOpenProjectHelperProvider.get(),
                        singletonCImpl.provideStreakHelperProvider.get(),
                        singletonCImpl.provideSuggestedLessonHelperProvider.get()
                    ) as T
                }

                // Needs only the Kotlin API provider.
                8 -> {
                    LearnContentViewModel(
                        singletonCImpl.provideSketchARApiKotlinProvider.get()
                    ) as T
                }

                9 -> {
                    LearnFeedEditViewModel(
                        singletonCImpl.provideAnalyticsHelperProvider.get()
                    ) as T
                }

                // Shares provideSuggestedLessonHelperProvider with HubViewModel (id 7) and
                // SchoolViewModel (id 14).
                10 -> {
                    LessonViewModel(
                        singletonCImpl.provideAnalyticsHelperProvider.get(),
                        singletonCImpl.provideSketchARApiKotlinProvider.get(),
                        singletonCImpl.provideSketchARDatabaseHelperProvider.get(),
                        singletonCImpl.provideSuggestedLessonHelperProvider.get()
                    ) as T
                }

                // DeepLinkEventHelper is built fresh for every NewsViewModel rather than taken from
                // singletonCImpl, so instances do not share one.
                11 -> {
                    NewsViewModel(
                        singletonCImpl.provideAnalyticsHelperProvider.get(),
                        DeepLinkEventHelper(),
                        singletonCImpl.provideSketchARApiKotlinProvider.get()
                    ) as T
                }

                // Takes both API bindings and the database helper, all from singletonCImpl.
                12 -> {
                    NotificationsViewModel(
                        singletonCImpl.provideSketchARApiProvider.get(),
                        singletonCImpl.provideSketchARApiKotlinProvider.get(),
                        singletonCImpl.provideSketchARDatabaseHelperProvider.get()
                    ) as T
                }

                // Gets the application context, checked for null, along with five singleton
                // services.
                13 -> {
                    ProfileViewModel(
                        Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)),
                        singletonCImpl.provideAnalyticsHelperProvider.get(),
                        singletonCImpl.provideSketchARApiKotlinProvider.get(),
                        singletonCImpl.provideSketchARDatabaseHelperProvider.get(),
                        singletonCImpl.provideFileManagerProvider.get(),
                        singletonCImpl.provideStarsHelperProvider.get()
                    ) as T
                }

                // Contexts.getApplication turns the provided context into the Application
                // instance, and checkNotNullFromProvides rejects a null result. The same pattern
                // appears in the SketchifyViewModel branch.
                14 -> {
                    SchoolViewModel(
                        Preconditions.checkNotNullFromProvides(
                            Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
                        ),
                        singletonCImpl.provideSketchARApiProvider.get(),
                        singletonCImpl.provideSketchARApiKotlinProvider.get(),
                        singletonCImpl.provideAnalyticsHelperProvider.get(),
                        singletonCImpl.provideSketchARDatabaseHelperProvider.get(),
                        singletonCImpl.provideSuggestedLessonHelperProvider.get()
                    ) as T
                }

                // Takes the context, checked for null, analytics, and both API bindings.
                15 -> {
                    SettingsViewModel(
                        Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)),
                        singletonCImpl.provideAnalyticsHelperProvider.get(),
                        singletonCImpl.provideSketchARApiProvider.get(),
                        singletonCImpl.provideSketchARApiKotlinProvider.get()
                    ) as T
                }

                // Its only dependency is the database helper.
                16 -> {
                    SketchSectionViewModel(
                        singletonCImpl.provideSketchARDatabaseHelperProvider.get()
                    ) as T
                }

                // The engine comes from this component's DoubleCheck provider, not from
                // singletonCImpl. SketchifyViewModels built by one component share one engine, and
                // those built by different components do not. This branch also takes the shared
                // savedStateHandle.
                17 -> {
                    SketchifyViewModel(
                        Preconditions.checkNotNullFromProvides(
                            Contexts.getApplication(
                                ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                            )
                        ),
                        viewModelCImpl.savedStateHandle,
                        viewModelCImpl.provideSketchifyEngineProvider.get(),
                        singletonCImpl.provideAnalyticsHelperProvider.get()
                    ) as T
                }

                // Builds the value cached behind provideSketchifyEngineProvider. The result of
                // StyleModule.createStyleHelper is cast unchecked to T, so it has to be usable as
                // the SketchifyEngine that field declares.
                18 -> {
                    StyleModule.createStyleHelper(
                        Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
                    ) as T
                }

                // Takes the Kotlin API and analytics from singletonCImpl.
                19 -> {
                    StoryViewModel(
                        singletonCImpl.provideSketchARApiKotlinProvider.get(),
                        singletonCImpl.provideAnalyticsHelperProvider.get()
                    ) as T
                }

                // Takes the streak helper and analytics.
                20 -> {
                    StreakViewModel(
                        singletonCImpl.provideStreakHelperProvider.get(),
                        singletonCImpl.provideAnalyticsHelperProvider.get()
                    ) as T
                }

                // Its only dependency is analytics.
                21 -> {
                    ZenDrawViewModel(
                        singletonCImpl.provideAnalyticsHelperProvider.get()
                    ) as T
                }

                // The factory receives this SwitchingProvider itself rather than a ready view
                // model. It can then reach the component graph through the provider, for example
                // through getSingletonCImpl below.
                22 -> {
                    AddCollabViewModelFactory(this) as T
                }

                // Same pattern as id 22, passing this provider to CollabViewModelFactory.
                23 -> {
                    CollabViewModelFactory(this) as T
                }

                // Same pattern, building OneContestViewModelFactory around this provider.
                24 -> {
                    OneContestViewModelFactory(this) as T
                }

                // Builds ProjectsViewModelFactoryImpl around this provider; it is cached behind
                // factoryProvider4's SingleCheck.
                25 -> {
                    ProjectsViewModelFactoryImpl(this) as T
                }

                else -> throw AssertionError(id)
            }
        }

        // Gives code outside this class access to the private singletonCImpl of a
        // SwitchingProvider. The star-projected parameter accepts a provider of any T.
        companion object {
            @JvmStatic
            fun getSingletonCImpl(provider: SwitchingProvider<*>): SingletonComponentImpl {
                // Returns the same component object the provider was built with; no copy is made.
                return provider.singletonCImpl
            }
        }
    }

    /**
     * Static accessors for two private fields of the component, so code outside the class can read
     * them.
     */
    companion object {
        @JvmStatic
        fun getProvideSketchifyEngineProvider(component: ViewModelComponentImpl): Provider<SketchifyEngine> {
            // Returns the DoubleCheck wrapper, not a new provider. Callers therefore share the
            // engine cached for this component with the id 17 branch.
            return component.provideSketchifyEngineProvider
        }

        @JvmStatic
        fun getSavedStateHandle(component: ViewModelComponentImpl): SavedStateHandle {
            // Returns the handle this component was created with, the same one the
            // AccountViewModel and SketchifyViewModel branches pass to their constructors.
            return component.savedStateHandle
        }
    }
}
