/*
 * Produces a LessonBrushViewModel by passing a LessonBrushViewModelFactory and the
 * ComponentActivity to BrushVmModule.provideLessonViewModel. Both inputs are held as providers.
 * get() resolves the view model factory first and then the activity, and forwards both to the
 * static provideLessonViewModel. That method makes the module call and turns a null result into an
 * exception.
 */
package gartevo.sketchar.brush.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.brush.LessonBrushViewModel;
import gartevo.sketchar.brush.LessonBrushViewModelFactory;

@ScopeMetadata("gartevo.sketchar.brush.di.BrushScope")
@QualifierMetadata
@DaggerGenerated
public final class BrushVmModule_ProvideLessonViewModelFactory implements Factory<LessonBrushViewModel> {
  private final BrushVmModule module;

  /**
   * Supplies the factory the module uses to create the view model. Because it is a provider, the
   * factory is obtained only when a view model is requested.
   */
  private final Provider<LessonBrushViewModelFactory> lessonViewModelFactoryProvider;

  /**
   * Passed as the second argument to the module together with the view model factory.
   */
  private final Provider<ComponentActivity> activityProvider;

  public BrushVmModule_ProvideLessonViewModelFactory(BrushVmModule module,
      Provider<LessonBrushViewModelFactory> lessonViewModelFactoryProvider,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.lessonViewModelFactoryProvider = lessonViewModelFactoryProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public LessonBrushViewModel get() {
    // If obtaining the view model factory throws, the activity provider is never called because
    // arguments are evaluated left to right. Each get() asks the module again, since this class
    // holds no instance.
    return provideLessonViewModel(module, lessonViewModelFactoryProvider.get(), activityProvider.get());
  }

  public static BrushVmModule_ProvideLessonViewModelFactory create(BrushVmModule module,
      Provider<LessonBrushViewModelFactory> lessonViewModelFactoryProvider,
      Provider<ComponentActivity> activityProvider) {
    // Only stores the module and the two providers; it resolves neither.
    return new BrushVmModule_ProvideLessonViewModelFactory(module, lessonViewModelFactoryProvider, activityProvider);
  }

  public static LessonBrushViewModel provideLessonViewModel(BrushVmModule instance,
      LessonBrushViewModelFactory lessonViewModelFactory, ComponentActivity activity) {
    // A null view model from the module raises a NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideLessonViewModel(lessonViewModelFactory, activity));
  }
}
