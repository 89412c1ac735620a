/*
 * Fills the analyticsHelper field of a ViewHolder from a Provider. The constructor or create keeps
 * the Provider. Each injectMembers call requests one AnalyticsHelper and writes it through the
 * static injectAnalyticsHelper.
 */
package gartevo.sketchar.explore.viewholders;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewHolder_MembersInjector implements MembersInjector<ViewHolder> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public ViewHolder_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<ViewHolder> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new ViewHolder_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(ViewHolder instance) {
    // The instance comes from a new get() call each time, so sharing depends on how the Provider
    // is scoped.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.explore.viewholders.ViewHolder.analyticsHelper")
  public static void injectAnalyticsHelper(ViewHolder instance, AnalyticsHelper analyticsHelper) {
    // A plain field assignment that overwrites any value already present.
    instance.analyticsHelper = analyticsHelper;
  }
}
