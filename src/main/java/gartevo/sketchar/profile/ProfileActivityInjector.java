/*
 * Hilt_ProfileActivity casts its generated component to this to inject ProfileActivity.
 */
package gartevo.sketchar.profile;

public interface ProfileActivityInjector {
    public abstract void injectProfileActivity(ProfileActivity profileActivity);
}
