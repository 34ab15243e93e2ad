/*
 * Shows a two-button confirmation dialog and hands each button press to an ExitDialogListener
 * given through the constructor. onCreateDialog builds the dialog from the dialog_exit layout and
 * wires both buttons. Each press passes the pressed button and the dialog to the listener, which
 * decides what happens next, including whether to dismiss, because the fragment never dismisses
 * itself on a click.
 */
package com.draberex.bulider.cvmaker.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.draberex.bulider.cvmaker.R;

@SuppressLint("ValidFragment")
public class ExitDialogFragment extends DialogFragment {

    /**
     * Set only by the one-argument constructor; the no-argument constructor used on recreation
     * leaves it null.
     */
    private ExitDialogListener listener;
    private Button yesButton;
    private Button noButton;
    private Dialog dialog;

    public ExitDialogFragment() {
    }

    public ExitDialogFragment(ExitDialogListener listener) {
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

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // The transparent window background removes the default dialog frame so that only the
        // layout's own background shows. The layout call below makes the dialog span the screen
        // width while its height follows the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_exit);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        yesButton = dialog.findViewById(R.id.btn_yes);
        noButton = dialog.findViewById(R.id.btn_no);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exception from the listener is printed and swallowed, so a failing callback
                // does not crash the app.
                try {
                    listener.onYesClicked(yesButton, dialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    listener.onNoClicked(noButton, dialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return dialog;
    }

    public interface ExitDialogListener {
        void onYesClicked(View yesButton, Dialog dialog);

        void onNoClicked(View noButton, Dialog dialog);
    }
}
