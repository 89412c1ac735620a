/*
 * Declares the injection method that the generated component is cast to.
 */
package gartevo.sketchar.choose;

public interface ChooseArtworkActivityInjector {
    void inject(ChooseArtworkActivity chooseArtworkActivity);
}
