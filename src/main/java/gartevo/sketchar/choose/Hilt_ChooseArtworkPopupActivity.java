/*
 * Overrides inject() with its own flag, so the listeners from both constructors, which call
 * inject() virtually, inject the popup only once.
 */
package gartevo.sketchar.choose;

public abstract class Hilt_ChooseArtworkPopupActivity extends ChooseArtworkActivity {
    private boolean injected = false;

    public Hilt_ChooseArtworkPopupActivity() {
        addOnContextAvailableListener(new PopupActivityAttachListener(this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            ((ChooseArtworkPopupActivityInjector) generatedComponent()).injectPopup((ChooseArtworkPopupActivity) this);
        }
    }
}
