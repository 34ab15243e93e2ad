package com.draberex.bulider.cvmaker.Activity;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

/**
 * This callback holds no state.
 */
class ItemActionCallback implements AbstractDialog.OnClickListener {
    ItemActionCallback() {
    }

    // Only closes the dialog.
    @Override
    public void onClick(DialogInterface item, int position) {
        item.dismiss();
    }
}
