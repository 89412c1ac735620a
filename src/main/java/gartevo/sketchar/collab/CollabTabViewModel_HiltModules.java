/*
 * Registers CollabTabViewModel with Hilt's view-model support in two halves. BindsModule puts the
 * view model into the ViewModelComponent map under its class name, and KeyModule adds the same
 * name to the key set in ActivityRetainedComponent.
 */
package gartevo.sketchar.collab;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = CollabTabViewModel.class
)
public final class CollabTabViewModel_HiltModules {
  private CollabTabViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal the string returned by KeyModule.provide; if they differ, the name in
     * the key set has no matching map entry.
     */
    @Binds
    @StringKey("gartevo.sketchar.collab.CollabTabViewModel")
    @IntoMap
    @HiltViewModelMap
    public abstract ViewModel binds(CollabTabViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Returns the fully qualified class name, which matches the StringKey on the binding above.
      return "gartevo.sketchar.collab.CollabTabViewModel";
    }
  }
}
