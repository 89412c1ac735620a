/*
 * Declares the inject method that Hilt_HubActivityV2 reaches by casting its generated component.
 */
package gartevo.sketchar.navigation;

public interface HubActivityInjector {
  void inject(HubActivityV2 activity);
}
