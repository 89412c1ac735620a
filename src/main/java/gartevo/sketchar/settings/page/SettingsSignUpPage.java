/*
 * Extends the login form with a name field. The inherited text watcher is attached to it once the
 * view exists. The form counts as valid only if the parent's checks pass and the name isn't blank.
 */
package gartevo.sketchar.settings.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;

public class SettingsSignUpPage extends SettingsLoginPage {

    @BindView
    EditText name;

    @Override
    protected int getLayoutId() {
        return 2131558733;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        if (result != null) {
            name.addTextChangedListener(textWatcher);
        }
        return result;
    }

    @Override
    protected boolean isFormValid() {
        // Text made only of spaces, e.g. "   ", has a nonzero length but trims to empty, so it
        // fails.
        boolean hasName = name.getText() != null
                && name.getText().length() != 0
                && !name.getText().toString().trim().isEmpty();
        return super.isFormValid() && hasName;
    }
}
