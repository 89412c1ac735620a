package gartevo.sketchar.view;

import androidx.annotation.StringRes;

/** A screen that shows a "no content" message (a string resource) in place of an empty list. */
public interface NoContentInterface {
    void show(@StringRes int messageId);

    void hide(@StringRes int messageId);
}
