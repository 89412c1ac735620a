/*
 * Builds a SketchARDatabaseHelper from a Context. get() takes a Context from the stored provider
 * and passes it to the static provideSketchARDatabaseHelper, which calls HiltDaggerBridge.INSTANCE
 * and rejects null. Unlike the field-free bridge factories, this one holds a provider, so create()
 * makes a new factory each time.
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

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HiltDaggerBridge_ProvideSketchARDatabaseHelperFactory implements Factory<SketchARDatabaseHelper> {
  private final Provider<Context> contextProvider;

  public HiltDaggerBridge_ProvideSketchARDatabaseHelperFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SketchARDatabaseHelper get() {
    // The Context is fetched on every get(), before the bridge is called.
    return provideSketchARDatabaseHelper(contextProvider.get());
  }

  public static HiltDaggerBridge_ProvideSketchARDatabaseHelperFactory create(
      Provider<Context> contextProvider) {
    return new HiltDaggerBridge_ProvideSketchARDatabaseHelperFactory(contextProvider);
  }

  public static SketchARDatabaseHelper provideSketchARDatabaseHelper(Context context) {
    return Preconditions.checkNotNullFromProvides(HiltDaggerBridge.INSTANCE.provideSketchARDatabaseHelper(context));
  }
}
