package com.draberex.bulider.cvmaker.Activity;

/**
 * The popup item passed to the constructor is not stored. This callback holds no state.
 */
class ItemActionCallback implements d.a.a.c_2.b_2 {
    ItemActionCallback(PopupItemListener item) {
    }

    // Only closes the dialog.
    @Override
    public void a(d.a.a.i.a_2 item, int position) {
        ((d.a.a.c_2) item).a();
    }
}
