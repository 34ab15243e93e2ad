/*
 * Asks for a new file name in a dialog and passes it, with ".pdf" appended, to a RenameListener.
 * The current name comes from the "FileName" argument and prefills the text field. A text watcher
 * keeps nameEntered in step with whether the field is empty. The OK button calls the listener and
 * dismisses only when the field has text, and otherwise shows an error on the field; Cancel just
 * dismisses.
 */
package com.draberex.bulider.cvmaker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.draberex.bulider.cvmaker.R;

public class RenameFileDialogFragment extends DialogFragment {


    public interface RenameListener {
        void onRename(Dialog dialog, String fileName);
    }

    public RenameFileDialogFragment() {
    }

    /**
     * Only the listener is kept; the caller must also set arguments holding a "FileName" string,
     * which onCreateDialog reads.
     */
    public RenameFileDialogFragment(Activity mActivity, RenameListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (rotation, restore), it has no listener: it closes at once
        // instead of showing buttons that do nothing.
        if (listener == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    public RenameListener listener;
    Dialog dialog;
    /**
     * True whenever the field holds any text, spaces included; the OK button checks this flag
     * instead of reading the field's length.
     */
    boolean nameEntered = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_renamefile);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        TextView okButton = dialog.findViewById(R.id.ok);

        TextView cancelButton = dialog.findViewById(R.id.cancel);

        EditText nameField = dialog.findViewById(R.id.etPDFName);
        // The watcher is attached after this prefill, so the prefilled name sets nameEntered here.
        nameField.setText(getArguments().getString("FileName"));
        nameEntered = nameField.length() > 0;

        nameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0)
                    nameEntered = true;
                else nameEntered = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameEntered) {
                    // The extension is added to whatever was typed, so "resume" is passed on as
                    // "resume.pdf".
                    String fileName = nameField.getText() + ".pdf";
                    // The listener receives the dialog before dismiss runs, so it can still use
                    // the dialog during the call.
                    listener.onRename(dialog, fileName);
                    dismiss();
                } else {
                    nameField.setError("Enter Name Frist!");
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return dialog;
    }
}
