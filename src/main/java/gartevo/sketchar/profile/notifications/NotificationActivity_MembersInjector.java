/*
 * Copies the two API clients into a NotificationActivity's fields. The constructor or create
 * stores one provider per field. injectMembers then asks each provider for a value and passes it
 * to the matching static setter, SketchARApi first and then SketchARApiKotlin. The setters write
 * the fields directly, so those fields must be reachable from this package.
 */
package gartevo.sketchar.profile.notifications;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class NotificationActivity_MembersInjector implements MembersInjector<NotificationActivity> {
  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  public NotificationActivity_MembersInjector(Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    this.sketchARApiProvider = sketchARApiProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
  }

  public static MembersInjector<NotificationActivity> create(
      Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    return new NotificationActivity_MembersInjector(sketchARApiProvider, sketchARApiKotlinProvider);
  }

  @Override
  public void injectMembers(NotificationActivity instance) {
    // Each get goes back to the provider, and nothing is cached here. Whether several activities
    // share one client therefore depends on the provider passed in.
    injectSketchARApi(instance, sketchARApiProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.notifications.NotificationActivity.sketchARApi")
  public static void injectSketchARApi(NotificationActivity instance, SketchARApi sketchARApi) {
    // Static, so a component can fill this single field with a value it already holds, without
    // building an injector.
    instance.sketchARApi = sketchARApi;
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.notifications.NotificationActivity.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(NotificationActivity instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }
}
