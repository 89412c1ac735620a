/*
 * Contains no members; the private constructor blocks outside instantiation.
 */
package gartevo.sketchar.profile;

public final class ProfileModule {
  private ProfileModule() {
  }
}
