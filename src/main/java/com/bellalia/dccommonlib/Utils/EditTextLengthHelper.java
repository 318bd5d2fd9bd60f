package com.bellalia.dccommonlib.Utils;

import android.text.Editable;
import android.widget.EditText;

/**
 * Keeps the text of an input field within a number of characters.
 */
public class EditTextLengthHelper {

    private static final EditTextLengthHelper INSTANCE = new EditTextLengthHelper();

    public static EditTextLengthHelper getInstance() {
        return INSTANCE;
    }

    /** Cuts the field's text to max characters (the end goes), the cursor kept inside it. */
    public void editTextNum(EditText editText, int max) {
        Editable text = editText.getText();
        if (text == null || text.length() <= max) {
            return;
        }
        int selection = Math.min(editText.getSelectionEnd(), max);
        text.delete(max, text.length());
        editText.setSelection(Math.max(selection, 0));
    }
}
