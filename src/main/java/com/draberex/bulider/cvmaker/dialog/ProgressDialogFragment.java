/*
 * Shows the dialog_progress layout as a full-screen dialog with a transparent window background
 * and no buttons or callbacks, so the caller shows it and dismisses it when the work ends.
 */
package com.draberex.bulider.cvmaker.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.draberex.bulider.cvmaker.R;

public class ProgressDialogFragment extends DialogFragment {


    public ProgressDialogFragment() {
    }

    Dialog dialog;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_progress);
        // Both dimensions are MATCH_PARENT, unlike the dialogs that wrap their height, so this
        // dialog covers the whole screen behind it.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        return dialog;
    }

}
