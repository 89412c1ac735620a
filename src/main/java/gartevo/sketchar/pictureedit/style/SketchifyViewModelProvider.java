package gartevo.sketchar.pictureedit.style;

import javax.inject.Provider;

// Supplies the fully qualified class name of SketchifyViewModel.
public final class SketchifyViewModelProvider implements Provider {
    /**
     * Returns the class name string, so a rename must update this literal.
     */
    @Override
    public final Object get() {
        return "gartevo.sketchar.pictureedit.style.SketchifyViewModel";
    }
}
