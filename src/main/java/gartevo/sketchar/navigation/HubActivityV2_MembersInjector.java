/*
 * Fills the injectable fields of a HubActivityV2 from twelve providers held since construction. A
 * caller gets an injector through create or the constructor, then calls injectMembers for each
 * activity instance. injectMembers pulls one value from each provider and writes it into the
 * activity. The base-class field, handled by BaseBaseActivity_MembersInjector, is written first,
 * followed by the eleven fields of HubActivityV2 itself. Each public static inject method writes a
 * single field, so a caller can set one field without running the whole sequence.
 */
package gartevo.sketchar.navigation;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.application.BaseBaseActivity_MembersInjector;
import gartevo.sketchar.deeplinks.DeepLinkActivityEventHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.main.banner.BannersAdaptyHelper;
import gartevo.sketchar.navigation.helpers.BroadcastHelper;
import gartevo.sketchar.navigation.helpers.InitializationHelper;
import gartevo.sketchar.navigation.helpers.PopupHelper;
import gartevo.sketchar.navigation.helpers.PopupManagerHelper;
import gartevo.sketchar.navigation.helpers.SessionHelper;
import gartevo.sketchar.navigation.helpers.UploadHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HubActivityV2_MembersInjector implements MembersInjector<HubActivityV2> {
  // This provider feeds the field handled by BaseBaseActivity_MembersInjector, not one written by
  // a method of this class.
  private final Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider;

  private final Provider<NavigationActions> navigationActionsProvider;

  private final Provider<BannersAdaptyHelper> bannersAdaptyHelperProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<DeepLinkActivityEventHelper> deepLinkActivityEventHelperProvider;

  private final Provider<PopupManagerHelper> popupManagerHelperProvider;

  private final Provider<UploadHelper> uploadHelperProvider;

  private final Provider<SessionHelper> sessionHelperProvider;

  private final Provider<InitializationHelper> initializationHelperProvider;

  private final Provider<PopupHelper> popupHelperProvider;

  private final Provider<BroadcastHelper> broadcastHelperProvider;

  // This is gartevo.sketchar.navigation.ContentResolver, not android.content.ContentResolver, which
  // is why it needs no import here.
  private final Provider<ContentResolver> contentResolverProvider;

  // The constructor only stores the providers and asks none of them for a value. No helper is
  // created until injectMembers runs.
  public HubActivityV2_MembersInjector(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<NavigationActions> navigationActionsProvider,
      Provider<BannersAdaptyHelper> bannersAdaptyHelperProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DeepLinkActivityEventHelper> deepLinkActivityEventHelperProvider,
      Provider<PopupManagerHelper> popupManagerHelperProvider,
      Provider<UploadHelper> uploadHelperProvider,
      Provider<SessionHelper> sessionHelperProvider,
      Provider<InitializationHelper> initializationHelperProvider,
      Provider<PopupHelper> popupHelperProvider,
      Provider<BroadcastHelper> broadcastHelperProvider,
      Provider<ContentResolver> contentResolverProvider) {
    this.sketchARApiKotlinBaseProvider = sketchARApiKotlinBaseProvider;
    this.navigationActionsProvider = navigationActionsProvider;
    this.bannersAdaptyHelperProvider = bannersAdaptyHelperProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.deepLinkActivityEventHelperProvider = deepLinkActivityEventHelperProvider;
    this.popupManagerHelperProvider = popupManagerHelperProvider;
    this.uploadHelperProvider = uploadHelperProvider;
    this.sessionHelperProvider = sessionHelperProvider;
    this.initializationHelperProvider = initializationHelperProvider;
    this.popupHelperProvider = popupHelperProvider;
    this.broadcastHelperProvider = broadcastHelperProvider;
    this.contentResolverProvider = contentResolverProvider;
  }

  // Same as calling the constructor with these arguments in this order. It returns a new injector
  // on every call, unlike the no-argument factories in this package, which share one instance.
  public static MembersInjector<HubActivityV2> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<NavigationActions> navigationActionsProvider,
      Provider<BannersAdaptyHelper> bannersAdaptyHelperProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DeepLinkActivityEventHelper> deepLinkActivityEventHelperProvider,
      Provider<PopupManagerHelper> popupManagerHelperProvider,
      Provider<UploadHelper> uploadHelperProvider,
      Provider<SessionHelper> sessionHelperProvider,
      Provider<InitializationHelper> initializationHelperProvider,
      Provider<PopupHelper> popupHelperProvider,
      Provider<BroadcastHelper> broadcastHelperProvider,
      Provider<ContentResolver> contentResolverProvider) {
    return new HubActivityV2_MembersInjector(sketchARApiKotlinBaseProvider, navigationActionsProvider, bannersAdaptyHelperProvider, analyticsHelperProvider, deepLinkActivityEventHelperProvider, popupManagerHelperProvider, uploadHelperProvider, sessionHelperProvider, initializationHelperProvider, popupHelperProvider, broadcastHelperProvider, contentResolverProvider);
  }

  // Calls get() on every provider exactly once per call. Whether the activity receives fresh or
  // shared helpers therefore depends on how each provider is scoped, not on this method. Order
  // matters when a provider throws: fields assigned before it stay set and later fields are left
  // untouched.
  @Override
  public void injectMembers(HubActivityV2 instance) {
    // The base-class field is set before any field declared on HubActivityV2.
    BaseBaseActivity_MembersInjector.injectSketchARApiKotlinBase(instance, sketchARApiKotlinBaseProvider.get());
    injectNavigationActions(instance, navigationActionsProvider.get());
    injectBannersAdaptyHelper(instance, bannersAdaptyHelperProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectDeepLinkActivityEventHelper(instance, deepLinkActivityEventHelperProvider.get());
    injectPopupManagerHelper(instance, popupManagerHelperProvider.get());
    injectUploadHelper(instance, uploadHelperProvider.get());
    injectSessionHelper(instance, sessionHelperProvider.get());
    injectInitializationHelper(instance, initializationHelperProvider.get());
    injectPopupHelper(instance, popupHelperProvider.get());
    injectBroadcastHelper(instance, broadcastHelperProvider.get());
    // The ContentResolver field is written last and gets its value from its own provider. Several
    // helpers assigned above are also built from a ContentResolver by the helpers module. Whether
    // they hold the same object as this field depends on that provider's scope.
    injectContentResolver(instance, contentResolverProvider.get());
  }

  // Assigns the field named in the annotation directly, so that field cannot be private in
  // HubActivityV2. There is no null check, so a null argument is stored as given. The other static
  // inject methods below follow the same pattern for their own fields.
  @InjectedFieldSignature("gartevo.sketchar.navigation.HubActivityV2.navigationActions")
  public static void injectNavigationActions(HubActivityV2 instance,
      NavigationActions navigationActions) {
    instance.navigationActions = navigationActions;
  }

  @InjectedFieldSignature("gartevo.sketchar.navigation.HubActivityV2.bannersAdaptyHelper")
  public static void injectBannersAdaptyHelper(HubActivityV2 instance,
      BannersAdaptyHelper bannersAdaptyHelper) {
    instance.bannersAdaptyHelper = bannersAdaptyHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.navigation.HubActivityV2.analyticsHelper")
  public static void injectAnalyticsHelper(HubActivityV2 instance, AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.navigation.HubActivityV2.deepLinkActivityEventHelper")
  public static void injectDeepLinkActivityEventHelper(HubActivityV2 instance,
      DeepLinkActivityEventHelper deepLinkActivityEventHelper) {
    instance.deepLinkActivityEventHelper = deepLinkActivityEventHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.navigation.HubActivityV2.popupManagerHelper")
  public static void injectPopupManagerHelper(HubActivityV2 instance,
      PopupManagerHelper popupManagerHelper) {
    instance.popupManagerHelper = popupManagerHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.navigation.HubActivityV2.uploadHelper")
  public static void injectUploadHelper(HubActivityV2 instance, UploadHelper uploadHelper) {
    instance.uploadHelper = uploadHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.navigation.HubActivityV2.sessionHelper")
  public static void injectSessionHelper(HubActivityV2 instance, SessionHelper sessionHelper) {
    instance.sessionHelper = sessionHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.navigation.HubActivityV2.initializationHelper")
  public static void injectInitializationHelper(HubActivityV2 instance,
      InitializationHelper initializationHelper) {
    instance.initializationHelper = initializationHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.navigation.HubActivityV2.popupHelper")
  public static void injectPopupHelper(HubActivityV2 instance, PopupHelper popupHelper) {
    instance.popupHelper = popupHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.navigation.HubActivityV2.broadcastHelper")
  public static void injectBroadcastHelper(HubActivityV2 instance,
      BroadcastHelper broadcastHelper) {
    instance.broadcastHelper = broadcastHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.navigation.HubActivityV2.contentResolver")
  public static void injectContentResolver(HubActivityV2 instance,
      ContentResolver contentResolver) {
    instance.contentResolver = contentResolver;
  }
}
