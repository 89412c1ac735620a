/*
 * Declares the popup injection method that the generated component is cast to.
 */
package gartevo.sketchar.choose;

public interface ChooseArtworkPopupActivityInjector {
    void injectPopup(ChooseArtworkPopupActivity chooseArtworkPopupActivity);
}
