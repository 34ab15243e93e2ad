/*
 * Builds each row of a PowerMenu popup from an IconMenuItem, putting its drawable into the icon
 * view and its title into the text view of the item_icon_menu layout.
 */
package com.draberex.bulider.cvmaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.model.IconMenuItem;
import com.skydoves.powermenu.MenuBaseAdapter;

public class IconMenuAdapter extends MenuBaseAdapter<IconMenuItem> {

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        Context context = parent.getContext();
        // A recycled row is reused as it is, and only a null view is inflated, without being
        // attached to the parent.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_icon_menu, parent, false);
        }
        IconMenuItem item = (IconMenuItem) getItem(index);
        ImageView imageView = view.findViewById(R.id.item_icon);
        imageView.setImageDrawable(item.getIcon());
        TextView itemTitle = view.findViewById(R.id.item_title);
        itemTitle.setText(item.getTitle());
        // The base adapter's getView runs after the fields are filled, and its return value is
        // ignored in favour of this same view.
        super.getView(index, view, parent);
        return view;
    }
}
