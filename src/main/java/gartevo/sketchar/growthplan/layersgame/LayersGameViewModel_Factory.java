/*
 * Creates LayersGameViewModel instances from six providers: an analytics tracker, a LayerStack, a
 * BitmapLoader, a screen size pair, a StreakHelper and a display density. get() resolves all six
 * in constructor order on every call and hands them to newInstance. newInstance calls the view
 * model's constructor, so each get() yields a new object.
 */
package gartevo.sketchar.growthplan.layersgame;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlin.Pair;

import gartevo.sketchar.brush.helper.LayerStack;
import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.growthplan.layersgame.helper.BitmapLoader;
import gartevo.sketchar.streak.StreakHelper;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LayersGameViewModel_Factory implements Factory<LayersGameViewModel> {
  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  private final Provider<LayerStack> layersHelperProvider;

  private final Provider<BitmapLoader> getBitmapHelperProvider;

  /**
   * Screen size arrives as a kotlin Pair of boxed Integers and is passed on as it is. This class
   * does not check which component is width and which is height.
   */
  private final Provider<Pair<Integer, Integer>> screenSizeProvider;

  private final Provider<StreakHelper> streakHelperProvider;

  /**
   * Density is provided as a boxed Float but the view model takes a primitive float. For example,
   * a provider that returns 2.0f leads to 2.0f being passed, while a provider that returns null
   * throws a NullPointerException during unboxing inside get().
   */
  private final Provider<Float> densityProvider;

  public LayersGameViewModel_Factory(Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<LayerStack> layersHelperProvider,
      Provider<BitmapLoader> getBitmapHelperProvider,
      Provider<Pair<Integer, Integer>> screenSizeProvider,
      Provider<StreakHelper> streakHelperProvider, Provider<Float> densityProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.layersHelperProvider = layersHelperProvider;
    this.getBitmapHelperProvider = getBitmapHelperProvider;
    this.screenSizeProvider = screenSizeProvider;
    this.streakHelperProvider = streakHelperProvider;
    this.densityProvider = densityProvider;
  }

  @Override
  public LayersGameViewModel get() {
    // The six providers are called left to right; an exception from one stops the rest and no view
    // model is created.
    return newInstance(analyticsHelperProvider.get(), layersHelperProvider.get(), getBitmapHelperProvider.get(), screenSizeProvider.get(), streakHelperProvider.get(), densityProvider.get());
  }

  public static LayersGameViewModel_Factory create(Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<LayerStack> layersHelperProvider,
      Provider<BitmapLoader> getBitmapHelperProvider,
      Provider<Pair<Integer, Integer>> screenSizeProvider,
      Provider<StreakHelper> streakHelperProvider, Provider<Float> densityProvider) {
    return new LayersGameViewModel_Factory(analyticsHelperProvider, layersHelperProvider, getBitmapHelperProvider, screenSizeProvider, streakHelperProvider, densityProvider);
  }

  /**
   * Static path for callers that already have the values; the density parameter is a primitive, so
   * no null can reach the constructor here.
   */
  public static LayersGameViewModel newInstance(AnalyticsTracker analyticsHelper,
      LayerStack layersHelper, BitmapLoader getBitmapHelper,
      Pair<Integer, Integer> screenSize, StreakHelper streakHelper, float density) {
    // No null check is needed on the result, because a constructor call never yields null.
    return new LayersGameViewModel(analyticsHelper, layersHelper, getBitmapHelper, screenSize, streakHelper, density);
  }
}
