/*
 * Callback pair to which an edit box forwards its input connection creation and its private IME
 * commands.
 */
package unnamed;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

/** Told of an edit box's input-method events. */
public interface InputEventListener {
    void onCreateInputConnection(EditorInfo outAttrs);

    void onPrivateIMECommand(String action, Bundle data);
}
