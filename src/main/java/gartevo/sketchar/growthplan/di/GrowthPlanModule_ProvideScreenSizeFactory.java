/*
 * Supplies a kotlin Pair of two Integers, which GrowthPlanModule.provideScreenSize computes from
 * the current ComponentActivity. The activity is read from its provider on each get(), so the pair
 * is computed again on every call rather than stored here.
 */
package gartevo.sketchar.growthplan.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlin.Pair;

@ScopeMetadata("gartevo.sketchar.growthplan.di.GrowthPlanScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings(
    value = {
      "unchecked",
      "rawtypes",
      "KotlinInternal",
      "KotlinInternalInJava",
      "cast",
      "deprecation",
      "nullness:initialization.field.uninitialized"
    }
)
public final class GrowthPlanModule_ProvideScreenSizeFactory implements Factory<Pair<Integer, Integer>> {
  private final GrowthPlanModule module;

  private final Provider<ComponentActivity> activityProvider;

  // Keeps only references. The activity is requested later, in get(), not during construction.
  public GrowthPlanModule_ProvideScreenSizeFactory(GrowthPlanModule module,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  // One activity lookup and one module call per invocation; two calls in a row produce two
  // separate module calls.
  @Override
  public Pair<Integer, Integer> get() {
    return provideScreenSize(module, activityProvider.get());
  }

  public static GrowthPlanModule_ProvideScreenSizeFactory create(GrowthPlanModule module,
      Provider<ComponentActivity> activityProvider) {
    return new GrowthPlanModule_ProvideScreenSizeFactory(module, activityProvider);
  }

  // checkNotNullFromProvides checks only the Pair reference. A Pair whose first or second Integer
  // is null still passes, and unboxing that value later would throw.
  public static Pair<Integer, Integer> provideScreenSize(GrowthPlanModule instance,
      ComponentActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideScreenSize(activity));
  }
}
