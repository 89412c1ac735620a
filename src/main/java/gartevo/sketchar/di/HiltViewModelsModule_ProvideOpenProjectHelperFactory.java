/*
 * Produces an OpenProjectHelper for Dagger from four dependencies: a Context, an AnalyticsHelper,
 * a SketchARDatabaseHelper and a SketchaARFileManager. Each get() pulls a value from every
 * provider in constructor order and forwards them to the static provideOpenProjectHelper. That
 * method calls HiltViewModelsModule.INSTANCE and throws if the module returns null. The qualifier
 * metadata names ApplicationContext, marking the Context dependency with that qualifier.
 */
package gartevo.sketchar.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.file.SketchaARFileManager;
import gartevo.sketchar.projects.projects.OpenProjectHelper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HiltViewModelsModule_ProvideOpenProjectHelperFactory implements Factory<OpenProjectHelper> {
  // Bound under the ApplicationContext qualifier given in the class metadata, so it supplies the
  // application-level context.
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARDatabaseHelper> sketchARDatabaseHelperProvider;

  private final Provider<SketchaARFileManager> fileManagerProvider;

  public HiltViewModelsModule_ProvideOpenProjectHelperFactory(Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> sketchARDatabaseHelperProvider,
      Provider<SketchaARFileManager> fileManagerProvider) {
    this.contextProvider = contextProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sketchARDatabaseHelperProvider = sketchARDatabaseHelperProvider;
    this.fileManagerProvider = fileManagerProvider;
  }

  @Override
  public OpenProjectHelper get() {
    // All four providers are consulted on each call, left to right; if any provider throws, the
    // module method is never reached.
    return provideOpenProjectHelper(contextProvider.get(), analyticsHelperProvider.get(), sketchARDatabaseHelperProvider.get(), fileManagerProvider.get());
  }

  public static HiltViewModelsModule_ProvideOpenProjectHelperFactory create(
      Provider<Context> contextProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> sketchARDatabaseHelperProvider,
      Provider<SketchaARFileManager> fileManagerProvider) {
    return new HiltViewModelsModule_ProvideOpenProjectHelperFactory(contextProvider, analyticsHelperProvider, sketchARDatabaseHelperProvider, fileManagerProvider);
  }

  // Callable directly with ready instances, bypassing the providers; the result passes through
  // checkNotNullFromProvides, so a null from the module becomes a NullPointerException.
  public static OpenProjectHelper provideOpenProjectHelper(Context context,
      AnalyticsHelper analyticsHelper, SketchARDatabaseHelper sketchARDatabaseHelper,
      SketchaARFileManager fileManager) {
    return Preconditions.checkNotNullFromProvides(HiltViewModelsModule.INSTANCE.provideOpenProjectHelper(context, analyticsHelper, sketchARDatabaseHelper, fileManager));
  }
}
