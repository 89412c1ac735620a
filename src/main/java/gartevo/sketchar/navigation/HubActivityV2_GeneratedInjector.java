/*
 * Entry point installed in the activity component; Hilt calls injectHubActivityV2 to fill the
 * injectable fields of a given HubActivityV2.
 */
package gartevo.sketchar.navigation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HubActivityV2.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface HubActivityV2_GeneratedInjector {
  void injectHubActivityV2(HubActivityV2 hubActivityV2);
}
