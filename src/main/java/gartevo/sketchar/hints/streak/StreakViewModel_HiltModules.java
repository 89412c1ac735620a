/*
 * Registers StreakViewModel with Hilt's view model lookup through two modules that share one key,
 * the class's fully qualified name.
 */
package gartevo.sketchar.hints.streak;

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
    topLevelClass = StreakViewModel.class
)
public final class StreakViewModel_HiltModules {
  /**
   * Private constructor: the outer class only holds the two modules and is never instantiated.
   */
  private StreakViewModel_HiltModules() {
  }

  /**
   * Installed in the ViewModelComponent, this module puts StreakViewModel into the map of
   * ViewModel bindings under that name string.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("gartevo.sketchar.hints.streak.StreakViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(StreakViewModel vm);
  }

  /**
   * Installed in the ActivityRetainedComponent, this module adds the same string to the key set.
   * The two strings must stay identical, or the key set and the map entry stop matching and the
   * view model can no longer be found by name.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "gartevo.sketchar.hints.streak.StreakViewModel";
    }
  }
}
