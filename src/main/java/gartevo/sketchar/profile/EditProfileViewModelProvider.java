package gartevo.sketchar.profile;

import javax.inject.Provider;

// Supplies the fully qualified class name of EditProfileViewModel.
public final class EditProfileViewModelProvider implements Provider {
    @Override
    public final Object get() {
        // Returns a class name string, so renaming the view model requires updating this.
        return "gartevo.sketchar.profile.EditProfileViewModel";
    }
}
