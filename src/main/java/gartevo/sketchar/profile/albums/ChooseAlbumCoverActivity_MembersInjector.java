/*
 * Injects a SketchARApi into the sketchARApi field of a ChooseAlbumCoverActivity. The constructor
 * stores the provider, and create only wraps the constructor. injectMembers pulls one instance per
 * call and writes it through injectSketchARApi.
 */
package gartevo.sketchar.profile.albums;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.server.service.SketchARApi;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChooseAlbumCoverActivity_MembersInjector implements MembersInjector<ChooseAlbumCoverActivity> {
  private final Provider<SketchARApi> sketchARApiProvider;

  public ChooseAlbumCoverActivity_MembersInjector(
      Provider<SketchARApi> sketchARApiProvider) {
    this.sketchARApiProvider = sketchARApiProvider;
  }

  public static MembersInjector<ChooseAlbumCoverActivity> create(
      Provider<SketchARApi> sketchARApiProvider) {
    return new ChooseAlbumCoverActivity_MembersInjector(sketchARApiProvider);
  }

  @Override
  public void injectMembers(ChooseAlbumCoverActivity instance) {
    injectSketchARApi(instance, sketchARApiProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.albums.ChooseAlbumCoverActivity.sketchARApi")
  public static void injectSketchARApi(ChooseAlbumCoverActivity instance,
      SketchARApi sketchARApi) {
    // A direct assignment with no null check on the value. A null instance throws
    // NullPointerException here.
    instance.sketchARApi = sketchARApi;
  }
}
