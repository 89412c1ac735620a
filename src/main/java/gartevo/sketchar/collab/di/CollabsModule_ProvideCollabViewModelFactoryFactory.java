/*
 * Dagger factory that assembles the CollabViewModelFactory used to build CollabViewModel. It draws
 * on five providers: a database helper, the SketchARApiKotlin service, the ComponentActivity, a
 * LeadersHelper and a BannersAdaptyHelper. It passes the resolved values to
 * CollabsModule.provideCollabViewModelFactory. LeadersHelper is the type that
 * CollabsModule_ProvideLeadersHelperFactory yields, so building this factory pulls in the leaders
 * chain of repository, DAO and API. A null module result becomes a NullPointerException through
 * checkNotNullFromProvides.
 */
package gartevo.sketchar.collab.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.collab.main.CollabViewModelFactory;
import gartevo.sketchar.contests.LeadersHelper;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.main.banner.BannersAdaptyHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CollabsModule_ProvideCollabViewModelFactoryFactory implements Factory<CollabViewModelFactory> {
  private final CollabsModule module;

  private final Provider<SketchARDatabaseHelper> dbProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<ComponentActivity> activityProvider;

  // Resolving this provider may itself build a LeadersRepository and a ChallengeLeaderDao, since
  // those are the inputs of the LeadersHelper binding in this module.
  private final Provider<LeadersHelper> leadersHelperProvider;

  // Supplies banner support to the view-model factory. It is the last argument in both the
  // constructor and the module method.
  private final Provider<BannersAdaptyHelper> bannersAdaptyHelperProvider;

  public CollabsModule_ProvideCollabViewModelFactoryFactory(CollabsModule module,
      Provider<SketchARDatabaseHelper> dbProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<ComponentActivity> activityProvider,
      Provider<LeadersHelper> leadersHelperProvider,
      Provider<BannersAdaptyHelper> bannersAdaptyHelperProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.activityProvider = activityProvider;
    this.leadersHelperProvider = leadersHelperProvider;
    this.bannersAdaptyHelperProvider = bannersAdaptyHelperProvider;
  }

  @Override
  public CollabViewModelFactory get() {
    // The six values are resolved in argument order on every call. A provider that throws leaves
    // the later providers unasked and no factory built.
    return provideCollabViewModelFactory(module, dbProvider.get(), sketchARApiKotlinProvider.get(), activityProvider.get(), leadersHelperProvider.get(), bannersAdaptyHelperProvider.get());
  }

  // This stores the providers without resolving any of them. The argument order must match the
  // constructor, because that is the order the fields are filled in.
  public static CollabsModule_ProvideCollabViewModelFactoryFactory create(CollabsModule module,
      Provider<SketchARDatabaseHelper> dbProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<ComponentActivity> activityProvider,
      Provider<LeadersHelper> leadersHelperProvider,
      Provider<BannersAdaptyHelper> bannersAdaptyHelperProvider) {
    return new CollabsModule_ProvideCollabViewModelFactoryFactory(module, dbProvider, sketchARApiKotlinProvider, activityProvider, leadersHelperProvider, bannersAdaptyHelperProvider);
  }

  // A component that already holds all five dependencies can call this directly. Only the null
  // check is added around the module call.
  public static CollabViewModelFactory provideCollabViewModelFactory(CollabsModule instance,
      SketchARDatabaseHelper db, SketchARApiKotlin sketchARApiKotlin, ComponentActivity activity,
      LeadersHelper leadersHelper, BannersAdaptyHelper bannersAdaptyHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideCollabViewModelFactory(db, sketchARApiKotlin, activity, leadersHelper, bannersAdaptyHelper));
  }
}
