/*
 * Fills the SketchARApi field of a NotificationAdapter.ViewHolder. The provider is captured once
 * at construction. Every injectMembers call fetches a fresh value from it and writes the field
 * through the static setter.
 */
package gartevo.sketchar.profile.notifications;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.server.service.SketchARApi;

@QualifierMetadata
@DaggerGenerated
public final class NotificationAdapter_ViewHolder_MembersInjector implements MembersInjector<NotificationAdapter.ViewHolder> {
  private final Provider<SketchARApi> sketchARApiProvider;

  public NotificationAdapter_ViewHolder_MembersInjector(Provider<SketchARApi> sketchARApiProvider) {
    this.sketchARApiProvider = sketchARApiProvider;
  }

  public static MembersInjector<NotificationAdapter.ViewHolder> create(
      Provider<SketchARApi> sketchARApiProvider) {
    return new NotificationAdapter_ViewHolder_MembersInjector(sketchARApiProvider);
  }

  @Override
  public void injectMembers(NotificationAdapter.ViewHolder instance) {
    // The provider is asked again on every injection, so any sharing of the client between view
    // holders comes from how the provider is scoped.
    injectSketchARApi(instance, sketchARApiProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.notifications.NotificationAdapter.ViewHolder.sketchARApi")
  public static void injectSketchARApi(NotificationAdapter.ViewHolder instance,
      SketchARApi sketchARApi) {
    // Direct field write, so the field must be visible to this package.
    instance.sketchARApi = sketchARApi;
  }
}
