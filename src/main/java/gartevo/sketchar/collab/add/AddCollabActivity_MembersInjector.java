/*
 * Fills the injectable fields of an AddCollabActivity from four Dagger providers. injectMembers
 * takes one value from each provider and hands the base-class field to
 * BaseBaseActivity_MembersInjector. It then writes the activity's own three fields through the
 * static inject methods, which a component can also call directly with values it already holds.
 * The fields are plain assignments with no null check, so the activity must be injected before it
 * reads any of them.
 */
package gartevo.sketchar.collab.add;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.application.BaseBaseActivity_MembersInjector;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class AddCollabActivity_MembersInjector implements MembersInjector<AddCollabActivity> {
  /**
   * Feeds the field declared on the base activity rather than one on AddCollabActivity. It is kept
   * apart from sketchARApiKotlinProvider even though both yield SketchARApiKotlin, so the two
   * fields can receive different bindings.
   */
  private final Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARDatabaseHelper> databaseProvider;

  public AddCollabActivity_MembersInjector(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> databaseProvider) {
    this.sketchARApiKotlinBaseProvider = sketchARApiKotlinBaseProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.databaseProvider = databaseProvider;
  }

  public static MembersInjector<AddCollabActivity> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> databaseProvider) {
    return new AddCollabActivity_MembersInjector(sketchARApiKotlinBaseProvider, sketchARApiKotlinProvider, analyticsHelperProvider, databaseProvider);
  }

  @Override
  public void injectMembers(AddCollabActivity instance) {
    // The base-class field is set first, then the subclass fields in declaration order. Each get()
    // is called only here, so a provider that throws leaves every later field unset.
    BaseBaseActivity_MembersInjector.injectSketchARApiKotlinBase(instance, sketchARApiKotlinBaseProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectDatabase(instance, databaseProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.collab.add.AddCollabActivity.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(AddCollabActivity instance,
      SketchARApiKotlin sketchARApiKotlin) {
    // A direct assignment needs the field to be non-private and visible from this package.
    // InjectedFieldSignature records which field this method writes.
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  @InjectedFieldSignature("gartevo.sketchar.collab.add.AddCollabActivity.analyticsHelper")
  public static void injectAnalyticsHelper(AddCollabActivity instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.collab.add.AddCollabActivity.database")
  public static void injectDatabase(AddCollabActivity instance, SketchARDatabaseHelper database) {
    instance.database = database;
  }
}
