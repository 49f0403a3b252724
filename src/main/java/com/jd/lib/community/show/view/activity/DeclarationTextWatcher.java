/*
 * Limits and counts the declaration text on the preview screen. onTextChanged keeps a reference to
 * the current text. afterTextChanged runs after it for the same edit: it reinstalls a
 * no-whitespace filter, trims input when the byte length passes 101, and shows half the byte
 * length out of 50.
 */
package com.jd.lib.community.show.view.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.lib.community.base.util.NoWhitespaceFilter;

final class DeclarationTextWatcher implements TextWatcher
{
    final ContributePreviewActivity activity;
    final EditText editText;
    private CharSequence text;
    private int selectionStart;
    private int selectionEnd;

    DeclarationTextWatcher(ContributePreviewActivity activity, EditText editText)
    {
        this.activity = activity;
        this.editText = editText;
    }

    public final void afterTextChanged(Editable editable)
    {
        editable.setFilters(new InputFilter[] { new NoWhitespaceFilter() });
        selectionStart = editText.getSelectionStart();
        selectionEnd = editText.getSelectionEnd();
        // Over the length limit: drop the character just typed before the cursor
        if (ContributePreviewActivity.getByteLength(text.toString()) > 101)
        {
            // Removes from one before the cursor up to the selection end. setText runs the watcher
            // again for the new content, and the cursor is then moved to the end.
            editable.delete(selectionStart - 1, selectionEnd);
            editText.setText(editable);
            editText.setSelection(editText.getText().length());
        }
        TextView textview = activity.textCount;
        StringBuilder stringbuilder = new StringBuilder();
        // Integer division halves the byte length. For example, 40 bytes shows "20/50", and 41
        // bytes also shows "20/50".
        stringbuilder.append(ContributePreviewActivity.getByteLength(text.toString()) / 2).append("/50");
        textview.setText(stringbuilder);
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        text = s;
    }
}
