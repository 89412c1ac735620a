/*
 * Hilt_EditProfileActivity casts its generated component to this to inject EditProfileActivity.
 */
package gartevo.sketchar.profile;

public interface EditProfileActivityInjector {
    public abstract void injectEditProfileActivity(EditProfileActivity editProfileActivity);
}
