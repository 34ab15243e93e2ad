/*
 * Click handler for one position in ThemePickerSheet.ColorAdapter that reports that position to
 * the sheet's listener and then closes the sheet.
 */
package com.draberex.bulider.cvmaker.dialog;

import android.view.View;

class PositionClickListener implements View.OnClickListener{

    final int position;
    final ThemePickerSheet.ColorAdapter fragment;

    PositionClickListener(ThemePickerSheet.ColorAdapter colorAdapter, int position) {
        this.fragment = colorAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A failing listener call is only printed, so the sheet is dismissed whether or not the
        // call succeeded.
        try{
            fragment.sheet.listener.onColorSelected(position);
        } catch (Exception e){
            e.printStackTrace();
        }
        fragment.sheet.dismiss();
    }
}
