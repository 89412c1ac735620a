/*
 * Declares the app-wide Dagger component. Its bodiless getters hand out shared services, and its
 * inject methods fill the fields of activities, fragments, workers and other objects built outside
 * the component. DaggerAppComponent implements these from the listed modules, using the
 * BaseApplication passed once to ComponentFactory.create as the context for most providers. The
 * default methods add alias names that forward to those getters. inject(Any) and binding let a
 * caller fill an object whose class it does not know statically: the matching named injector is
 * used first, otherwise @Inject fields are set by reflection.
 */
package gartevo.sketchar.di

import dagger.BindsInstance
import dagger.Component
import javax.inject.Inject
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.account.PasskeyHelper
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.account.SyncMediaService
import gartevo.sketchar.account.SyncZipService
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.base.ThumbnailGenerator
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.table.room.SketchARDatabase
import gartevo.sketchar.browser.BrowserActivity
import gartevo.sketchar.browser.BrowserStoriesActivity
import gartevo.sketchar.browser.FireBaseMessageService
import gartevo.sketchar.canvas.CanvasSizeSelectActivity
import gartevo.sketchar.choose.ArtworkInfoFragment
import gartevo.sketchar.choose.NewArtworkActivity
import gartevo.sketchar.choose.UploadEntryToCollectionWorker
import gartevo.sketchar.choose.UploadEntryToContestWorker
import gartevo.sketchar.choose.WhereToPostActivity
import gartevo.sketchar.deeplinks.SketcharIODeeplinkActivity
import gartevo.sketchar.events.AnalyticsEventBus
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.game.GameActivity
import gartevo.sketchar.growthplan.GrowthPlanActivity
import gartevo.sketchar.growthplan.GrowthPlanViewModel
import gartevo.sketchar.hub.SuggestedLessonHelper
import gartevo.sketchar.main.banner.OfferBannerView
import gartevo.sketchar.navigation.di.DiStableHolder
import gartevo.sketchar.onboarding.OnBoardingActivity3
import gartevo.sketchar.onboarding.OnBoardingViewModel
import gartevo.sketchar.onecategory.ContestEntryAdapter
import gartevo.sketchar.navigation.helpers.PopupManager
import gartevo.sketchar.pictureedit.PictureEditActivity
import gartevo.sketchar.profile.achievements.AchievementsActivity
import gartevo.sketchar.profile.albums.AlbumActivity
import gartevo.sketchar.profile.albums.ChooseAlbumCoverActivity
import gartevo.sketchar.profile.albums.CreateAlbumActivity
import gartevo.sketchar.profile.stars.StarsHelper
import gartevo.sketchar.projects.projects.SaveProjectHelper
import gartevo.sketchar.purchase.BuyProLimitedFragment
import gartevo.sketchar.purchase.BuyProOfferFragment
import gartevo.sketchar.purchase.BuyProVersion2Fragment
import gartevo.sketchar.purchase.BuyProVersionFragment
import gartevo.sketchar.purchase.BuyProVersionGiftBoxFragment
import gartevo.sketchar.purchase.BuyProVersionLimitedFragment2
import gartevo.sketchar.purchase.BuyProVersionLongFragment
import gartevo.sketchar.purchase.BuyProVersionLongFragment2
import gartevo.sketchar.purchase.FeatureBasedPaywallFragment
import gartevo.sketchar.purchase.LongPaywallFragment
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.purchase.PaywallBanner
import gartevo.sketchar.purchase.PaywallFragment
import gartevo.sketchar.purchase.TrialCheckWorker
import gartevo.sketchar.server.service.GetInstallTokenWorker
import gartevo.sketchar.server.service.MainViewModel
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.server.service.WebSocketApi
import gartevo.sketchar.streak.StreakHelper
import gartevo.sketchar.base.table.SketchARDatabaseProvider

/**
 * Fifteen module classes; DaggerAppComponent's factory makes one instance of each per component,
 * so any cache a module keeps lasts as long as that component.
 */
@Component(modules = [ApiProvider::class, AnalyticsModule::class, SketchARDatabaseProvider::class, VideoThumbnailsProvider::class, FileManagerProvider::class, SaveProjectProvider::class,
SyncHelperProvider::class, SuggestedLessonProvider::class, GrowthPlanCodeProvider::class, StreakProvider::class, EventBusModule::class,
BannersAdaptyModule::class, DiStableHolder::class, StreakRecorderProvider::class, BaseModule::class])
interface AppComponent {
    /**
     * inject(Any) looks these up by name, so an injector is only chosen there if its name is
     * inject followed by the target's simple class name.
     */
    fun injectZeroActivity(activity: ZeroActivity)
    /**
     * Despite its name this returns the AnalyticsHelper; the separate AnalyticsTracker comes from
     * analyticsTracker() further down.
     */
    fun getAnalyticsTracker(): AnalyticsHelper
    fun getAnalyticsEventBus(): AnalyticsEventBus
    fun injectLongPaywallFragment(fragment: LongPaywallFragment)
    fun injectOnBoardingViewModel(viewModel: OnBoardingViewModel)
    fun injectPaywallBanner(banner: PaywallBanner)
    fun injectSketcharIODeeplinkActivity(sketcharIODeeplinkActivity: SketcharIODeeplinkActivity)
    fun injectOnBoardingActivity3(activity: OnBoardingActivity3)
    fun getSuggestedLessonHelper(): SuggestedLessonHelper
    fun injectAuthorisationHelper(authorisationHelper: AuthorisationHelper)
    fun injectFireBaseMessageService(fireBaseService: FireBaseMessageService)
    fun injectNewArtworkActivity(activity: NewArtworkActivity)
    fun injectBrowserActivity(activity: BrowserActivity)
    fun injectBrowserStoriesActivity(activity: BrowserStoriesActivity)
    fun injectZipService(zippingSketchService: SyncZipService)
    fun injectMediaService(zippingSketchService: SyncMediaService)
    fun getMediaFileManager(): MediaFileManager
    fun getSyncHelper(): SyncHelper
    fun injectWhereToPostActivity(whereToPostActivity: WhereToPostActivity)
    fun injectArtworkInfoFragment(artworkInfoFragment: ArtworkInfoFragment)
    fun injectUploadEntryToContestWorker(uploadEntryToContestWorker: UploadEntryToContestWorker)
    fun injectPictureEditActivity(pictureEditActivity: PictureEditActivity)
    fun getSketchARApi(): SketchARApi
    fun getSketchARApiKotlin(): SketchARApiKotlin
    fun getThumbnailGenerator(): ThumbnailGenerator
    fun injectCanvasSizeSelectActivity(canvasSizeSelectActivity: CanvasSizeSelectActivity)
    fun getSketchARDatabase(): SketchARDatabase
    fun getSaveProjectHelper(): SaveProjectHelper
    fun getStreakHelper(): StreakHelper
    fun injectGrowthPlanActivity(activity: GrowthPlanActivity)
    fun getGrowthPlanCodeHelper(): GrowthPlanCodeHelper
    fun injectGrowthPlanViewModel(viewModel: GrowthPlanViewModel)
    fun injectAlbumActivity(albumActivity: AlbumActivity)
    fun injectCreateAlbumActivity(createAlbumActivity: CreateAlbumActivity)
    fun injectMainViewModel(mainViewModel: MainViewModel)
    fun injectPopupManager(popupManager: PopupManager)
    fun injectPaywallFragment(fragment: PaywallFragment)
    fun injectPaywallActivity(paywallActivity: PaywallActivity)
    fun injectFeatureBasedPaywallFragment(fragment: FeatureBasedPaywallFragment)
    fun injectBuyProVersionFragment(fragment: BuyProVersionFragment)
    fun injectBuyProVersion2Fragment(fragment: BuyProVersion2Fragment)
    fun injectBuyProVersionGiftBoxFragment(fragment: BuyProVersionGiftBoxFragment)
    fun injectBuyProLimitedFragment(fragment: BuyProLimitedFragment)
    fun injectBuyProOfferFragment(fragment: BuyProOfferFragment)
    fun injectBuyProVersionLimitedFragment2(fragment: BuyProVersionLimitedFragment2)
    fun injectBuyProVersionLongFragment(fragment: BuyProVersionLongFragment)
    fun injectBuyProVersionLongFragment2(fragment: BuyProVersionLongFragment2)
    /**
     * The simple name of the nested view holder is ContestEntryViewHolder, so inject(Any) does
     * match this method for it.
     */
    fun injectContestEntryViewHolder(viewHolder: ContestEntryAdapter.ContestEntryViewHolder)
    fun getWebSocketApi(): WebSocketApi
    fun injectOfferBannerView(view: OfferBannerView)
    fun injectUploadEntryToCollectionWorker(worker: UploadEntryToCollectionWorker)
    fun injectGetInstallTokenWorker(worker: GetInstallTokenWorker)
    fun injectAchievementsActivity(worker: AchievementsActivity)
    fun injectChooseAlbumCoverActivity(activity: ChooseAlbumCoverActivity)
    fun injectGameActivity(gameActivity: GameActivity)
    fun getStarsHelper(): StarsHelper
    fun injectPasskeyHelper(passkeyHelper: PasskeyHelper)
    fun injectTrialCheckWorker(worker: TrialCheckWorker)

    /** The newer analytics helper; one per component, like getAnalyticsTracker. */
    fun analyticsTracker(): AnalyticsTracker
    /**
     * Each alias only forwards to the getter it calls. The names do not follow the types:
     * analyticsHelper returns AnalyticsTracker, while provideAnalytics returns AnalyticsHelper.
     */
    fun analyticsHelper(): AnalyticsTracker = analyticsTracker()
    fun provideAnalytics(): AnalyticsHelper = getAnalyticsTracker()
    fun eventBus(): AnalyticsEventBus = getAnalyticsEventBus()
    fun fileManager(): MediaFileManager = getMediaFileManager()
    fun provideFileManager(): MediaFileManager = getMediaFileManager()
    fun syncHelper(): SyncHelper = getSyncHelper()
    fun provideSyncHelper(): SyncHelper = getSyncHelper()
    fun sketchARApi(): SketchARApi = getSketchARApi()
    fun provideSketchARApi(): SketchARApi = getSketchARApi()
    fun sketchARApiKotlin(): SketchARApiKotlin = getSketchARApiKotlin()
    fun provideSketchARApiKotlin(): SketchARApiKotlin = getSketchARApiKotlin()
    fun provideSketchARDatabase(): SketchARDatabase = getSketchARDatabase()
    fun streakHelper(): StreakHelper = getStreakHelper()
    fun provideStreakHelper(): StreakHelper = getStreakHelper()
    fun starsHelper(): StarsHelper = getStarsHelper()
    fun provideStarsHelper(): StarsHelper = getStarsHelper()
    fun suggestedLessonHelper(): SuggestedLessonHelper = getSuggestedLessonHelper()
    fun provideSuggestedLessonHelper(): SuggestedLessonHelper = getSuggestedLessonHelper()
    fun provideGrowthPlanCodeHelper(): GrowthPlanCodeHelper = getGrowthPlanCodeHelper()
    fun provideSaveProjectHelper(): SaveProjectHelper = getSaveProjectHelper()

    /**
     * Fills [target] through the component's inject method for its class or the nearest superclass that has one (as
     * Dagger picks the overload of the caller's type), else fills the @Inject fields of [target] and of its
     * superclasses with this component's bindings. A field whose type the component does not bind is left as it is.
     */
    fun inject(target: Any) {
        // Walks from the runtime class up toward Any. For example, for a PopupManager subclass Foo
        // with no injectFoo, the first pass sets Foo's own @Inject fields, and the second pass
        // finds injectPopupManager, calls it and stops.
        var type: Class<*>? = target.javaClass
        while (type != null && type != Any::class.java) {
            // where the component has a named injector for the class (injectPopupManager ...), that one fills it: it
            // also sets the fields that carry no @Inject
            val named = "inject" + type.simpleName
            // An anonymous class has an empty simple name, which would make named just inject and
            // match this very method, whose Any parameter accepts every target, so it would
            // recurse endlessly. isInstance rejects a same-named method whose single parameter
            // cannot take the target.
            javaClass.methods.firstOrNull { type.simpleName.isNotEmpty() && it.name == named && it.parameterTypes.singleOrNull()?.isInstance(target) == true }
                ?.let { it.invoke(this, target); return }
            // Only fields declared on this exact class; inherited fields are reached on later
            // passes of the loop.
            for (field in type.declaredFields) {
                if (!field.isAnnotationPresent(Inject::class.java)) continue
                // binding compares the declared type exactly. A field typed as
                // HubNavigationActions, or as a supertype of a bound class, gets null here and
                // keeps whatever value it had.
                val value = binding(field.type) ?: continue
                // Declared fields may be private; without this, set throws IllegalAccessException.
                field.isAccessible = true
                field.set(target, value)
            }
            type = type.superclass
        }
    }

    /** The instance this component binds to [type], or null when it binds none. */
    fun binding(type: Class<*>): Any? = when (type) {
        // Each branch calls the component's own getter, so a field gets exactly what that getter
        // returns; in DaggerAppComponent, AnalyticsEventBus and SuggestedLessonHelper come from
        // cached providers.
        AnalyticsHelper::class.java -> getAnalyticsTracker()
        // AnalyticsHelper and AnalyticsTracker are separate bindings, so a field's declared type
        // decides which of the two it receives.
        AnalyticsTracker::class.java -> analyticsTracker()
        AnalyticsEventBus::class.java -> getAnalyticsEventBus()
        SuggestedLessonHelper::class.java -> getSuggestedLessonHelper()
        MediaFileManager::class.java -> getMediaFileManager()
        SyncHelper::class.java -> getSyncHelper()
        SketchARApi::class.java -> getSketchARApi()
        SketchARApiKotlin::class.java -> getSketchARApiKotlin()
        ThumbnailGenerator::class.java -> getThumbnailGenerator()
        SketchARDatabase::class.java -> getSketchARDatabase()
        SaveProjectHelper::class.java -> getSaveProjectHelper()
        StreakHelper::class.java -> getStreakHelper()
        GrowthPlanCodeHelper::class.java -> getGrowthPlanCodeHelper()
        WebSocketApi::class.java -> getWebSocketApi()
        StarsHelper::class.java -> getStarsHelper()
        else -> null
    }

    /**
     * The BaseApplication given to create is bound as an instance; DaggerAppComponent keeps it as
     * the Context that module methods receive.
     */
    @Component.Factory
    interface ComponentFactory {
        fun create(@BindsInstance context: BaseApplication): AppComponent
    }
}
