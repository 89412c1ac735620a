/*
 * Registers ExploreViewModel with Hilt through two modules. BindsModule, installed in
 * ViewModelComponent, puts the view model into a map of ViewModel keyed by its fully qualified
 * class name. KeyModule, installed in ActivityRetainedComponent, adds the same string to the key
 * set. Both strings must be identical for the key and the map binding to name the same entry.
 */
package gartevo.sketchar.explorev3;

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
    topLevelClass = ExploreViewModel.class
)
public final class ExploreViewModel_HiltModules {
  private ExploreViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("gartevo.sketchar.explorev3.ExploreViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ExploreViewModel vm);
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
      return "gartevo.sketchar.explorev3.ExploreViewModel";
    }
  }
}
