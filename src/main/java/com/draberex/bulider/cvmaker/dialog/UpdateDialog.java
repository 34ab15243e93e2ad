/*
 * Framework DialogFragment that shows an update prompt with a message from the app config and
 * three buttons. Each button forwards the click, together with the dialog, to the UpdateListener
 * given in the constructor. No button closes the dialog itself, so dismissing it is up to the
 * listener.
 */
package com.draberex.bulider.cvmaker.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.draberex.bulider.cvmaker.Application;
import com.draberex.bulider.cvmaker.R;

import java.util.Objects;

/**
 * Suppresses lint's check on fragment constructors, since one constructor here takes the listener.
 */
@SuppressLint("ValidFragment")
public class UpdateDialog extends DialogFragment {

    UpdateListener listener;
    Dialog dialog;
    public UpdateDialog(){
    }

    public UpdateDialog(UpdateListener listener){
        this.listener=listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (rotation, restore), it has no listener: it closes at once
        // instead of showing buttons that do nothing.
        if (listener == null) {
            // Turning off showsDialog first keeps the fragment from creating and showing a dialog
            // before the dismissal takes effect.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog=super.onCreateDialog(savedInstanceState);
        // requestFeature must run before setContentView, or the window throws.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_update);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

       TextView nothanks= dialog.findViewById(R.id.tv_dontshow);
       TextView cancel= dialog.findViewById(R.id.tv_cancel);
       TextView update= dialog.findViewById(R.id.tv_update);
       TextView subtext= dialog.findViewById(R.id.tv_subtext);

       // Application.appConfig must already be set when this dialog is created.
       subtext.setText(Application.appConfig.getMessage());

       // Passing the dialog lets the listener dismiss it or leave it open.
       cancel.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               listener.onCancelClicked(dialog);
           }
       });

       nothanks.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               listener.onDontShowClicked(dialog);
           }
       });

       update.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               listener.onUpdateClicked(dialog);
           }
       });

        return dialog;
    }

    /**
     * Each callback receives the dialog that was clicked, not this fragment.
     */
    public interface UpdateListener{
        void onCancelClicked(Dialog dialog);
        void onDontShowClicked(Dialog dialog);
        void onUpdateClicked(Dialog dialog);
    }
}
