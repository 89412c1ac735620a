/*
 * Registers HubViewModel with Hilt's view model lookup through two modules. BindsModule maps the
 * class's fully qualified name to the view model inside ViewModelComponent. KeyModule adds the
 * same name to a key set in ActivityRetainedComponent. Both strings must stay identical for the
 * key to match the binding.
 */
package gartevo.sketchar.hub;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(topLevelClass = HubViewModel.class)
public final class HubViewModel_HiltModules {
  /**
   * The private constructor stops instantiation, because this class only groups the two nested
   * modules.
   */
  private HubViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("gartevo.sketchar.hub.HubViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(HubViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "gartevo.sketchar.hub.HubViewModel";
    }
  }
}
