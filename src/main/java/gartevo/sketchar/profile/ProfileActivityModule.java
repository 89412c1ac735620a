/*
 * No members; its private constructor permits no outside instances.
 */
package gartevo.sketchar.profile;

public final class ProfileActivityModule {
  private ProfileActivityModule() {
  }
}
