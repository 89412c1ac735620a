/*
 * Exposes the SketchARDatabase from HiltDaggerBridge.INSTANCE.provideSketchARDatabase as a Dagger
 * Factory. get() is routed through the static provideSketchARDatabase and its null check.
 */
package gartevo.sketchar.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.database.table.room.SketchARDatabase;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HiltDaggerBridge_ProvideSketchARDatabaseFactory implements Factory<SketchARDatabase> {
  // Each call reaches the bridge again; whether the same database object comes back depends on the
  // bridge.
  @Override
  public SketchARDatabase get() {
    return provideSketchARDatabase();
  }

  public static HiltDaggerBridge_ProvideSketchARDatabaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SketchARDatabase provideSketchARDatabase() {
    return Preconditions.checkNotNullFromProvides(HiltDaggerBridge.INSTANCE.provideSketchARDatabase());
  }

  // Lazily created shared factory; sharing works because the class has no fields.
  private static final class InstanceHolder {
    private static final HiltDaggerBridge_ProvideSketchARDatabaseFactory INSTANCE = new HiltDaggerBridge_ProvideSketchARDatabaseFactory();
  }
}
