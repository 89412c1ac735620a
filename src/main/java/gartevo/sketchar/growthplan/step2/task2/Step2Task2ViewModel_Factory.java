/*
 * Builds Step2Task2ViewModel instances from seven providers. get() takes one value from each, in
 * field order, and passes them to newInstance, which forwards them unchanged to the view-model
 * constructor. Besides the helpers for brushes, the surface view, touch handling, streaks and
 * textures, one provider supplies a Pair of two Integers that is passed through as is. Any change
 * to the view-model constructor's parameters has to be mirrored in the fields, the constructor,
 * create, get and newInstance, because all their argument lists follow the same order.
 */
package gartevo.sketchar.growthplan.step2.task2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlin.Pair;

import gartevo.sketchar.brush.helper.BrushesHelper;
import gartevo.sketchar.brush.helper.SurfaceViewHelper;
import gartevo.sketchar.brush.helper.TextureManager;
import gartevo.sketchar.brush.helper.CanvasTouchHandler;
import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.streak.StreakHelper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Step2Task2ViewModel_Factory implements Factory<Step2Task2ViewModel> {
  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  private final Provider<BrushesHelper> brushesHelperProvider;

  private final Provider<SurfaceViewHelper> surfaceViewHelperProvider;

  /**
   * Holds the CanvasTouchHandler provider. Its value becomes the fourth constructor argument.
   */
  private final Provider<CanvasTouchHandler> onTouchCanvasHelperProvider;

  private final Provider<StreakHelper> streakHelperProvider;

  /**
   * Supplies the Pair passed as screenSize. This class neither reads nor checks either Integer, so
   * whatever the provider returns reaches the view model unchanged.
   */
  private final Provider<Pair<Integer, Integer>> screenSizeProvider;

  private final Provider<TextureManager> textureManagerProvider;

  public Step2Task2ViewModel_Factory(Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<BrushesHelper> brushesHelperProvider,
      Provider<SurfaceViewHelper> surfaceViewHelperProvider,
      Provider<CanvasTouchHandler> onTouchCanvasHelperProvider,
      Provider<StreakHelper> streakHelperProvider,
      Provider<Pair<Integer, Integer>> screenSizeProvider,
      Provider<TextureManager> textureManagerProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.brushesHelperProvider = brushesHelperProvider;
    this.surfaceViewHelperProvider = surfaceViewHelperProvider;
    this.onTouchCanvasHelperProvider = onTouchCanvasHelperProvider;
    this.streakHelperProvider = streakHelperProvider;
    this.screenSizeProvider = screenSizeProvider;
    this.textureManagerProvider = textureManagerProvider;
  }

  @Override
  public Step2Task2ViewModel get() {
    // Arguments are evaluated left to right. If one provider throws, the providers after it are
    // not asked and no view model is built.
    return newInstance(analyticsHelperProvider.get(), brushesHelperProvider.get(), surfaceViewHelperProvider.get(), onTouchCanvasHelperProvider.get(), streakHelperProvider.get(), screenSizeProvider.get(), textureManagerProvider.get());
  }

  public static Step2Task2ViewModel_Factory create(
      Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<BrushesHelper> brushesHelperProvider,
      Provider<SurfaceViewHelper> surfaceViewHelperProvider,
      Provider<CanvasTouchHandler> onTouchCanvasHelperProvider,
      Provider<StreakHelper> streakHelperProvider,
      Provider<Pair<Integer, Integer>> screenSizeProvider,
      Provider<TextureManager> textureManagerProvider) {
    return new Step2Task2ViewModel_Factory(analyticsHelperProvider, brushesHelperProvider, surfaceViewHelperProvider, onTouchCanvasHelperProvider, streakHelperProvider, screenSizeProvider, textureManagerProvider);
  }

  public static Step2Task2ViewModel newInstance(AnalyticsTracker analyticsHelper,
      BrushesHelper brushesHelper, SurfaceViewHelper surfaceViewHelper,
      CanvasTouchHandler onTouchCanvasHelper, StreakHelper streakHelper,
      Pair<Integer, Integer> screenSize, TextureManager textureManager) {
    return new Step2Task2ViewModel(analyticsHelper, brushesHelper, surfaceViewHelper, onTouchCanvasHelper, streakHelper, screenSize, textureManager);
  }
}
