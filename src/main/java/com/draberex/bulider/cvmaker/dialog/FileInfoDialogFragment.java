/*
 * Shows a bottom sheet with the name, absolute path, size and last-modified time of one file or
 * folder, whose path arrives through the fragment arguments. onCreateView inflates the sheet,
 * works out the size and fills four text views, and the OK button dismisses it.
 */
package com.draberex.bulider.cvmaker.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.ads.FileSizeUnit;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileInfoDialogFragment extends BottomSheetDialogFragment {

    String filePath;

    public FileInfoDialogFragment() {
    }

    public FileInfoDialogFragment(String filePath) {
        this.filePath = filePath;
        // Kept in the arguments too, so a sheet the system recreates shows the same file.
        Bundle arguments = new Bundle();
        arguments.putString("filePath", filePath);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_infofile, container, false);
        // The path is read back from the arguments on every creation, so the sheet works only when
        // it was built through the one-argument constructor or given a "filePath" argument some
        // other way.
        filePath = getArguments().getString("filePath");

        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_path = view.findViewById(R.id.tv_path);
        TextView tv_size = view.findViewById(R.id.tv_size);
        TextView tv_date = view.findViewById(R.id.tv_date);

        double sizeInBytes = 0;

        File file = new File(filePath);

        // For a folder this length has no defined meaning, so the loop below adds the lengths of
        // its direct children; the contents of subfolders are not counted.
        sizeInBytes = file.length();

        try {
            // For a regular file, listFiles returns null, so files.length throws, the exception is
            // printed, and the size stays the file's own length.
            File[] files = file.listFiles();

            for (int i = 0; i < files.length; i++) {
                try {
                    sizeInBytes += files[i].length();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_name.setText(file.getName());
            tv_path.setText(file.getAbsolutePath());

            long kbBytes = FileSizeUnit.KB.getBytes();
            long MbBytes = FileSizeUnit.MB.getBytes();
            long GbBytes = FileSizeUnit.GB.getBytes();

            String size = "";

            // Picks the largest unit whose whole count exceeds 1024 and truncates each quotient
            // with the int cast. Because the test is strictly greater, exactly 1024 whole Kb still
            // shows as "1024Kb", and anything under one Kb shows as "0Kb".
            if ((int) (sizeInBytes / kbBytes) > 1024) {
                size = (int) (sizeInBytes / MbBytes) > 1024 ?
                        "" + (int) (sizeInBytes / GbBytes) + "Gb" :
                        "" + (int) (sizeInBytes / MbBytes) + "Mb";
            } else size = "" + (int) (sizeInBytes / kbBytes) + "Kb";

            tv_size.setText(size);

            // hh is the 12-hour clock, followed by its AM/PM marker, and the format uses the
            // default locale.
            SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy,hh:mm a");
            // lastModified returns 0 for a path that does not exist, which formats as the epoch in
            // the device's time zone.
            long fileTime = file.lastModified();
            Date date = new Date(fileTime);
            String dateStr = "" + format.format(date);

            tv_date.setText(dateStr);
        } catch (Exception e) {
            // ignored, the view is returned as far as it was filled
        }

        return view;
    }

}
