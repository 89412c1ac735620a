/*
 * Turns ProjectsModule.provideDb into a Factory of SketchARDatabaseHelper that takes the activity
 * as its input. get fetches the activity from the stored provider and then calls the static
 * helper. The helper calls the module and makes sure the result is not null. One helper per
 * component comes from the DoubleCheck wrapper, not from anything in this class.
 */
package gartevo.sketchar.projects.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.base.table.SketchARDatabaseHelper;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("gartevo.sketchar.projects.di.ProjectsScope")
public final class ProjectsModule_ProvideDbFactory implements Factory<SketchARDatabaseHelper> {
  private final ProjectsModule module;

  private final Provider<ComponentActivity> activityProvider;

  public ProjectsModule_ProvideDbFactory(ProjectsModule module,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public SketchARDatabaseHelper get() {
    // Nothing is kept between calls: each get resolves the activity and asks the module again.
    return provideDb(module, activityProvider.get());
  }

  public static ProjectsModule_ProvideDbFactory create(ProjectsModule module,
      Provider<ComponentActivity> activityProvider) {
    return new ProjectsModule_ProvideDbFactory(module, activityProvider);
  }

  public static SketchARDatabaseHelper provideDb(ProjectsModule instance,
      ComponentActivity activity) {
    // checkNotNullFromProvides throws if the module returns null, so a failed provision shows up
    // at this binding.
    return Preconditions.checkNotNullFromProvides(instance.provideDb(activity));
  }
}
