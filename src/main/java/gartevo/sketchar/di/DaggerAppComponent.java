/*
 * Builds the AppComponent implementation. factory() returns a Factory whose create makes one
 * instance of every module and wraps them, together with the application as Context, in
 * AppComponentImpl. Getters forward to module methods, passing the context and other getters'
 * results as arguments, so getSyncHelper first asks for both APIs and the file manager.
 * SuggestedLessonHelper, HubNavigationActions and AnalyticsEventBus go through DoubleCheck-wrapped
 * SwitchingProviders created in initialize, so each is built on first request and then reused;
 * AnalyticsTracker is cached in a synchronized field. Each public inject method hands its target
 * to a private helper that assigns a fixed set of fields directly.
 */
package gartevo.sketchar.di;

import android.content.Context;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import gartevo.sketchar.ZeroActivity;
import gartevo.sketchar.account.AuthorisationHelper;
import gartevo.sketchar.account.PasskeyHelper;
import gartevo.sketchar.account.SyncHelper;
import gartevo.sketchar.account.SyncMediaService;
import gartevo.sketchar.account.SyncZipService;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.base.GrowthPlanCodeHelper;
import gartevo.sketchar.base.ThumbnailGenerator;
import gartevo.sketchar.base.file.MediaFileManager;
import gartevo.sketchar.base.table.SketchARDatabaseProvider;
import gartevo.sketchar.base.table.room.SketchARDatabase;
import gartevo.sketchar.browser.BrowserActivity;
import gartevo.sketchar.browser.BrowserStoriesActivity;
import gartevo.sketchar.browser.FireBaseMessageService;
import gartevo.sketchar.browser.FireBaseMessageServiceMembersInjector;
import gartevo.sketchar.canvas.CanvasSizeSelectActivity;
import gartevo.sketchar.choose.ArtworkInfoFragment;
import gartevo.sketchar.choose.NewArtworkActivity;
import gartevo.sketchar.choose.UploadEntryToCollectionWorker;
import gartevo.sketchar.choose.UploadEntryToContestWorker;
import gartevo.sketchar.choose.WhereToPostActivity;
import gartevo.sketchar.deeplinks.SketcharIODeeplinkActivity;
import gartevo.sketchar.events.AnalyticsEventBus;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.game.GameActivity;
import gartevo.sketchar.growthplan.GrowthPlanActivity;
import gartevo.sketchar.growthplan.GrowthPlanViewModel;
import gartevo.sketchar.hub.SuggestedLessonHelper;
import gartevo.sketchar.main.banner.OfferBannerView;
import gartevo.sketchar.navigation.HubNavigatorImpl;
import gartevo.sketchar.navigation.HubNavigationActions;
import gartevo.sketchar.navigation.di.DiStableHolder;
import gartevo.sketchar.navigation.helpers.PopupManager;
import gartevo.sketchar.navigation.helpers.PopupManagerFactory;
import gartevo.sketchar.onboarding.OnBoardingActivity3;
import gartevo.sketchar.onboarding.OnBoardingViewModel;
import gartevo.sketchar.onecategory.ContestEntryAdapter;
import gartevo.sketchar.pictureedit.PictureEditActivity;
import gartevo.sketchar.profile.achievements.AchievementsActivity;
import gartevo.sketchar.profile.albums.AlbumActivity;
import gartevo.sketchar.profile.albums.ChooseAlbumCoverActivity;
import gartevo.sketchar.profile.albums.CreateAlbumActivity;
import gartevo.sketchar.profile.stars.StarsHelper;
import gartevo.sketchar.projects.projects.SaveProjectHelper;
import gartevo.sketchar.purchase.BuyProLimitedFragment;
import gartevo.sketchar.purchase.BuyProOfferFragment;
import gartevo.sketchar.purchase.BuyProVersion2Fragment;
import gartevo.sketchar.purchase.BuyProVersionFragment;
import gartevo.sketchar.purchase.BuyProVersionGiftBoxFragment;
import gartevo.sketchar.purchase.BuyProVersionLimitedFragment2;
import gartevo.sketchar.purchase.BuyProVersionLongFragment;
import gartevo.sketchar.purchase.BuyProVersionLongFragment2;
import gartevo.sketchar.purchase.FeatureBasedPaywallFragment;
import gartevo.sketchar.purchase.LongPaywallFragment;
import gartevo.sketchar.purchase.PaywallActivity;
import gartevo.sketchar.purchase.PaywallBanner;
import gartevo.sketchar.purchase.PaywallFragment;
import gartevo.sketchar.purchase.TrialCheckWorker;
import gartevo.sketchar.server.service.GetInstallTokenWorker;
import gartevo.sketchar.server.service.MainViewModel;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;
import gartevo.sketchar.server.service.WebSocketApi;
import gartevo.sketchar.streak.StreakHelper;

/**
 * The only entry point is factory(); the outer class holds no state.
 */
public final class DaggerAppComponent {
  /**
   * Each call returns a new Factory. Each create call makes a separate component with its own
   * module objects and caches, so two components never share an AnalyticsTracker or event bus.
   */
  public static AppComponent.ComponentFactory factory() {
    return new Factory();
  }

  /**
   * Stateless; all the work happens in create.
   */
  private static final class Factory implements AppComponent.ComponentFactory {
    @Override
    public AppComponent create(BaseApplication context) {
      // The arguments are positional, and every module has a distinct type, so swapping two of
      // them fails to compile; the BaseApplication is passed as the Context.
      return new AppComponentImpl(new ApiProvider(), new AnalyticsModule(), new SketchARDatabaseProvider(), new BannersAdaptyModule(), new GrowthPlanCodeProvider(), new StreakProvider(), new FileManagerProvider(), new VideoThumbnailsProvider(), new SaveProjectProvider(), new BaseModule(), new SyncHelperProvider(), new EventBusModule(), new SuggestedLessonProvider(), new DiStableHolder(), new StreakRecorderProvider(), context);
    }
  }

  /**
   * Keeps one instance of each module plus the application context; every getter and injector
   * reaches its dependencies through these fields.
   */
  private static final class AppComponentImpl implements AppComponent {
    private final SuggestedLessonProvider suggestedLessonHelperModule;

    private final ApiProvider sketchARapiModule;

    /**
     * A StreakRecorderProvider; getWebSocketApi obtains the WebSocketApi from its
     * createStreakRecorder.
     */
    private final StreakRecorderProvider webSocketApiModule;

    private final SketchARDatabaseProvider sketcharDatabaseModule;

    private final BannersAdaptyModule adaptyModule;

    private final AnalyticsModule analyticsModule;

    private final DiStableHolder navigationModule;

    private final EventBusModule eventBusModule;

    private final GrowthPlanCodeProvider growthPlanCodeModule;

    private final StreakProvider streakModule;

    private final FileManagerProvider fileManagerModule;

    private final VideoThumbnailsProvider videoThumbnailsHelperModule;

    private final SaveProjectProvider saveProjectHelperModule;

    /**
     * A BaseModule; getStarsHelper calls it.
     */
    private final BaseModule starsHelperModule;

    private final SyncHelperProvider syncHelperModule;

    /**
     * The BaseApplication given to create, passed to every module method that takes a context.
     */
    private final Context context;

    /**
     * Self reference handed to each SwitchingProvider, so that provider can reach the module
     * fields and the context.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * These three are set in initialize and wrapped in DoubleCheck, so each yields one instance
     * per component.
     */
    private Provider<SuggestedLessonHelper> provideSuggestedLessonHelperProvider;

    private Provider<HubNavigationActions> provideNavigationActionsProvider;

    private Provider<AnalyticsEventBus> provideDataUpdateEventBusProvider;

    private AppComponentImpl(ApiProvider sketchARapiModuleParam,
        AnalyticsModule analyticsModuleParam, SketchARDatabaseProvider sketcharDatabaseModuleParam,
        BannersAdaptyModule adaptyModuleParam, GrowthPlanCodeProvider growthPlanCodeModuleParam,
        StreakProvider streakModuleParam, FileManagerProvider fileManagerModuleParam,
        VideoThumbnailsProvider videoThumbnailsHelperModuleParam,
        SaveProjectProvider saveProjectHelperModuleParam, BaseModule starsHelperModuleParam,
        SyncHelperProvider syncHelperModuleParam, EventBusModule eventBusModuleParam,
        SuggestedLessonProvider suggestedLessonHelperModuleParam,
        DiStableHolder navigationModuleParam, StreakRecorderProvider webSocketApiModuleParam,
        Context contextParam) {
      this.sketchARapiModule = sketchARapiModuleParam;
      this.analyticsModule = analyticsModuleParam;
      this.sketcharDatabaseModule = sketcharDatabaseModuleParam;
      this.adaptyModule = adaptyModuleParam;
      this.growthPlanCodeModule = growthPlanCodeModuleParam;
      this.streakModule = streakModuleParam;
      this.fileManagerModule = fileManagerModuleParam;
      this.videoThumbnailsHelperModule = videoThumbnailsHelperModuleParam;
      this.saveProjectHelperModule = saveProjectHelperModuleParam;
      this.starsHelperModule = starsHelperModuleParam;
      this.syncHelperModule = syncHelperModuleParam;
      this.eventBusModule = eventBusModuleParam;
      this.suggestedLessonHelperModule = suggestedLessonHelperModuleParam;
      this.navigationModule = navigationModuleParam;
      this.webSocketApiModule = webSocketApiModuleParam;
      this.context = contextParam;
      // Called last. The providers it creates only read the module fields and the context when
      // get() first runs, and by then every field has been assigned.
      initialize(sketchARapiModuleParam, analyticsModuleParam, sketcharDatabaseModuleParam, adaptyModuleParam, growthPlanCodeModuleParam, streakModuleParam, fileManagerModuleParam, videoThumbnailsHelperModuleParam, saveProjectHelperModuleParam, starsHelperModuleParam, syncHelperModuleParam, eventBusModuleParam, suggestedLessonHelperModuleParam, navigationModuleParam, webSocketApiModuleParam, contextParam);

    }

    /**
     * Only the three lazy providers are created here. The ids 0, 1 and 2 must stay paired with the
     * matching cases in SwitchingProvider.get and with the type arguments given below.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApiProvider sketchARapiModuleParam,
        final AnalyticsModule analyticsModuleParam,
        final SketchARDatabaseProvider sketcharDatabaseModuleParam,
        final BannersAdaptyModule adaptyModuleParam,
        final GrowthPlanCodeProvider growthPlanCodeModuleParam, final StreakProvider streakModuleParam,
        final FileManagerProvider fileManagerModuleParam,
        final VideoThumbnailsProvider videoThumbnailsHelperModuleParam,
        final SaveProjectProvider saveProjectHelperModuleParam,
        final BaseModule starsHelperModuleParam, final SyncHelperProvider syncHelperModuleParam,
        final EventBusModule eventBusModuleParam,
        final SuggestedLessonProvider suggestedLessonHelperModuleParam,
        final DiStableHolder navigationModuleParam,
        final StreakRecorderProvider webSocketApiModuleParam, final Context contextParam) {
      // DoubleCheck memoizes: the first get() runs SwitchingProvider.get under a lock, and later
      // calls return the stored value.
      this.provideSuggestedLessonHelperProvider = DoubleCheck.provider(new SwitchingProvider<SuggestedLessonHelper>(appComponentImpl, 0));
      // id 1 maps to case 1, HubNavigatorImpl exposed as HubNavigationActions.
      this.provideNavigationActionsProvider = DoubleCheck.provider(new SwitchingProvider<HubNavigationActions>(appComponentImpl, 1));
      // EventBusModule builds a new bus on every call, so this wrapper is what makes one
      // AnalyticsEventBus shared per component.
      this.provideDataUpdateEventBusProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsEventBus>(appComponentImpl, 2));
    }

    /**
     * Each public injector delegates to a private helper whose name is its own name plus 2, such
     * as injectOnBoardingActivity32. The helper returns the instance, and the public method
     * discards it.
     */
    @Override
    public void injectZeroActivity(ZeroActivity activity) {
      injectZeroActivity2(activity);
    }

    @Override
    public AnalyticsHelper getAnalyticsTracker() {
      // AnalyticsModule caches the first helper it builds from the application context, and the
      // component holds one module, so this yields one AnalyticsHelper per component.
      return analyticsModule.getAnalyticsTracker(context);
    }

    @Override
    public AnalyticsEventBus getAnalyticsEventBus() {
      // Provider id 2, so every call returns the same bus.
      return provideDataUpdateEventBusProvider.get();
    }

    @Override
    public void injectLongPaywallFragment(LongPaywallFragment fragment) {
      injectLongPaywallFragment2(fragment);
    }

    @Override
    public void injectOnBoardingViewModel(OnBoardingViewModel viewModel) {
      injectOnBoardingViewModel2(viewModel);
    }

    @Override
    public void injectPaywallBanner(PaywallBanner banner) {
      injectPaywallBanner2(banner);
    }

    @Override
    public void injectSketcharIODeeplinkActivity(SketcharIODeeplinkActivity sketcharIODeeplinkActivity) {
      injectSketcharIODeeplinkActivity2(sketcharIODeeplinkActivity);
    }

    @Override
    public void injectOnBoardingActivity3(OnBoardingActivity3 activity) {
      injectOnBoardingActivity32(activity);
    }

    @Override
    public SuggestedLessonHelper getSuggestedLessonHelper() {
      // Provider id 0; injectOnBoardingActivity32 receives this same cached instance.
      return provideSuggestedLessonHelperProvider.get();
    }

    @Override
    public void injectAuthorisationHelper(AuthorisationHelper authorisationHelper) {
      injectAuthorisationHelper2(authorisationHelper);
    }

    @Override
    public void injectFireBaseMessageService(FireBaseMessageService fireBaseService) {
      // The only injector without a private helper here: it sets just the SketchARApi, through a
      // static method of FireBaseMessageServiceMembersInjector.
      FireBaseMessageServiceMembersInjector.injectSketchARApi(fireBaseService, getSketchARApi());
    }

    @Override
    public void injectNewArtworkActivity(NewArtworkActivity activity) {
      injectNewArtworkActivity2(activity);
    }

    @Override
    public void injectBrowserActivity(final BrowserActivity activity) {
      injectBrowserActivity2(activity);
    }

    @Override
    public void injectBrowserStoriesActivity(BrowserStoriesActivity activity) {
      injectBrowserStoriesActivity2(activity);
    }

    @Override
    public void injectZipService(SyncZipService zippingSketchService) {
      injectZipService2(zippingSketchService);
    }

    @Override
    public void injectMediaService(SyncMediaService zippingSketchService) {
      injectMediaService2(zippingSketchService);
    }

    @Override
    public MediaFileManager getMediaFileManager() {
      // Nothing is cached at this level; each call asks FileManagerProvider again with the
      // component's context.
      return fileManagerModule.getSketchaARFileManager(context);
    }

    @Override
    public SyncHelper getSyncHelper() {
      // The arguments are evaluated left to right, so each call fetches the Kotlin API, the Java
      // API and the file manager before SyncHelperProvider runs.
      return syncHelperModule.getSyncHelper(context, getSketchARApiKotlin(), getSketchARApi(), getMediaFileManager());
    }

    @Override
    public void injectWhereToPostActivity(WhereToPostActivity whereToPostActivity) {
      injectWhereToPostActivity2(whereToPostActivity);
    }

    @Override
    public void injectArtworkInfoFragment(ArtworkInfoFragment artworkInfoFragment) {
      injectArtworkInfoFragment2(artworkInfoFragment);
    }

    @Override
    public void injectUploadEntryToContestWorker(UploadEntryToContestWorker uploadEntryToContestWorker) {
      injectUploadEntryToContestWorker2(uploadEntryToContestWorker);
    }

    @Override
    public void injectPictureEditActivity(PictureEditActivity pictureEditActivity) {
      injectPictureEditActivity2(pictureEditActivity);
    }

    @Override
    public SketchARApi getSketchARApi() {
      // Both API getters use the same ApiProvider and context, each through its own method.
      return sketchARapiModule.getSketchARApi(context);
    }

    @Override
    public SketchARApiKotlin getSketchARApiKotlin() {
      return sketchARapiModule.getSketchARApiKotlin(context);
    }

    @Override
    public ThumbnailGenerator getThumbnailGenerator() {
      // Requests a file manager through getMediaFileManager each time the generator is requested.
      return videoThumbnailsHelperModule.getVideoThumbnailsHelper(getMediaFileManager());
    }

    @Override
    public void injectCanvasSizeSelectActivity(CanvasSizeSelectActivity canvasSizeSelectActivity) {
      injectCanvasSizeSelectActivity2(canvasSizeSelectActivity);
    }

    @Override
    public SketchARDatabase getSketchARDatabase() {
      // The database comes from SketchARDatabaseProvider with the application context.
      return sketcharDatabaseModule.getDatabase(context);
    }

    @Override
    public SaveProjectHelper getSaveProjectHelper() {
      // Needs both the context and a file manager fetched on the spot.
      return saveProjectHelperModule.getSaveProjectHelper(context, getMediaFileManager());
    }

    @Override
    public StreakHelper getStreakHelper() {
      // Takes no context. The injectors below call streakModule directly, which is the same call
      // this getter makes.
      return streakModule.getStreakHelper();
    }

    @Override
    public void injectGrowthPlanActivity(GrowthPlanActivity activity) {
      injectGrowthPlanActivity2(activity);
    }

    @Override
    public GrowthPlanCodeHelper getGrowthPlanCodeHelper() {
      // The injectors call growthPlanCodeModule directly as well, with the same result as this
      // getter.
      return growthPlanCodeModule.getGrowthPlanCodeHelper();
    }

    @Override
    public void injectGrowthPlanViewModel(GrowthPlanViewModel viewModel) {
      injectGrowthPlanViewModel2(viewModel);
    }

    @Override
    public void injectAlbumActivity(AlbumActivity albumActivity) {
      injectAlbumActivity2(albumActivity);
    }

    @Override
    public void injectCreateAlbumActivity(CreateAlbumActivity createAlbumActivity) {
      injectCreateAlbumActivity2(createAlbumActivity);
    }

    @Override
    public void injectMainViewModel(MainViewModel mainViewModel) {
      injectMainViewModel2(mainViewModel);
    }

    @Override
    public void injectPopupManager(PopupManager popupManager) {
      injectPopupManager2(popupManager);
    }

    @Override
    public void injectPaywallFragment(PaywallFragment fragment) {
      injectPaywallFragment2(fragment);
    }

    @Override
    public void injectPaywallActivity(PaywallActivity paywallActivity) {
      injectPaywallActivity2(paywallActivity);
    }

    @Override
    public void injectFeatureBasedPaywallFragment(FeatureBasedPaywallFragment fragment) {
      injectFeatureBasedPaywallFragment2(fragment);
    }

    @Override
    public void injectBuyProVersionFragment(BuyProVersionFragment fragment) {
      injectBuyProVersionFragment2(fragment);
    }

    @Override
    public void injectBuyProVersion2Fragment(BuyProVersion2Fragment fragment) {
      injectBuyProVersion2Fragment2(fragment);
    }

    @Override
    public void injectBuyProVersionGiftBoxFragment(BuyProVersionGiftBoxFragment fragment) {
      injectBuyProVersionGiftBoxFragment2(fragment);
    }

    @Override
    public void injectBuyProLimitedFragment(BuyProLimitedFragment fragment) {
      injectBuyProLimitedFragment2(fragment);
    }

    @Override
    public void injectBuyProOfferFragment(BuyProOfferFragment fragment) {
      injectBuyProOfferFragment2(fragment);
    }

    @Override
    public void injectBuyProVersionLimitedFragment2(BuyProVersionLimitedFragment2 fragment) {
      injectBuyProVersionLimitedFragment22(fragment);
    }

    @Override
    public void injectBuyProVersionLongFragment(BuyProVersionLongFragment fragment) {
      injectBuyProVersionLongFragment2(fragment);
    }

    @Override
    public void injectBuyProVersionLongFragment2(BuyProVersionLongFragment2 fragment) {
      injectBuyProVersionLongFragment22(fragment);
    }

    @Override
    public void injectContestEntryViewHolder(ContestEntryAdapter.ContestEntryViewHolder viewHolder) {
      injectContestEntryViewHolder2(viewHolder);
    }

    @Override
    public WebSocketApi getWebSocketApi() {
      // The WebSocketApi binding is whatever StreakRecorderProvider.createStreakRecorder returns
      // for the context.
      return webSocketApiModule.createStreakRecorder(context);
    }

    @Override
    public void injectOfferBannerView(OfferBannerView view) {
      injectOfferBannerView2(view);
    }

    @Override
    public void injectUploadEntryToCollectionWorker(UploadEntryToCollectionWorker worker) {
      injectUploadEntryToCollectionWorker2(worker);
    }

    @Override
    public void injectGetInstallTokenWorker(GetInstallTokenWorker worker) {
      injectGetInstallTokenWorker2(worker);
    }

    @Override
    public void injectAchievementsActivity(AchievementsActivity worker) {
      injectAchievementsActivity2(worker);
    }

    @Override
    public void injectChooseAlbumCoverActivity(ChooseAlbumCoverActivity activity) {
      injectChooseAlbumCoverActivity2(activity);
    }

    @Override
    public void injectGameActivity(GameActivity gameActivity) {
      injectGameActivity2(gameActivity);
    }

    /**
     * Backing field for analyticsTracker(); it is read and written only inside that synchronized
     * method.
     */
    private AnalyticsTracker analyticsTracker;

    /** Made on first use from the application context; later calls return the same tracker. */
    @Override
    public synchronized AnalyticsTracker analyticsTracker() {
      // The lock on the component makes the null check and the creation one step, so concurrent
      // first calls still build a single tracker.
      if (analyticsTracker == null) {
        analyticsTracker = new AnalyticsTracker(context.getApplicationContext());
      }
      return analyticsTracker;
    }

    @Override
    public StarsHelper getStarsHelper() {
      // BaseModule receives a freshly fetched Kotlin API along with the context.
      return starsHelperModule.getStarsHelper(getSketchARApiKotlin(), context);
    }

    @Override
    public void injectPasskeyHelper(PasskeyHelper passkeyHelper) {
      injectPasskeyHelper2(passkeyHelper);
    }

    @Override
    public void injectTrialCheckWorker(TrialCheckWorker worker) {
      injectTrialCheckWorker2(worker);
    }

    /**
     * sketchARApiKotlinBase and sketchARApiKotlin are filled by two separate getSketchARApiKotlin
     * calls.
     */
    private ZeroActivity injectZeroActivity2(ZeroActivity instance) {
      instance.sketchARApiKotlinBase = getSketchARApiKotlin();
      instance.sketchARApiKotlin = getSketchARApiKotlin();
      instance.sketchaARFileManager = getMediaFileManager();
      return instance;
    }

    private LongPaywallFragment injectLongPaywallFragment2(LongPaywallFragment instance) {
      // LongPaywallFragment's analyticsHelper receives the AnalyticsTracker from
      // analyticsTracker(), not the AnalyticsHelper.
      instance.analyticsHelper = analyticsTracker();
      instance.sketchARApiKotlin = getSketchARApiKotlin();
      instance.starsHelper = getStarsHelper();
      return instance;
    }

    private OnBoardingViewModel injectOnBoardingViewModel2(OnBoardingViewModel instance) {
      instance.analyticsHelper = analyticsTracker();
      return instance;
    }

    private PaywallBanner injectPaywallBanner2(PaywallBanner instance) {
      instance.analyticsHelper = analyticsTracker();
      return instance;
    }

    private SketcharIODeeplinkActivity injectSketcharIODeeplinkActivity2(
        SketcharIODeeplinkActivity instance) {
      instance.sketchARApiKotlin = getSketchARApiKotlin();
      return instance;
    }

    private OnBoardingActivity3 injectOnBoardingActivity32(OnBoardingActivity3 instance) {
      instance.sketchARApiKotlinBase = getSketchARApiKotlin();
      instance.analyticsHelper = analyticsTracker();
      instance.sketchARApiKotlin = getSketchARApiKotlin();
      // Reads the cached provider directly, so this is the same instance getSuggestedLessonHelper
      // returns.
      instance.suggestedLessonHelper = provideSuggestedLessonHelperProvider.get();
      return instance;
    }

    private AuthorisationHelper injectAuthorisationHelper2(AuthorisationHelper instance) {
      instance.sketchARApiKotlin = getSketchARApiKotlin();
      instance.sketchARApi = getSketchARApi();
      instance.analyticsHelper = analyticsTracker();
      instance.growthPlanCodeHelper = growthPlanCodeModule.getGrowthPlanCodeHelper();
      // The WebSocketApi comes from StreakRecorderProvider, as in getWebSocketApi.
      instance.webSocketApi = getWebSocketApi();
      return instance;
    }

    private NewArtworkActivity injectNewArtworkActivity2(NewArtworkActivity instance) {
      instance.sketchARApiKotlinBase = getSketchARApiKotlin();
      instance.analyticsHelper = analyticsTracker();
      return instance;
    }

    private BrowserActivity injectBrowserActivity2(BrowserActivity instance) {
      instance.sketchARApiKotlinBase = getSketchARApiKotlin();
      return instance;
    }

    private BrowserStoriesActivity injectBrowserStoriesActivity2(BrowserStoriesActivity instance) {
      instance.sketchARApiKotlinBase = getSketchARApiKotlin();
      return instance;
    }

    private SyncZipService injectZipService2(SyncZipService instance) {
      instance.sketchARApiKotlin = getSketchARApiKotlin();
      instance.sketchaARFileManager = getMediaFileManager();
      return instance;
    }

    private SyncMediaService injectMediaService2(SyncMediaService instance) {
      instance.sketchARApiKotlin = getSketchARApiKotlin();
      instance.sketchaARFileManager = getMediaFileManager();
      // getThumbnailGenerator calls getMediaFileManager again, separately from the file manager
      // set just above.
      instance.videoThumbnailHelper = getThumbnailGenerator();
      return instance;
    }

    private WhereToPostActivity injectWhereToPostActivity2(WhereToPostActivity instance) {
      instance.sketchARApiKotlinBase = getSketchARApiKotlin();
      instance.analyticsHelper = analyticsTracker();
      instance.sketchARApiKotlin = getSketchARApiKotlin();
      return instance;
    }

    private ArtworkInfoFragment injectArtworkInfoFragment2(ArtworkInfoFragment instance) {
      instance.sketchARApi = getSketchARApi();
      instance.analyticsHelper = analyticsTracker();
      return instance;
    }

    private UploadEntryToContestWorker injectUploadEntryToContestWorker2(
        UploadEntryToContestWorker instance) {
      instance.sketchARApiKotlin = getSketchARApiKotlin();
      instance.sketchARApi = getSketchARApi();
      instance.analyticsHelper = analyticsTracker();
      instance.videoThumbnailHelper = getThumbnailGenerator();
      // getSyncHelper pulls in both APIs and a file manager on each call, so this worker's
      // injection runs that whole chain.
      instance.syncHelper = getSyncHelper();
      return instance;
    }

    private PictureEditActivity injectPictureEditActivity2(PictureEditActivity instance) {
      instance.sketchARApiKotlinBase = getSketchARApiKotlin();
      instance.sketchARApi = getSketchARApi();
      instance.sketchARApiKotlin = getSketchARApiKotlin();
      instance.analyticsHelper = analyticsTracker();
      instance.sketchaARFileManager = getMediaFileManager();
      return instance;
    }

    private CanvasSizeSelectActivity injectCanvasSizeSelectActivity2(
        CanvasSizeSelectActivity instance) {
      instance.sketchARApiKotlinBase = getSketchARApiKotlin();
      return instance;
    }

    private GrowthPlanActivity injectGrowthPlanActivity2(GrowthPlanActivity instance) {
      instance.sketchARApiKotlinBase = getSketchARApiKotlin();
      instance.sketchARApiKotlin = getSketchARApiKotlin();
      instance.analyticsHelper = analyticsTracker();
      instance.growthPlanCodeHelper = growthPlanCodeModule.getGrowthPlanCodeHelper();
      instance.streakHelper = streakModule.getStreakHelper();
      return instance;
    }

    private GrowthPlanViewModel injectGrowthPlanViewModel2(GrowthPlanViewModel instance) {
      instance.analyticsHelper = analyticsTracker();
      instance.growthPlanCodeHelper = growthPlanCodeModule.getGrowthPlanCodeHelper();
      instance.streakHelper = streakModule.getStreakHelper();
      return instance;
    }

    private AlbumActivity injectAlbumActivity2(AlbumActivity instance) {
      instance.sketchARApiKotlinBase = getSketchARApiKotlin();
      instance.sketchARApi = getSketchARApi();
      instance.analyticsHelper = analyticsTracker();
      return instance;
    }

    private CreateAlbumActivity injectCreateAlbumActivity2(CreateAlbumActivity instance) {
      instance.sketchARApiKotlinBase = getSketchARApiKotlin();
      instance.sketchARApi = getSketchARApi();
      instance.sketchARApiKotlin = getSketchARApiKotlin();
      instance.analyticsHelper = analyticsTracker();
      return instance;
    }

    private MainViewModel injectMainViewModel2(MainViewModel instance) {
      // MainViewModel's field is named repository, and it receives the Kotlin API.
      instance.repository = getSketchARApiKotlin();
      return instance;
    }

    private PopupManager injectPopupManager2(PopupManager instance) {
      // PopupManager's field is set through a static setter of PopupManagerFactory rather than by
      // direct assignment.
      PopupManagerFactory.injectStreakHelper(instance, streakModule.getStreakHelper());
      return instance;
    }

    /**
     * Injects a PaywallFragment; the public injectPaywallFragment calls it.
     */
    private PaywallFragment injectPaywallFragment2(PaywallFragment instance) {
      instance.analyticsHelper = analyticsTracker();
      // BannersAdaptyModule builds a new helper whenever its field is null, so this fragment and
      // OfferBannerView each get whatever that call returns.
      instance.bannersAdaptyHelper = adaptyModule.getBannersAdaptyHelper();
      return instance;
    }

    private PaywallActivity injectPaywallActivity2(PaywallActivity instance) {
      instance.sketchARApiKotlinBase = getSketchARApiKotlin();
      instance.analyticsHelper = analyticsTracker();
      return instance;
    }

    private FeatureBasedPaywallFragment injectFeatureBasedPaywallFragment2(
        FeatureBasedPaywallFragment instance) {
      instance.analyticsHelper = analyticsTracker();
      return instance;
    }

    private BuyProVersionFragment injectBuyProVersionFragment2(BuyProVersionFragment instance) {
      instance.analyticsHelper = analyticsTracker();
      return instance;
    }

    private BuyProVersion2Fragment injectBuyProVersion2Fragment2(BuyProVersion2Fragment instance) {
      instance.analyticsHelper = analyticsTracker();
      return instance;
    }

    private BuyProVersionGiftBoxFragment injectBuyProVersionGiftBoxFragment2(
        BuyProVersionGiftBoxFragment instance) {
      instance.analyticsHelper = analyticsTracker();
      return instance;
    }

    private BuyProLimitedFragment injectBuyProLimitedFragment2(BuyProLimitedFragment instance) {
      instance.analyticsHelper = analyticsTracker();
      return instance;
    }

    private BuyProOfferFragment injectBuyProOfferFragment2(BuyProOfferFragment instance) {
      instance.analyticsHelper = analyticsTracker();
      return instance;
    }

    private BuyProVersionLimitedFragment2 injectBuyProVersionLimitedFragment22(
        BuyProVersionLimitedFragment2 instance) {
      instance.analyticsHelper = analyticsTracker();
      return instance;
    }

    private BuyProVersionLongFragment injectBuyProVersionLongFragment2(
        BuyProVersionLongFragment instance) {
      // Unlike the other paywall fragments, this one receives the AnalyticsHelper from
      // getAnalyticsTracker(), so its field type is AnalyticsHelper.
      instance.analyticsHelper = getAnalyticsTracker();
      return instance;
    }

    private BuyProVersionLongFragment2 injectBuyProVersionLongFragment22(
        BuyProVersionLongFragment2 instance) {
      instance.analyticsHelper = analyticsTracker();
      return instance;
    }

    private ContestEntryAdapter.ContestEntryViewHolder injectContestEntryViewHolder2(
        ContestEntryAdapter.ContestEntryViewHolder instance) {
      instance.sketchARApi = getSketchARApi();
      instance.analyticsHelper = analyticsTracker();
      return instance;
    }

    private OfferBannerView injectOfferBannerView2(OfferBannerView instance) {
      instance.analyticsHelper = analyticsTracker();
      // Same two dependencies as PaywallFragment, each fetched with its own call.
      instance.bannersAdaptyHelper = adaptyModule.getBannersAdaptyHelper();
      return instance;
    }

    private UploadEntryToCollectionWorker injectUploadEntryToCollectionWorker2(
        UploadEntryToCollectionWorker instance) {
      instance.sketchARApiKotlin = getSketchARApiKotlin();
      instance.sketchARApi = getSketchARApi();
      instance.analyticsHelper = analyticsTracker();
      instance.videoThumbnailHelper = getThumbnailGenerator();
      return instance;
    }

    private GetInstallTokenWorker injectGetInstallTokenWorker2(GetInstallTokenWorker instance) {
      instance.sketchARApi = getSketchARApi();
      instance.sketchARApiKotlin = getSketchARApiKotlin();
      return instance;
    }

    private AchievementsActivity injectAchievementsActivity2(AchievementsActivity instance) {
      instance.sketchARApiKotlinBase = getSketchARApiKotlin();
      instance.analyticsHelper = analyticsTracker();
      return instance;
    }

    private ChooseAlbumCoverActivity injectChooseAlbumCoverActivity2(
        ChooseAlbumCoverActivity instance) {
      instance.sketchARApiKotlinBase = getSketchARApiKotlin();
      instance.sketchARApi = getSketchARApi();
      return instance;
    }

    private GameActivity injectGameActivity2(GameActivity instance) {
      instance.sketchARApiKotlinBase = getSketchARApiKotlin();
      instance.analyticsHelper = analyticsTracker();
      instance.streakHelper = streakModule.getStreakHelper();
      return instance;
    }

    private PasskeyHelper injectPasskeyHelper2(PasskeyHelper instance) {
      instance.sketchARApiKotlin = getSketchARApiKotlin();
      return instance;
    }

    private TrialCheckWorker injectTrialCheckWorker2(TrialCheckWorker instance) {
      instance.sketchARApiKotlin = getSketchARApiKotlin();
      instance.analyticsHelper = analyticsTracker();
      return instance;
    }

    /**
     * A single Provider class serves all three lazy bindings, and the id chooses which one get()
     * builds. It is only ever reached through the DoubleCheck wrappers, so each case runs once per
     * component.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The unchecked cast below relies on initialize pairing each id with its matching type
        // argument; a mismatch would only surface as a ClassCastException where the value is used.
        switch (id) {
          case 0: // gartevo.sketchar.hub.SuggestedLessonHelper 
          // Uses the component's stored BaseApplication as the context.
          return (T) appComponentImpl.suggestedLessonHelperModule.getSuggestedLessonHelper(appComponentImpl.context);

          case 1: // gartevo.sketchar.navigation.HubNavigationActions 
          // Built directly without a module. The cast relies on HubNavigatorImpl being a
          // HubNavigationActions.
          return (T) (new HubNavigatorImpl());

          case 2: // gartevo.sketchar.events.AnalyticsEventBus 
          // Builds a new bus; the DoubleCheck wrapper around this provider caches it.
          return (T) appComponentImpl.eventBusModule.provideDataUpdateEventBus();

          // Only ids 0, 1 and 2 are created in initialize, so any other id means the ids there and
          // these cases have drifted apart.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
