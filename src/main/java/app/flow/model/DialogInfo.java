package app.flow.model;

import android.app.Dialog;

/**
 * A dialog to track as a screen under the given label.
 */
public class DialogInfo {
    private final Dialog dialog;
    private final String label;

    public DialogInfo(Dialog dialog, String label) {
        this.dialog = dialog;
        this.label = label;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public String getLabel() {
        return label;
    }
}
