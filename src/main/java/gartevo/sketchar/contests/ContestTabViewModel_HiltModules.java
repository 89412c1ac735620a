/*
 * Registers ContestTabViewModel with Hilt's view model support through two Dagger modules that
 * must use the same string key. KeyModule, installed in the activity-retained component, adds the
 * class name to the key set. BindsModule, installed in the view model component, puts the view
 * model into the map under that name. If the two strings drift apart, lookup by key no longer
 * finds the view model.
 */
package gartevo.sketchar.contests;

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

@OriginatingElement(
    topLevelClass = ContestTabViewModel.class
)
public final class ContestTabViewModel_HiltModules {
  /**
   * Serves only as a holder for the nested modules, so it cannot be instantiated.
   */
  private ContestTabViewModel_HiltModules() {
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

      return "gartevo.sketchar.contests.ContestTabViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("gartevo.sketchar.contests.ContestTabViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ContestTabViewModel vm);
  }
}
