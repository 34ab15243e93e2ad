/*
 * Bottom sheet that lists fourteen fixed color schemes in a two-row grid that scrolls sideways,
 * each drawn as a small card previewing its colors. The scheme list, adapter and recycler are all
 * set up together in onCreateDialog, and the adapter reads the sheet's colors list directly. Taps
 * are wired per position in onBindViewHolder. The constructor accepts an OnColorSelectedListener,
 * whose callback takes an index into that list.
 */
package com.draberex.bulider.cvmaker.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.model.ColorScheme;

import java.util.ArrayList;

public class ThemePickerSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    Dialog dialog;
    RecyclerView colorRecycler;
    ColorAdapter adapter;
    /**
     * ColorAdapter reads this through the outer instance, so it must be filled before the adapter
     * is attached.
     */
    ArrayList<ColorScheme> colors = new ArrayList<>();
    OnColorSelectedListener listener;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The whole sheet, content included, is built here rather than in onCreateView, so its
        // views are looked up through the dialog.
        dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(requireContext(), getTheme());
        // A transparent window lets only the layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_theme_selection);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        colorRecycler=dialog.findViewById(R.id.rv_colorPicker);

        // The list is rebuilt from scratch on each call, so re-creating the dialog never doubles
        // it.
        colors=new ArrayList<>();
        // List order matters: an entry's index is its position in the grid and the number the
        // selection callback works with.
        colors.add(new ColorScheme(Color.parseColor("#DA0037"), Color.parseColor("#EDEDED"), Color.parseColor("#FF4545"), Color.parseColor("#171717"), Color.WHITE));
        colors.add(new ColorScheme(Color.parseColor("#E7F2F9"), Color.parseColor("#548CA8"), Color.parseColor("#43AAF5"), Color.parseColor("#171717"), Color.WHITE));
        colors.add(new ColorScheme(Color.parseColor("#E7F9E8"), Color.parseColor("#57A854"), Color.parseColor("#EDEDED"), Color.parseColor("#171717"), Color.WHITE));
        colors.add(new ColorScheme(Color.parseColor("#F9F5E7"), Color.parseColor("#A89A54"), Color.parseColor("#EDEDED"), Color.parseColor("#171717"), Color.WHITE));
        colors.add(new ColorScheme(Color.parseColor("#F9E7E7"), Color.parseColor("#E80000"), Color.parseColor("#EDEDED"), Color.parseColor("#171717"), Color.WHITE));
        colors.add(new ColorScheme(Color.parseColor("#171717"), Color.parseColor("#FDB000"), Color.parseColor("#171717"), Color.parseColor("#474747"), Color.WHITE));
        colors.add(new ColorScheme(Color.parseColor("#F05454"), Color.parseColor("#222831"), Color.parseColor("#F58989"), Color.parseColor("#474747"), Color.WHITE));

        // The second set of seven mirrors the first, but its last two arguments are light then
        // dark instead of dark then white.
        colors.add(new ColorScheme(Color.parseColor("#DA0037"), Color.parseColor("#EDEDED"), Color.parseColor("#FF4545"), Color.parseColor("#EDEDED"),Color.parseColor("#333333")));
        colors.add(new ColorScheme(Color.parseColor("#E7F2F9"), Color.parseColor("#548CA8"), Color.parseColor("#43AAF5"), Color.parseColor("#F6F6F6"),Color.BLACK));
        colors.add(new ColorScheme(Color.parseColor("#E7F9E8"), Color.parseColor("#57A854"), Color.parseColor("#55F543"), Color.parseColor("#F6F6F6"),Color.BLACK));
        colors.add(new ColorScheme(Color.parseColor("#F9F5E7"), Color.parseColor("#A89A54"), Color.parseColor("#F5D743"), Color.parseColor("#F6F6F6"),Color.BLACK));
        colors.add(new ColorScheme(Color.parseColor("#F9E7E7"), Color.parseColor("#E80000"), Color.parseColor("#000000"), Color.parseColor("#F6F6F6"),Color.BLACK));
        colors.add(new ColorScheme(Color.parseColor("#171717"), Color.parseColor("#FDE300"), Color.parseColor("#000000"), Color.parseColor("#F6F6F6"),Color.BLACK));
        colors.add(new ColorScheme(Color.parseColor("#F05454"), Color.parseColor("#EDEDED"), Color.parseColor("#F58989"), Color.parseColor("#EDEDED"),Color.BLACK));
        adapter=new ColorAdapter();
        // With two rows scrolling sideways, the 14 schemes fill 7 columns.
        GridLayoutManager layoutManager=new GridLayoutManager(getActivity(),2,RecyclerView.HORIZONTAL,false);
        colorRecycler.setLayoutManager(layoutManager);
        colorRecycler.setItemAnimator(new DefaultItemAnimator());
        colorRecycler.setAdapter(adapter);


        return dialog;
    }

    /**
     * The system uses this no-argument constructor when it re-creates the fragment, and it leaves
     * listener null.
     */
    public ThemePickerSheet(){
    }

    public ThemePickerSheet(OnColorSelectedListener listener){
        this.listener=listener;
    }


    public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
        final ThemePickerSheet sheet = ThemePickerSheet.this;
        @NonNull
        @Override
        public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_colorpicker, parent, false);
            return new ColorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ColorViewHolder holder, final int position) {
            // position indexes the colors list directly, and each preview view takes one getter of
            // the scheme.
            ColorScheme colorScheme=colors.get(position);
            holder.cardBackground.setCardBackgroundColor(colorScheme.getBackgroundColor());
            holder.topColor.setBackgroundColor(colorScheme.getTitleTextColor());
            holder.bottomColor.setBackgroundColor(colorScheme.getTitleBackgroundColor());
            holder.textColor.setTextColor(colorScheme.getTextColor());
            // Each bind creates a new listener carrying the current position, so a recycled holder
            // never reports the row it showed before.
            holder.itemView.setOnClickListener(new PositionClickListener(this, position));

        }

        @Override
        public int getItemCount() {
            return colors.size();
        }


        /**
         * Holds the four views of one item_colorpicker card, found once for each inflated view.
         */
        public class ColorViewHolder extends RecyclerView.ViewHolder {
            public CardView cardBackground;
            public ImageView topColor;
            public ImageView bottomColor;
            public TextView textColor;
            public ColorViewHolder(@NonNull View itemView) {
                super(itemView);
                cardBackground= itemView.findViewById(R.id.card_background);
                topColor= itemView.findViewById(R.id.iv_top_color);
                bottomColor= itemView.findViewById(R.id.iv_bottom_color);
                textColor= itemView.findViewById(R.id.tv_text_color);
            }
        }
    }

    public interface OnColorSelectedListener{
        /**
         * position is an index into the sheet's colors list.
         */
        void onColorSelected(int position);
    }
}
