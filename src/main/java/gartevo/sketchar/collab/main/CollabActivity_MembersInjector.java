/*
 * Fills the dependency fields of a CollabActivity that the activity does not construct itself,
 * following Dagger's members-injection contract. The static create method wraps seven providers in
 * an injector. Nothing is fetched from them until injectMembers runs. That method takes one value
 * from each provider and hands it to a static inject method that writes a single field. The field
 * declared on the base activity is written through BaseBaseActivity_MembersInjector, and the
 * activity's own fields through the inject methods below.
 */
package gartevo.sketchar.collab.main;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.application.BaseBaseActivity_MembersInjector;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.main.banner.BannersAdaptyHelper;
import gartevo.sketchar.projects.projects.OpenProjectHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CollabActivity_MembersInjector implements MembersInjector<CollabActivity> {
  // Feeds the SketchARApiKotlin field declared on the base activity. It is kept apart from
  // sketchARApiKotlinProvider, so the base field and the subclass field get their values from
  // separate get() calls.
  private final Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider;

  private final Provider<CollabViewModel> collabViewModelProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARDatabaseHelper> databaseProvider;

  private final Provider<OpenProjectHelper> openProjectHelperProvider;

  // Feeds the activity's own sketchARApiKotlin field, not the base-class one.
  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<BannersAdaptyHelper> bannersAdaptyHelperProvider;

  // The base-class field is set before the subclass fields, and each provider is asked exactly
  // once per call, so an unscoped binding yields a fresh object on every injection. If a provider
  // throws, the fields written before it stay set and the later ones are left untouched.
  @Override
  public void injectMembers(CollabActivity instance) {
    BaseBaseActivity_MembersInjector.injectSketchARApiKotlinBase(instance, sketchARApiKotlinBaseProvider.get());
    injectCollabViewModel(instance, collabViewModelProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectDatabase(instance, databaseProvider.get());
    injectOpenProjectHelper(instance, openProjectHelperProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectBannersAdaptyHelper(instance, bannersAdaptyHelperProvider.get());
  }

  // Only stores the providers. The parameter order here must match create and the call inside it,
  // since all arguments are positional. The first and sixth share the SketchARApiKotlin type, so
  // swapping them still compiles but crosses the base and subclass fields.
  public CollabActivity_MembersInjector(Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<CollabViewModel> collabViewModelProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> databaseProvider,
      Provider<OpenProjectHelper> openProjectHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<BannersAdaptyHelper> bannersAdaptyHelperProvider) {
    this.sketchARApiKotlinBaseProvider = sketchARApiKotlinBaseProvider;
    this.collabViewModelProvider = collabViewModelProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.databaseProvider = databaseProvider;
    this.openProjectHelperProvider = openProjectHelperProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.bannersAdaptyHelperProvider = bannersAdaptyHelperProvider;
  }

  // Static entry point used in place of the constructor; it returns a new injector on every call.
  public static MembersInjector<CollabActivity> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<CollabViewModel> collabViewModelProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> databaseProvider,
      Provider<OpenProjectHelper> openProjectHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<BannersAdaptyHelper> bannersAdaptyHelperProvider) {
    return new CollabActivity_MembersInjector(sketchARApiKotlinBaseProvider, collabViewModelProvider, analyticsHelperProvider, databaseProvider, openProjectHelperProvider, sketchARApiKotlinProvider, bannersAdaptyHelperProvider);
  }

  // Each static inject method assigns one field directly, which compiles only while that field in
  // CollabActivity is not private. The annotation string names the field being written, so it has
  // to follow any rename of that field.
  @InjectedFieldSignature("gartevo.sketchar.collab.main.CollabActivity.analyticsHelper")
  public static void injectAnalyticsHelper(CollabActivity instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.collab.main.CollabActivity.bannersAdaptyHelper")
  public static void injectBannersAdaptyHelper(CollabActivity instance,
      BannersAdaptyHelper bannersAdaptyHelper) {
    instance.bannersAdaptyHelper = bannersAdaptyHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.collab.main.CollabActivity.collabViewModel")
  public static void injectCollabViewModel(CollabActivity instance,
      CollabViewModel collabViewModel) {
    instance.collabViewModel = collabViewModel;
  }

  @InjectedFieldSignature("gartevo.sketchar.collab.main.CollabActivity.database")
  public static void injectDatabase(CollabActivity instance, SketchARDatabaseHelper database) {
    instance.database = database;
  }

  @InjectedFieldSignature("gartevo.sketchar.collab.main.CollabActivity.openProjectHelper")
  public static void injectOpenProjectHelper(CollabActivity instance,
      OpenProjectHelper openProjectHelper) {
    instance.openProjectHelper = openProjectHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.collab.main.CollabActivity.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(CollabActivity instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }
}
