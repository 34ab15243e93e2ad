/*
 * Renders one stored resume inside one of nine layouts picked by the "themeid" argument, fills it
 * from database rows keyed by the "ResumeId" argument, lets the user recolor it from a palette
 * sheet, and exports the laid-out view as a PDF. onCreateView inflates the layout, builds the
 * fourteen color schemes and hands off to bindViews. bindViews looks up every view, wires the
 * picker, done and back buttons, reloads the resume and rebuilds the skill, education, achievement
 * and reference rows. The color setters write the shared fields textColor, titleColor and
 * headerColor, then call bindViews again so freshly inflated rows pick those colors up.
 * headerColor is later passed to the PDF exporter.
 */
package com.draberex.bulider.cvmaker.preview;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.draberex.bulider.cvmaker.Activity.AlbumsListActivity;
import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.ads.PdfExporter;
import com.draberex.bulider.cvmaker.database.EducationDbHelper;
import com.draberex.bulider.cvmaker.database.ExperienceDbHelper;
import com.draberex.bulider.cvmaker.database.ResumeDatabase;
import com.draberex.bulider.cvmaker.database.ResumeDatabaseHelper;
import com.draberex.bulider.cvmaker.dialog.ProgressDialogFragment;
import com.draberex.bulider.cvmaker.dialog.ThemePickerSheet;
import com.draberex.bulider.cvmaker.model.ColorScheme;
import com.draberex.bulider.cvmaker.model.Education;
import com.draberex.bulider.cvmaker.model.ResumeData;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * A Fragment whose view fields are reassigned on every bindViews pass. The color fields near the
 * end of the field list persist across those passes and decide how rebuilt rows are colored.
 */
public class ResumePreviewFragment extends Fragment {


    /**
     * Caption views of the personal-detail rows. Only applyTextColor and setAllTextColor touch
     * them. findViewById leaves a field null when the current layout lacks that id, so those
     * setters can throw; the picker callbacks catch that.
     */
    TextView dobLabelView;
    TextView addressLabelView;
    TextView genderLabelView;
    TextView nationalityLabelView;
    TextView maritalStatusLabelView;
    TextView languageLabelView;
    View verticalBarView;

    /**
     * Single-value text views. Each bindViews pass fills them from the freshly loaded resumeData,
     * so their text is rewritten on every recolor as well.
     */
    TextView nameText;
    TextView careerObjectiveText;
    TextView emailText;
    TextView phoneText;
    TextView addressText;
    TextView dobText;
    TextView genderText;
    TextView nationalityText;
    TextView maritalStatusText;
    TextView hobbyText;
    TextView briefSummaryText;
    TextView languagesText;
    /**
     * Containers that bindViews empties with removeAllViews before adding freshly inflated rows,
     * so repeated passes replace rows instead of stacking duplicates.
     */
    LinearLayout skillsLayout;
    LinearLayout workDetailLayout;
    LinearLayout projectDetailLayout;
    LinearLayout educationDetailLayout;
    LinearLayout achievementsLayout;
    LinearLayout referenceLayout;
    /**
     * Tapping it starts the delayed PDF export of rootLayout. Its listener is set again on each
     * bindViews pass.
     */
    ImageView doneButton;
    ImageView profileImageView;
    View fragmentView;
    /**
     * Replaced on every bindViews pass by a fresh read from ResumeDatabaseHelper for the
     * "ResumeId" argument. populateReferences and the done listener read this field.
     */
    ResumeData resumeData;
    /**
     * rootLayout is the view handed to the PDF exporter. Together with resumeRootLayout, it is the
     * view applyHeaderColor paints.
     */
    LinearLayout rootLayout;
    LinearLayout resumeRootLayout;
    TextView skillsTitleView;
    TextView personalDetailTitleView;
    TextView strengthTitleView;
    TextView areaInterestTitleView;
    TextView educationDetailTitleView;
    TextView projectDetailTitleView;
    TextView workDetailTitleView;
    TextView careerObjectiveTitleView;
    TextView achievementsTitleView;
    TextView declarationTitleView;
    TextView referenceTitleView;
    TextView hobbyTitleView;
    TextView areaInterestText;
    TextView strengthText;
    TextView yrOfPassingText;
    TextView percentageText;
    TextView instituteText;
    TextView degreeText;
    View educationDetailInnerView;

    /**
     * Whole-section containers. bindViews looks them up only for themes 1, 3, 4 and 5; for other
     * themes they stay null. That is why each setVisibility call on them sits in its own try: the
     * failure is printed and the following steps still run.
     */
    View hobbySectionView;
    View areaInterestSectionView;
    View strengthSectionView;
    View skillsSectionView;
    View achievementsSectionView;
    View projectDetailSectionView;
    View workDetailSectionView;
    View referenceSectionView;
    View careerObjectiveSectionView;
    View briefSummarySectionView;
    View educationDetailSectionView;

    /**
     * -1 means no color has been picked yet, and the row builders skip setTextColor while a field
     * holds it. Color.WHITE also has the int value -1, so a white text color looks unset in those
     * checks.
     */
    int textColor = -1;
    /**
     * Indices 0 to 6 hold light schemes and 7 to 13 hold dark ones. The picker callbacks index
     * straight into this list with the index the sheet reports.
     */
    ArrayList<ColorScheme> colorSchemes = new ArrayList<>();
    /**
     * The picker callbacks of themes 1, 3, 4, 5, 7 and 8 set this from index > 6. bindViews reads
     * it while rebuilding education rows to choose the dark or light cell drawable.
     */
    boolean darkTheme = false;
    /**
     * The last color given to applyHeaderColor, forwarded to PdfExporter.exportToPdf. It stays -1
     * until a scheme has been applied.
     */
    int headerColor = -1;
    /**
     * Title color for rebuilt rows. Picker callbacks assign it before calling bindViews so the new
     * skill, education, achievement and reference rows use it.
     */
    int titleColor = -1;
    /**
     * Copy of the "themeid" argument. It selects the layout, which views get bound, how a picked
     * scheme is applied, and which row layouts are inflated.
     */
    int themeId = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // getArguments() must return a Bundle here, or this line throws. A missing key yields 0,
        // which takes the default-layout branch below.
        themeId = getArguments().getInt("themeid", 0);

        // Ids 1 to 8 each map to their own layout. Any other value, including 0 and negative
        // numbers, inflates fragment_resume_format.
        if (themeId == 1) {
            fragmentView = inflater.inflate(R.layout.fragment_resume_format1, container, false);
        } else if (themeId == 2) {
            fragmentView = inflater.inflate(R.layout.fragment_resume_format2, container, false);
        } else if (themeId == 3) {
            fragmentView = inflater.inflate(R.layout.fragment_resume_format3, container, false);
        } else if (themeId == 4) {
            fragmentView = inflater.inflate(R.layout.fragment_resume_format4, container, false);
        } else if (themeId == 5) {
            fragmentView = inflater.inflate(R.layout.fragment_resume_format5, container, false);
        } else if (themeId == 6) {
            fragmentView = inflater.inflate(R.layout.fragment_resume_format6, container, false);
        } else if (themeId == 7) {
            fragmentView = inflater.inflate(R.layout.fragment_resume_format7, container, false);
        } else if (themeId == 8) {
            fragmentView = inflater.inflate(R.layout.fragment_resume_format8, container, false);

        } else {
            fragmentView = inflater.inflate(R.layout.fragment_resume_format, container, false);
        }


        // The list is rebuilt on each onCreateView call, so it always holds fourteen entries in
        // the same order. The fifth constructor argument is -1 for the seven light schemes and a
        // real color for the seven dark ones.
        colorSchemes = new ArrayList<>();
        colorSchemes.add(new ColorScheme(Color.parseColor("#DA0037"), Color.parseColor("#EDEDED"),
                Color.parseColor("#FF4545"), Color.parseColor("#171717"), -1));
        colorSchemes.add(new ColorScheme(Color.parseColor("#E7F2F9"), Color.parseColor("#548CA8"),
                Color.parseColor("#43AAF5"), Color.parseColor("#171717"), -1));
        colorSchemes.add(new ColorScheme(Color.parseColor("#E7F9E8"), Color.parseColor("#57A854"),
                Color.parseColor("#57A854"), Color.parseColor("#171717"), -1));
        colorSchemes.add(new ColorScheme(Color.parseColor("#F9F5E7"), Color.parseColor("#A89A54"),
                Color.parseColor("#A89A54"), Color.parseColor("#171717"), -1));
        colorSchemes.add(new ColorScheme(Color.parseColor("#F9E7E7"), Color.parseColor("#FFE80000"),
                Color.parseColor("#FFE80000"), Color.parseColor("#171717"), -1));
        colorSchemes.add(new ColorScheme(Color.parseColor("#171717"), Color.parseColor("#FDB000"),
                Color.parseColor("#171717"), Color.parseColor("#171717"), -1));
        colorSchemes.add(new ColorScheme(Color.parseColor("#F05454"), Color.parseColor("#222831"),
                Color.parseColor("#F58989"), Color.parseColor("#171717"), -1));

        // Dark color schemes (index > 6)
        colorSchemes.add(new ColorScheme(Color.parseColor("#DA0037"), Color.parseColor("#EDEDED"),
                Color.parseColor("#FF4545"), Color.parseColor("#F6F6F6"), Color.parseColor("#333333")));
        colorSchemes.add(new ColorScheme(Color.parseColor("#E7F2F9"), Color.parseColor("#548CA8"),
                Color.parseColor("#43AAF5"), Color.parseColor("#F6F6F6"), Color.BLACK));
        colorSchemes.add(new ColorScheme(Color.parseColor("#E7F9E8"), Color.parseColor("#57A854"),
                Color.parseColor("#55F543"), Color.parseColor("#F6F6F6"), Color.BLACK));
        colorSchemes.add(new ColorScheme(Color.parseColor("#F9F5E7"), Color.parseColor("#A89A54"),
                Color.parseColor("#F5D743"), Color.parseColor("#F6F6F6"), Color.BLACK));
        colorSchemes.add(new ColorScheme(Color.parseColor("#F9E7E7"), Color.parseColor("#FFE80000"),
                Color.parseColor("#FFE80000"), Color.parseColor("#F6F6F6"), Color.BLACK));
        colorSchemes.add(new ColorScheme(Color.parseColor("#171717"), Color.parseColor("#FDE300"),
                Color.parseColor("#FFE713"), Color.parseColor("#F6F6F6"), Color.BLACK));
        colorSchemes.add(new ColorScheme(Color.parseColor("#F05454"), Color.parseColor("#EDEDED"),
                Color.parseColor("#F58989"), Color.parseColor("#F6F6F6"), Color.BLACK));

        // bindViews must run after fragmentView is assigned and colorSchemes is filled, because it
        // finds views inside fragmentView and registers callbacks that read the list.
        bindViews();
        return fragmentView;
    }


    /**
     * Does all binding and filling in one pass: it finds views, registers the picker, done and
     * back listeners, reloads the resume from the database, and rebuilds the dynamic rows using
     * the current textColor, titleColor and darkTheme. onCreateView calls it, and so do the color
     * setters and picker callbacks. Each call therefore re-queries the database and replaces every
     * row, so callers must set the color fields they want before calling.
     */
    void bindViews() {

        // findViewById returns null for any id missing from the current theme's layout. Later
        // calls on such fields throw, which is why many of them are wrapped in try.
        careerObjectiveTitleView = fragmentView.findViewById(R.id.careerObjectiveTitle);
        TextView briefSummaryTitleView = fragmentView.findViewById(R.id.briefSummaryTitle);
        hobbyTitleView = fragmentView.findViewById(R.id.hobbyTitle);
        areaInterestTitleView = fragmentView.findViewById(R.id.areaInterestTitle);
        declarationTitleView = fragmentView.findViewById(R.id.declarationTitle);
        strengthTitleView = fragmentView.findViewById(R.id.strengthTitle);
        achievementsTitleView = fragmentView.findViewById(R.id.achievementsTitle);
        educationDetailTitleView = fragmentView.findViewById(R.id.educationDetailTitle);
        projectDetailTitleView = fragmentView.findViewById(R.id.projectDetailTitle);
        workDetailTitleView = fragmentView.findViewById(R.id.workDetailTitle);
        skillsTitleView = fragmentView.findViewById(R.id.skillsTitle);
        referenceTitleView = fragmentView.findViewById(R.id.referenceTitle);

        nameText = fragmentView.findViewById(R.id.name);
        emailText = fragmentView.findViewById(R.id.email);
        phoneText = fragmentView.findViewById(R.id.phno);
        languagesText = fragmentView.findViewById(R.id.langKnown);
        hobbyText = fragmentView.findViewById(R.id.hobby);
        areaInterestText = fragmentView.findViewById(R.id.areaInterest);
        strengthText = fragmentView.findViewById(R.id.strength);

        skillsLayout = fragmentView.findViewById(R.id.skills);
        achievementsLayout = fragmentView.findViewById(R.id.achievements);
        careerObjectiveText = fragmentView.findViewById(R.id.careerObjective);
        briefSummaryText = fragmentView.findViewById(R.id.briefSummary);
        maritalStatusText = fragmentView.findViewById(R.id.maritalStatus);
        nationalityText = fragmentView.findViewById(R.id.nationality);
        genderText = fragmentView.findViewById(R.id.gender);
        addressText = fragmentView.findViewById(R.id.address);
        dobText = fragmentView.findViewById(R.id.dob);
        personalDetailTitleView = fragmentView.findViewById(R.id.txtPersonalDetail);
        projectDetailLayout = fragmentView.findViewById(R.id.llProjectDetail);
        workDetailLayout = fragmentView.findViewById(R.id.workDetail);
        LinearLayout educationDetailLL = fragmentView.findViewById(R.id.educationDetailLL);
        educationDetailInnerView = fragmentView.findViewById(R.id.educationDetailInnerView);
        educationDetailLayout = fragmentView.findViewById(R.id.educationDetail);
        doneButton = fragmentView.findViewById(R.id.iv_done);
        TextView declarationView = fragmentView.findViewById(R.id.declaration);
        profileImageView = fragmentView.findViewById(R.id.ivProfilePic);

        LinearLayout addressLL = fragmentView.findViewById(R.id.llAddress);
        LinearLayout genderLL = fragmentView.findViewById(R.id.llGender);
        LinearLayout maritalStatusLL = fragmentView.findViewById(R.id.llMaritalStatus);
        LinearLayout langsLL = fragmentView.findViewById(R.id.llLangs);
        LinearLayout nationalityLL = fragmentView.findViewById(R.id.llNationality);
        referenceLayout = fragmentView.findViewById(R.id.LLReference);


        TextView resumeHeadingView = fragmentView.findViewById(R.id.resume_heading);

        LinearLayout dobLL = fragmentView.findViewById(R.id.llDOB);
        verticalBarView = fragmentView.findViewById(R.id.vertical_bar);
        LinearLayout bannerLL = fragmentView.findViewById(R.id.llBanner);

        LinearLayout userDefineFieldLL = fragmentView.findViewById(R.id.llUserDefineField);


        // The same id is looked up again in the done listener for export, so the exported view is
        // the one applyHeaderColor paints.
        rootLayout = fragmentView.findViewById(R.id.rootLayout);
        resumeRootLayout = fragmentView.findViewById(R.id.lv_resume_root);

        addressLabelView = fragmentView.findViewById(R.id.tv_title_address);
        dobLabelView = fragmentView.findViewById(R.id.tv_title_dob);
        genderLabelView = fragmentView.findViewById(R.id.tv_title_gender);
        nationalityLabelView = fragmentView.findViewById(R.id.tv_title_nationality);
        maritalStatusLabelView = fragmentView.findViewById(R.id.tv_title_marital_status);
        languageLabelView = fragmentView.findViewById(R.id.tv_title_language);

        // Themes 1, 4 and 5 share one picker handler. Theme 4 never binds the education header
        // cells, so the accent and drawable steps inside are skipped for it by the themeId != 4
        // test.
        if (themeId == 1 || themeId == 5 || themeId == 4) {

            hobbySectionView = fragmentView.findViewById(R.id.hobbyView);
            areaInterestSectionView = fragmentView.findViewById(R.id.areaInterestView);
            strengthSectionView = fragmentView.findViewById(R.id.strengthView);
            skillsSectionView = fragmentView.findViewById(R.id.skillsView);
            achievementsSectionView = fragmentView.findViewById(R.id.achievementsView);
            projectDetailSectionView = fragmentView.findViewById(R.id.projectDetailView);
            workDetailSectionView = fragmentView.findViewById(R.id.workDetailView);
            referenceSectionView = fragmentView.findViewById(R.id.referenceView);
            careerObjectiveSectionView = fragmentView.findViewById(R.id.careerObjectiveView);
            briefSummarySectionView = fragmentView.findViewById(R.id.briefSummaryView);
            educationDetailSectionView = fragmentView.findViewById(R.id.educationDetailView);


            // Only themes 1 and 5 bind the four education header cells here. For theme 4 these
            // fields keep whatever an earlier pass left, which is null on the first bind.
            if (themeId == 1 || themeId == 5) {
                degreeText = fragmentView.findViewById(R.id.txtDegree);
                instituteText = fragmentView.findViewById(R.id.txtInstitute);
                percentageText = fragmentView.findViewById(R.id.txtPercentage);
                yrOfPassingText = fragmentView.findViewById(R.id.txtYrOfPassing);
            }

            // Each bindViews pass registers a new listener on this view, replacing the previous
            // one. The callback inside reads the fields at the moment the user picks.
            View colorPickerView = fragmentView.findViewById(R.id.iv_color_picker);
            colorPickerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sheet reports the chosen position as an index into colorSchemes. The
                    // callback runs once per pick, after onCreateView has filled the list.
                    ThemePickerSheet sheet = new ThemePickerSheet(new ThemePickerSheet.OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int index) {
                            try {
                                // Indices 7 to 13 are the dark schemes, so darkTheme becomes true
                                // for them. The flag is assigned before the list lookup below.
                                if (index > 6) {
                                    darkTheme = true;
                                } else {
                                    darkTheme = false;
                                }
                                // An index outside 0 to 13 makes get throw. The outer catch prints
                                // it and no view is recolored.
                                ColorScheme colorScheme = colorSchemes.get(index);
                                // Shows the picked index as plain text; index 3 shows "3".
                                Toast.makeText(getActivity(), "" + index, Toast.LENGTH_SHORT).show();
                                // Scheme 0 colors section titles with its title-text color. Every
                                // other index uses its title-background color as the title text
                                // color.
                                if (index == 0)
                                    setTitleTextColor(colorScheme.getTitleTextColor());
                                else
                                    setTitleTextColor(colorScheme.getTitleBackgroundColor());
                                // Order matters here. titleColor is stored before bindViews so the
                                // rebuilt rows use it. applyTextColor then stores textColor and
                                // rebuilds again, and applyHeaderColor paints both roots and
                                // records headerColor for the export.
                                try {
                                    titleColor = colorScheme.getTextColor();
                                    bindViews();
                                    applyTextColor(colorScheme.getTextColor());
                                    applyHeaderColor(colorScheme.getBackgroundColor());
                                } catch (Exception e) {

                                    e.printStackTrace();

                                }
                                // Accent text and cell drawables for the four education header
                                // cells. Each group has its own try, so a null cell stops only
                                // that group.
                                if (themeId != 4) {
                                    try{
                                        degreeText.setTextColor(colorScheme.getAccentColor());
                                        instituteText.setTextColor(colorScheme.getAccentColor());
                                        percentageText.setTextColor(colorScheme.getAccentColor());
                                        yrOfPassingText.setTextColor(colorScheme.getAccentColor());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Schemes 7 to 13 get the dark cell drawable, schemes 0 to 6
                                    // the light one.
                                    if (darkTheme) {
                                        try {
                                            degreeText.setBackgroundResource(R.drawable.cell_shape_dark);
                                            instituteText.setBackgroundResource(R.drawable.cell_shape_dark);
                                            percentageText.setBackgroundResource(R.drawable.cell_shape_dark);
                                            yrOfPassingText.setBackgroundResource(R.drawable.cell_shape_dark);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            degreeText.setBackgroundResource(R.drawable.cell_shape);
                                            instituteText.setBackgroundResource(R.drawable.cell_shape);
                                            percentageText.setBackgroundResource(R.drawable.cell_shape);
                                            yrOfPassingText.setBackgroundResource(R.drawable.cell_shape);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The sheet is shown through the parent fragment manager with an empty tag.
                    // Nothing else looks it up by tag.
                    sheet.show(getParentFragmentManager(), "");
                }
            });

        } else if (themeId == 3) {

            // Theme 3 binds the same section views as themes 1, 4 and 5, plus all four header
            // cells. Its callback matches the one for themes 1 and 5, except that it shows no
            // index toast.
            hobbySectionView = fragmentView.findViewById(R.id.hobbyView);
            areaInterestSectionView = fragmentView.findViewById(R.id.areaInterestView);
            strengthSectionView = fragmentView.findViewById(R.id.strengthView);
            skillsSectionView = fragmentView.findViewById(R.id.skillsView);
            achievementsSectionView = fragmentView.findViewById(R.id.achievementsView);
            projectDetailSectionView = fragmentView.findViewById(R.id.projectDetailView);
            workDetailSectionView = fragmentView.findViewById(R.id.workDetailView);
            referenceSectionView = fragmentView.findViewById(R.id.referenceView);
            careerObjectiveSectionView = fragmentView.findViewById(R.id.careerObjectiveView);
            briefSummarySectionView = fragmentView.findViewById(R.id.briefSummaryView);
            educationDetailSectionView = fragmentView.findViewById(R.id.educationDetailView);

            degreeText = fragmentView.findViewById(R.id.txtDegree);
            instituteText = fragmentView.findViewById(R.id.txtInstitute);
            percentageText = fragmentView.findViewById(R.id.txtPercentage);
            yrOfPassingText = fragmentView.findViewById(R.id.txtYrOfPassing);
            View colorPickerView = fragmentView.findViewById(R.id.iv_color_picker);
            colorPickerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ThemePickerSheet sheet = new ThemePickerSheet(new ThemePickerSheet.OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int index) {
                            try {
                                if (index > 6) {
                                    darkTheme = true;
                                } else {
                                    darkTheme = false;
                                }
                                ColorScheme colorScheme = colorSchemes.get(index);
                                if (index == 0)
                                    setTitleTextColor(colorScheme.getTitleTextColor());
                                else
                                    setTitleTextColor(colorScheme.getTitleBackgroundColor());
                                try {
                                    titleColor = colorScheme.getTextColor();
                                    // A first rebuild with the new titleColor; applyTextColor on
                                    // the next line rebuilds once more with the new textColor.
                                    bindViews();
                                    applyTextColor(colorScheme.getTextColor());
                                    applyHeaderColor(colorScheme.getBackgroundColor());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Same accent and dark or light drawable handling as themes 1
                                    // and 5, with no theme guard because theme 3 always binds all
                                    // four cells.
                                    degreeText.setTextColor(colorScheme.getAccentColor());
                                    instituteText.setTextColor(colorScheme.getAccentColor());
                                    percentageText.setTextColor(colorScheme.getAccentColor());
                                    yrOfPassingText.setTextColor(colorScheme.getAccentColor());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (darkTheme) {
                                    try {
                                        degreeText.setBackgroundResource(R.drawable.cell_shape_dark);
                                        instituteText.setBackgroundResource(R.drawable.cell_shape_dark);
                                        percentageText.setBackgroundResource(R.drawable.cell_shape_dark);
                                        yrOfPassingText.setBackgroundResource(R.drawable.cell_shape_dark);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        degreeText.setBackgroundResource(R.drawable.cell_shape);
                                        instituteText.setBackgroundResource(R.drawable.cell_shape);
                                        percentageText.setBackgroundResource(R.drawable.cell_shape);
                                        yrOfPassingText.setBackgroundResource(R.drawable.cell_shape);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    sheet.show(getParentFragmentManager(), "");
                }
            });

        } else if (themeId == 2) {

            // Themes 2 and 6 bind three header cells and no institute cell. Their callbacks
            // neither set darkTheme nor change cell drawables.
            degreeText = fragmentView.findViewById(R.id.txtDegree);
            percentageText = fragmentView.findViewById(R.id.txtPercentage);
            yrOfPassingText = fragmentView.findViewById(R.id.txtYrOfPassing);
            View colorPickerView = fragmentView.findViewById(R.id.iv_color_picker);
            colorPickerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ThemePickerSheet sheet = new ThemePickerSheet(new ThemePickerSheet.OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int index) {

                            try {
                                // One try covers the whole sequence, so a throw at any step skips
                                // all later steps.
                                ColorScheme colorScheme = colorSchemes.get(index);
                                // Titles get both a background and a text color from the scheme.
                                // Rows then take the accent color as their title color instead of
                                // the text color.
                                setTitleBackgroundColor(colorScheme.getTitleBackgroundColor());
                                setTitleTextColor(colorScheme.getTitleTextColor());
                                titleColor = colorScheme.getAccentColor();
                                bindViews();
                                applyTextColor(colorScheme.getTextColor());
                                applyHeaderColor(colorScheme.getBackgroundColor());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    sheet.show(getParentFragmentManager(), "");
                }
            });
        } else if (themeId == 7) {

            // Theme 7 combines the title handling of themes 2 and 6 with the accent and dark or
            // light cell handling of themes 1, 3 and 5.
            degreeText = fragmentView.findViewById(R.id.txtDegree);
            instituteText = fragmentView.findViewById(R.id.txtInstitute);
            percentageText = fragmentView.findViewById(R.id.txtPercentage);
            yrOfPassingText = fragmentView.findViewById(R.id.txtYrOfPassing);
            View colorPickerView = fragmentView.findViewById(R.id.iv_color_picker);
            colorPickerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ThemePickerSheet sheet = new ThemePickerSheet(new ThemePickerSheet.OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int index) {

                            try {
                                if (index > 6) {
                                    darkTheme = true;
                                } else {
                                    darkTheme = false;
                                }
                                ColorScheme colorScheme = colorSchemes.get(index);
                                try {
                                    setTitleBackgroundColor(colorScheme.getTitleBackgroundColor());
                                    setTitleTextColor(colorScheme.getTitleTextColor());

                                    // As in themes 2 and 6, the accent color becomes the title
                                    // color used by rebuilt rows.
                                    titleColor = colorScheme.getAccentColor();
                                    bindViews();
                                    applyTextColor(colorScheme.getTextColor());
                                    applyHeaderColor(colorScheme.getBackgroundColor());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try{
                                    degreeText.setTextColor(colorScheme.getAccentColor());
                                    instituteText.setTextColor(colorScheme.getAccentColor());
                                    percentageText.setTextColor(colorScheme.getAccentColor());
                                    yrOfPassingText.setTextColor(colorScheme.getAccentColor());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // darkTheme was set from this same pick at the top of the
                                // callback, so the drawable matches the chosen scheme.
                                if (darkTheme) {
                                    try {
                                        degreeText.setBackgroundResource(R.drawable.cell_shape_dark);
                                        instituteText.setBackgroundResource(R.drawable.cell_shape_dark);
                                        percentageText.setBackgroundResource(R.drawable.cell_shape_dark);
                                        yrOfPassingText.setBackgroundResource(R.drawable.cell_shape_dark);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        degreeText.setBackgroundResource(R.drawable.cell_shape);
                                        instituteText.setBackgroundResource(R.drawable.cell_shape);
                                        percentageText.setBackgroundResource(R.drawable.cell_shape);
                                        yrOfPassingText.setBackgroundResource(R.drawable.cell_shape);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    sheet.show(getParentFragmentManager(), "");
                }
            });
        } else if (themeId == 6) {

            degreeText = fragmentView.findViewById(R.id.txtDegree);

            percentageText = fragmentView.findViewById(R.id.txtPercentage);
            yrOfPassingText = fragmentView.findViewById(R.id.txtYrOfPassing);
            View colorPickerView = fragmentView.findViewById(R.id.iv_color_picker);
            colorPickerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ThemePickerSheet sheet = new ThemePickerSheet(new ThemePickerSheet.OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int index) {

                            try {
                                ColorScheme colorScheme = colorSchemes.get(index);
                                // Same sequence as theme 2: title background, title text, accent
                                // as titleColor, then two rebuilds through bindViews and
                                // applyTextColor.
                                setTitleBackgroundColor(colorScheme.getTitleBackgroundColor());
                                setTitleTextColor(colorScheme.getTitleTextColor());
                                titleColor = colorScheme.getAccentColor();
                                bindViews();
                                applyTextColor(colorScheme.getTextColor());
                                applyHeaderColor(colorScheme.getBackgroundColor());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    sheet.show(getParentFragmentManager(), "");
                }
            });
        } else if (themeId == 8) {
            // Theme 8 also paints a header strip and a contact label. The callback captures these
            // two views from the pass that registered it.
            LinearLayout header_color = fragmentView.findViewById(R.id.lv_header_color);
            TextView contact = fragmentView.findViewById(R.id.contact);
            degreeText = fragmentView.findViewById(R.id.txtDegree);
            instituteText = fragmentView.findViewById(R.id.txtInstitute);
            percentageText = fragmentView.findViewById(R.id.txtPercentage);
            yrOfPassingText = fragmentView.findViewById(R.id.txtYrOfPassing);
            View colorPickerView = fragmentView.findViewById(R.id.iv_color_picker);
            colorPickerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ThemePickerSheet sheet = new ThemePickerSheet(new ThemePickerSheet.OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int index) {

                            try {
                                if (index > 6) {
                                    darkTheme = true;
                                } else {
                                    darkTheme = false;
                                }
                                ColorScheme colorScheme = colorSchemes.get(index);
                                // Shows the picked index as text, as in themes 1, 4 and 5.
                                Toast.makeText(getActivity(), "" + index, Toast.LENGTH_SHORT).show();

                                // Index 6 first applies white titles, white text and the scheme
                                // background to the roots and header strip. This block does not
                                // return, so the else branch below also runs for index 6 and its
                                // later writes win.
                                if (index == 6) {
                                    try {
                                        setTitleBackgroundColor(Color.WHITE);
                                        titleColor = Color.WHITE;
                                        bindViews();
                                        // Color.WHITE has the int value -1, so this call leaves
                                        // textColor at the unset marker, and rows rebuilt during
                                        // this pass keep their layout text colors.
                                        applyTextColor(Color.WHITE);
                                        applyHeaderColor(colorScheme.getBackgroundColor());
                                        header_color.setBackgroundColor(colorScheme.getBackgroundColor());
                                        contact.setTextColor(colorScheme.getTextColor());
                                        setSummaryTextColor(Color.WHITE);
                                        setAllTextColor(Color.WHITE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                try {
                                    // Indices 7 and 13 paint the header strip with the accent
                                    // color; every other index uses the title-background color.
                                    // Both branches call setSummaryTextColor and setAllTextColor
                                    // after applyTextColor, and setAllTextColor runs bindViews a
                                    // third time.
                                    if (index == 13 || index == 7) {
                                        setTitleBackgroundColor(colorScheme.getTitleBackgroundColor());
                                        titleColor = colorScheme.getAccentColor();
                                        bindViews();
                                        applyTextColor(colorScheme.getTextColor());
                                        applyHeaderColor(colorScheme.getBackgroundColor());
                                        setSummaryTextColor(colorScheme.getTextColor());
                                        // setAllTextColor also recolors the skills title and
                                        // clears its background to transparent, overriding the
                                        // background set a few lines earlier.
                                        setAllTextColor(colorScheme.getTextColor());
                                        header_color.setBackgroundColor(colorScheme.getAccentColor());
                                        contact.setTextColor(colorScheme.getTextColor());
                                    } else {
                                        setTitleBackgroundColor(colorScheme.getTitleBackgroundColor());
                                        titleColor = colorScheme.getAccentColor();
                                        bindViews();
                                        applyTextColor(colorScheme.getTextColor());
                                        applyHeaderColor(colorScheme.getBackgroundColor());
                                        setSummaryTextColor(colorScheme.getTextColor());
                                        setAllTextColor(colorScheme.getTextColor());
                                        header_color.setBackgroundColor(colorScheme.getTitleBackgroundColor());
                                        contact.setTextColor(colorScheme.getTextColor());
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // The four header cells take the accent color, with dark or
                                    // light drawables chosen by darkTheme just below.
                                    degreeText.setTextColor(colorScheme.getAccentColor());
                                    instituteText.setTextColor(colorScheme.getAccentColor());
                                    percentageText.setTextColor(colorScheme.getAccentColor());
                                    yrOfPassingText.setTextColor(colorScheme.getAccentColor());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (darkTheme) {
                                    try {
                                        degreeText.setBackgroundResource(R.drawable.cell_shape_dark);
                                        instituteText.setBackgroundResource(R.drawable.cell_shape_dark);
                                        percentageText.setBackgroundResource(R.drawable.cell_shape_dark);
                                        yrOfPassingText.setBackgroundResource(R.drawable.cell_shape_dark);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    try {
                                        degreeText.setBackgroundResource(R.drawable.cell_shape);
                                        instituteText.setBackgroundResource(R.drawable.cell_shape);
                                        percentageText.setBackgroundResource(R.drawable.cell_shape);
                                        yrOfPassingText.setBackgroundResource(R.drawable.cell_shape);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    sheet.show(getParentFragmentManager(), "");
                }
            });
        }





        LinearLayout areaInterestLL = fragmentView.findViewById(R.id.areaInterestLL);
        LinearLayout strengthLL = fragmentView.findViewById(R.id.strengthLL);
        LinearLayout skillsLL = fragmentView.findViewById(R.id.skillsLL);
        LinearLayout achievementsLL = fragmentView.findViewById(R.id.achievementsLL);
        LinearLayout projectDetailLL = fragmentView.findViewById(R.id.projectDetailLL);
        LinearLayout workDetailLL = fragmentView.findViewById(R.id.workDetailLL);
        LinearLayout referenceLL = fragmentView.findViewById(R.id.referenceLL);
        LinearLayout careerObjectiveLL = fragmentView.findViewById(R.id.careerObjectiveLL);
        LinearLayout briefSummaryLL = fragmentView.findViewById(R.id.briefSummaryLL);
        LinearLayout declarationLL = fragmentView.findViewById(R.id.declarationLL);
        LinearLayout educationTitleLL = fragmentView.findViewById(R.id.educationTitleLL);
        LinearLayout personalDetailLL = fragmentView.findViewById(R.id.llPersonalDetail);
        LinearLayout hobbyLL = fragmentView.findViewById(R.id.hobbyLL);

        // A new helper is created on each pass. getResume receives the "ResumeId" argument, which
        // defaults to 0 when absent.
        ResumeDatabaseHelper resumeDatabaseHelper = new ResumeDatabaseHelper(getActivity());
        resumeData = new ResumeData();
        // The setText calls below read this result and its personal info directly, so a resume
        // with personal info must exist for this id.
        resumeData = resumeDatabaseHelper.getResume(getArguments().getInt("ResumeId", 0));

        // Glide loads the stored profile picture only when the layout has a profile image view. A
        // failure is printed and filling continues.
        try {
            if (profileImageView != null) {
                Glide.with(getActivity()).load(resumeData.getProfilePic()).into(profileImageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Name, email, phone, languages, hobbies and objective come straight from the loaded
        // resume.
        nameText.setText(resumeData.getPersonalInfo().getName());
        emailText.setText(resumeData.getPersonalInfo().getEmailId());
        phoneText.setText(resumeData.getPersonalInfo().getPhoneNo());
        languagesText.setText(resumeData.getLanguages());
        hobbyText.setText(resumeData.getHobbies());
        // These three views receive fixed literal text, not values from resumeData.
        areaInterestText.setText("000");
        strengthText.setText("strength");
        careerObjectiveText.setText(resumeData.getObjective());
        briefSummaryText.setText("Summary Text ");


        // A marital status of 1 selects the first label; any other value, 0 included, selects the
        // second.
        if (resumeData.getPersonalInfo().getMaritalStatus() == 1) {
            maritalStatusText.setText("Singal");
        } else {
            maritalStatusText.setText("Married");
        }

        nationalityText.setText(resumeData.getPersonalInfo().getNationality());

        // A gender of 1 shows "Male"; any other value shows "Female".
        if (resumeData.getPersonalInfo().getGender() == 1) {
            genderText.setText("Male");
        } else {
            genderText.setText("Female");
        }

        addressText.setText(resumeData.getPersonalInfo().getAddress());
        dobText.setText(resumeData.getPersonalInfo().getDob());


/*Skills**********************************************************************************/
        skillsLayout.removeAllViews();
        LayoutInflater layoutInflater;
        View skillLayout;
        // Skills become a single inflated row. Theme 4 uses its own row layout and every other
        // theme the shared one. With a null parent, the row gets its layout params from
        // skillsLayout only at addView.
        if (themeId == 4) {
            layoutInflater = getActivity().getLayoutInflater();
            skillLayout = layoutInflater.inflate(R.layout.view_resume_format_skill_achievement4, null);
        } else {
            layoutInflater = getActivity().getLayoutInflater();
            skillLayout = layoutInflater.inflate(R.layout.view_resume_format_skill_achievement, null);
        }

        TextView txtTitle = skillLayout.findViewById(R.id.title);
        TextView details = skillLayout.findViewById(R.id.detail);
        try {

            // Theme 8 hides the row title and colors both title and detail with textColor, but
            // only once titleColor is set. Other themes title the row "Skills" and apply
            // titleColor and textColor independently, each only when set.
            if (themeId == 8) {
                txtTitle.setVisibility(View.GONE);

                if (titleColor != -1) {
                    txtTitle.setTextColor(textColor);
                    details.setTextColor(textColor);
                }


            } else {
                txtTitle.setText("Skills");
                if (titleColor != -1) {
                    txtTitle.setTextColor(titleColor);
                }
                if (textColor != -1) {
                    details.setTextColor(textColor);
                }

            }
            // The detail text is set after coloring, inside the same try, so a failure in coloring
            // also leaves the detail empty.
            details.setText(resumeData.getSkills());

        } catch (Exception e) {
            System.out.println(themeId + " ------- >>>>   Skills");
            e.printStackTrace();
        }

        // The skills row is added even when the skills text is empty, unlike the achievement and
        // reference rows.
        skillsLayout.addView(skillLayout);



/*work detail**********************************************************************************/
        // Work details are not rendered; the section title and view are always hidden.
        workDetailLayout.removeAllViews();
        ExperienceDbHelper experienceDbHelper = new ExperienceDbHelper(getActivity());
        experienceDbHelper.getExperiencesByResumeId(getArguments().getInt("ResumeId", 0));

        try {
            // Two separate try blocks, so a null title view does not stop the section view from
            // being hidden.
            workDetailTitleView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            workDetailSectionView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
/* project details ******************************************************************************/
        // Project details are not rendered; the section title and view are always hidden.
        projectDetailLayout.removeAllViews();
        ResumeDatabase resumeDatabase = new ResumeDatabase(getActivity());
        resumeDatabase.getProjectsForResume(getArguments().getInt("ResumeId", 0));

        try {
            projectDetailTitleView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            projectDetailSectionView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
/* education ***********************************************************************************/
        educationDetailLayout.removeAllViews();
        ArrayList<Education> educationDetails = new ArrayList<>();
        EducationDbHelper educationDbHelper = new EducationDbHelper(getActivity());
        // EducationDbHelper returns the rows for the same "ResumeId". Each entry becomes one
        // inflated view, appended in list order; an empty list leaves the section with no rows.
        educationDetails = educationDbHelper.getEducationsByResumeId(getArguments().getInt("ResumeId", 0));

        for (int i = 0; i < educationDetails.size(); i++) {

            Education education = educationDetails.get(i);

            View educationDetailView;
            // Themes 2 and 6 use the detail2 layout. There the institute takes titleColor and the
            // other fields take textColor, each only when set.
            if (themeId == 2 || themeId == 6) {
                educationDetailView = getActivity().getLayoutInflater().inflate(R.layout.view_resume_pdf_format_education_detail2, null);

                TextView degree = educationDetailView.findViewById(R.id.degree);
                TextView institute = educationDetailView.findViewById(R.id.institute);
                TextView percentage = educationDetailView.findViewById(R.id.percentage);
                TextView yrOfPassing = educationDetailView.findViewById(R.id.yrOfPassing);

                try {
                    if (titleColor != -1) {
                        institute.setTextColor(titleColor);
                    }
                    if (textColor != -1) {
                        degree.setTextColor(textColor);
                        percentage.setTextColor(textColor);
                        percentage.setTextColor(textColor);
                        yrOfPassing.setTextColor(textColor);
                    }

                    degree.setText(education.getDegreeTitle());
                    institute.setText(education.getInstituteName());
                    percentage.setText(education.getMarks());
                    // The year cell joins start and completion with a spaced dash; a start of X
                    // and a completion of Y give "X - Y".
                    yrOfPassing.setText(education.getStartingYear() + " - " + education.getCompletionYear());
                    // The institute cell is made visible explicitly, whatever its default in the
                    // layout.
                    institute.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println(themeId + " ------- >>>>   Education");
                }

            } else if (themeId == 4) {

                // Theme 4 has its own education row layout, where all four cells take textColor
                // once it is set.
                educationDetailView = getActivity().getLayoutInflater().inflate(R.layout.view_resume_pdf_format_education_detail4, null);

                TextView degree = educationDetailView.findViewById(R.id.degree);
                TextView institute = educationDetailView.findViewById(R.id.institute);
                TextView percentage = educationDetailView.findViewById(R.id.percentage);
                TextView yrOfPassing = educationDetailView.findViewById(R.id.yrOfPassing);

                try {
                    if (textColor != -1) {
                        degree.setTextColor(textColor);
                        institute.setTextColor(textColor);
                        percentage.setTextColor(textColor);
                        yrOfPassing.setTextColor(textColor);
                    }

                    degree.setText(education.getDegreeTitle());
                    institute.setText(education.getInstituteName());
                    percentage.setText(education.getMarks());
                    yrOfPassing.setText(education.getStartingYear() + " - " + education.getCompletionYear());
                    institute.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println(themeId + " ------- >>>>   Education");
                }
            } else {

                // The shared education row layout is used for every theme except 2, 4 and 6.
                educationDetailView = getActivity().getLayoutInflater().inflate(R.layout.view_resume_pdf_format_education_detail, null);
                TextView degree = educationDetailView.findViewById(R.id.degree);
                TextView institute = educationDetailView.findViewById(R.id.institute);
                TextView percentage = educationDetailView.findViewById(R.id.percentage);
                TextView yrOfPassing = educationDetailView.findViewById(R.id.yrOfPassing);
                try {
                    // For themes 1, 3, 5, 7 and 8, colors and cell drawables are applied only
                    // after textColor is set, so before any pick the layout's own styling stays.
                    // After that, darkTheme selects the dark or light drawable.
                    if (themeId == 1 || themeId == 3 || themeId == 5 || themeId == 7 || themeId == 8) {
                        if (textColor != -1) {
                            degree.setTextColor(textColor);
                            institute.setTextColor(textColor);
                            percentage.setTextColor(textColor);
                            yrOfPassing.setTextColor(textColor);
                            if (darkTheme) {
                                degree.setBackgroundResource(R.drawable.cell_shape_dark);
                                institute.setBackgroundResource(R.drawable.cell_shape_dark);
                                percentage.setBackgroundResource(R.drawable.cell_shape_dark);
                                yrOfPassing.setBackgroundResource(R.drawable.cell_shape_dark);
                            } else {
                                degree.setBackgroundResource(R.drawable.cell_shape);
                                institute.setBackgroundResource(R.drawable.cell_shape);
                                percentage.setBackgroundResource(R.drawable.cell_shape);
                                yrOfPassing.setBackgroundResource(R.drawable.cell_shape);
                            }
                        }
                    } else if (themeId == 2) {
                        if (titleColor != -1) {
                            institute.setTextColor(titleColor);
                        }
                        if (textColor != -1) {
                            percentage.setTextColor(textColor);
                            yrOfPassing.setTextColor(textColor);

                        }

                    } else {
                        // Reached for themes outside 1 to 8, such as 0. The institute takes
                        // titleColor, and percentage and year take textColor, each only when set.
                        if (titleColor != -1) {
                            institute.setTextColor(titleColor);
                        }
                        if (textColor != -1) {
                            percentage.setTextColor(textColor);
                            yrOfPassing.setTextColor(textColor);

                        }
                    }
                    degree.setText(education.getDegreeTitle());
                    institute.setText(education.getInstituteName());
                    percentage.setText(education.getMarks());
                    yrOfPassing.setText(education.getStartingYear() + " - " + education.getCompletionYear());
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println(themeId + " ------- >>>>   Education");
                }

            }
            // The row is appended even if filling it threw, so a partly filled row can still
            // appear.
            educationDetailLayout.addView(educationDetailView);

        }

/* Achivement **********************************************************************************/
        achievementsLayout.removeAllViews();

        // A null or empty achievements string hides the title, section and container.
        // equalsIgnoreCase("") matches only the empty string, so whitespace-only text still
        // produces a row.
        if (resumeData.getAchievements() == null || resumeData.getAchievements().equalsIgnoreCase("")) {
            try {
                achievementsTitleView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                achievementsSectionView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                achievementsLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LayoutInflater achievementInflater;
            View achievementLayout;
            // Theme 4 uses its own achievement row layout; others share the skill and achievement
            // layout.
            if (themeId == 4) {
                achievementInflater = getActivity().getLayoutInflater();
                achievementLayout = achievementInflater.inflate(R.layout.view_resume_format_skill_achievement4, null);
            } else {
                achievementInflater = getActivity().getLayoutInflater();
                achievementLayout = achievementInflater.inflate(R.layout.view_resume_format_skill_achievement, null);
            }
            try {
                TextView achievementTitle = achievementLayout.findViewById(R.id.title);
                TextView achievementDetail = achievementLayout.findViewById(R.id.detail);

                // Achievement rows apply titleColor and textColor independently, each only when
                // set, and always receive their title text.
                if (titleColor != -1) {
                    achievementTitle.setTextColor(titleColor);
                }
                if (textColor != -1) {
                    achievementDetail.setTextColor(textColor);
                }

                achievementTitle.setText("Achievments");
                achievementDetail.setText(resumeData.getAchievements());

            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(themeId + " ------- >>>>   Archivement");
            }
            achievementsLayout.addView(achievementLayout);
        }

        // References are built last, from the same resumeData loaded earlier in this pass.
        populateReferences();
        // This listener is replaced on each pass. Export runs in two delayed steps on a Handler
        // bound to the current (main) thread. After 1000 ms the PDF is written, which lets the
        // progress dialog appear first. After a further 2000 ms the file is scanned and the album
        // list opens.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local shadows the rootLayout field but finds the same id, so the exported
                // view is the one applyHeaderColor painted.
                ViewGroup rootLayout = fragmentView.findViewById(R.id.rootLayout);
                try {
                    ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
                    // Not cancelable, so the dialog stays until code dismisses it. Both the
                    // success path and the failure path below dismiss it.
                    progressDialogFragment.setCancelable(false);
                    progressDialogFragment.show(getParentFragmentManager(), "");

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String appName = getActivity().getResources().getString(R.string.app_name);
                            // The file name is "Resume_" plus the person's name plus the current
                            // epoch milliseconds; a name "Dev" at 123 ms gives "Resume_Dev123".
                            // headerColor goes along and is -1 if no scheme was applied. A null
                            // path is treated as failure.
                            String filePath = new PdfExporter().exportToPdf(rootLayout, appName, "Resume_" + resumeData.getPersonalInfo().getName() + new Date().getTime(), headerColor);
                            if (filePath != null) {
                                Toast.makeText(getActivity(), "File is stored at: " + filePath, Toast.LENGTH_SHORT).show();
                                Handler handler2 = new Handler();
                                handler2.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        File file = new File(filePath);
                                        // MediaScannerConnection indexes the new file so it shows
                                        // up in media listings. The completion callback only logs
                                        // the scanned path and uri.
                                        MediaScannerConnection.scanFile(getActivity(), new String[]{file.getAbsolutePath()}, null,
                                                new MediaScannerConnection.OnScanCompletedListener() {
                                                    @Override
                                                    public void onScanCompleted(String path, Uri uri) {
                                                        Log.i("ExternalStorage", "Scanned " + path + ":");
                                                        Log.i("ExternalStorage", "-> uri=" + uri);
                                                    }
                                                });
                                        // Dismiss failures are caught so the album list still
                                        // opens afterwards.
                                        try {
                                            progressDialogFragment.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Fragment.startActivity needs the fragment still attached
                                        // when the total 3000 ms delay has passed.
                                        startActivity(new Intent(getActivity(), AlbumsListActivity.class));
                                    }
                                }, 2000);
                            } else {
                                try {
                                    progressDialogFragment.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // On this path filePath is null, so string concatenation makes the
                                // message end in "null".
                                Toast.makeText(getActivity(), "Cresh File : " + filePath, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                    // This catch covers only the dialog setup and the post call. Exceptions thrown
                    // later inside the delayed runnables do not reach it.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.activity_not_found_exception_msg), Toast.LENGTH_SHORT).show();
                }
            }
        });
        View backButton = fragmentView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the host activity instead of popping this fragment.
                getActivity().finish();
            }
        });

    }


    /* Reference **********************************************************************************/
    void populateReferences() {


        // Rebuilds the single reference row from resumeData, which bindViews must have loaded
        // first. The container is cleared first so repeated passes leave one row.
        referenceLayout.removeAllViews();
        // The reference is hidden when the detail is null, its name is null, or name and
        // organization are both empty. With a non-empty name the organization is not checked. With
        // an empty name, the organization must be non-null for this test to complete.
        if (resumeData.getReferenceDetail() == null ||
                (resumeData.getReferenceDetail().getName() == null) ||
                (resumeData.getReferenceDetail().getName().equalsIgnoreCase("") && resumeData.getReferenceDetail().getOrganization().equalsIgnoreCase(""))) {
            try {
                referenceTitleView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                referenceSectionView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                referenceLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            LayoutInflater layoutInflater;
            View referenceLayoutTemp;
            // Theme 4 uses its own reference row layout; every other theme uses the shared one.
            if (themeId == 4) {
                layoutInflater = getActivity().getLayoutInflater();
                referenceLayoutTemp = layoutInflater.inflate(R.layout.view_resume_format_reference4, null);
            } else {
                layoutInflater = getActivity().getLayoutInflater();
                referenceLayoutTemp = layoutInflater.inflate(R.layout.view_resume_format_reference, null);
            }
            TextView name = referenceLayoutTemp.findViewById(R.id.referenceName);
            TextView designation = referenceLayoutTemp.findViewById(R.id.refDesignation);
            TextView companyName = referenceLayoutTemp.findViewById(R.id.refCompany);
            TextView contactNo = referenceLayoutTemp.findViewById(R.id.refContactNo);
            TextView email = referenceLayoutTemp.findViewById(R.id.refEmail);

            LinearLayout llDesignation = referenceLayoutTemp.findViewById(R.id.llRefDesigComp);
            LinearLayout llContact = referenceLayoutTemp.findViewById(R.id.llRefContact);
            try {
                // The name takes titleColor; designation, company, contact and email take
                // textColor, each only when set.
                if (titleColor != -1) {
                    name.setTextColor(titleColor);
                }

                if (textColor != -1) {
                    designation.setTextColor(textColor);
                    companyName.setTextColor(textColor);
                    contactNo.setTextColor(textColor);
                    email.setTextColor(textColor);
                }

                name.setText(resumeData.getReferenceDetail().getName());
                // Designation and email receive fixed literal text; only name, organization and
                // phone come from the resume.
                designation.setText("None ");
                companyName.setText(resumeData.getReferenceDetail().getOrganization());
                contactNo.setText(resumeData.getReferenceDetail().getPhone());
                email.setText(" - ");


            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(themeId + " ------- >>>>   Refereance");
            }
            // The row is added even if filling it threw partway.
            referenceLayout.addView(referenceLayoutTemp);
        }
    }


    /*** color setters ********************************************************************************/

    void setSummaryTextColor(int color) {
        // Stores textColor without rebuilding rows, so the dynamic rows change only at the next
        // bindViews pass. Here only the objective and hobby texts are recolored.
        textColor = color;

        careerObjectiveText.setTextColor(color);
        hobbyText.setTextColor(color);
    }

    void setAllTextColor(int color) {
        // textColor is stored before bindViews so the rebuilt rows use it. The fixed personal
        // fields and captions are then colored directly.
        textColor = color;
        bindViews();
        nameText.setTextColor(color);
        emailText.setTextColor(color);
        phoneText.setTextColor(color);
        addressText.setTextColor(color);
        dobText.setTextColor(color);
        genderText.setTextColor(color);
        nationalityText.setTextColor(color);
        maritalStatusText.setTextColor(color);
        languagesText.setTextColor(color);
        skillsTitleView.setTextColor(color);
        // Clears the skills title background, undoing any color setTitleBackgroundColor gave it.
        skillsTitleView.setBackgroundColor(Color.TRANSPARENT);
        addressLabelView.setTextColor(color);
        dobLabelView.setTextColor(color);
        genderLabelView.setTextColor(color);
        nationalityLabelView.setTextColor(color);
        maritalStatusLabelView.setTextColor(color);
        maritalStatusLabelView.setTextColor(color);
        languageLabelView.setTextColor(color);

    }

    /**
     * Writes one color to all twelve section title views in order. A view missing from the current
     * layout throws and leaves the remaining titles unchanged, so callers wrap this in try.
     */
    void setTitleTextColor(int color) {
        careerObjectiveTitleView.setTextColor(color);
        skillsTitleView.setTextColor(color);
        workDetailTitleView.setTextColor(color);
        projectDetailTitleView.setTextColor(color);
        educationDetailTitleView.setTextColor(color);
        achievementsTitleView.setTextColor(color);
        strengthTitleView.setTextColor(color);
        areaInterestTitleView.setTextColor(color);
        hobbyTitleView.setTextColor(color);
        personalDetailTitleView.setTextColor(color);
        referenceTitleView.setTextColor(color);
        declarationTitleView.setTextColor(color);
    }

    /**
     * Same twelve title views as setTitleTextColor, with the same rule that a missing view stops
     * the remaining writes.
     */
    void setTitleBackgroundColor(int color) {
        careerObjectiveTitleView.setBackgroundColor(color);
        skillsTitleView.setBackgroundColor(color);
        workDetailTitleView.setBackgroundColor(color);
        projectDetailTitleView.setBackgroundColor(color);
        educationDetailTitleView.setBackgroundColor(color);
        achievementsTitleView.setBackgroundColor(color);
        strengthTitleView.setBackgroundColor(color);
        areaInterestTitleView.setBackgroundColor(color);
        hobbyTitleView.setBackgroundColor(color);
        personalDetailTitleView.setBackgroundColor(color);
        referenceTitleView.setBackgroundColor(color);
        declarationTitleView.setBackgroundColor(color);
    }

    void applyHeaderColor(int color) {
        // Both roots must be bound, or this throws before headerColor is saved, and the export
        // then gets the previous value.
        rootLayout.setBackgroundColor(color);
        resumeRootLayout.setBackgroundColor(color);
        headerColor = color;
    }

    /**
     * Stores textColor first so the bindViews call below rebuilds rows with it. For theme 2, the
     * three education header cells are recolored before the rebuild; degreeText takes the argument
     * and the other two take the field, which holds the same value at that point.
     */
    void applyTextColor(int color) {
        textColor = color;

        if (themeId == 2) {
            degreeText.setTextColor(color);
            percentageText.setTextColor(textColor);
            yrOfPassingText.setTextColor(textColor);
        }

        // This rebuild re-queries the database and replaces every dynamic row, which is how the
        // new textColor reaches them.
        bindViews();

        // The fixed personal fields and their captions take the color directly, since bindViews
        // only rebinds them and does not recolor them.
        nameText.setTextColor(color);
        careerObjectiveText.setTextColor(color);
        hobbyText.setTextColor(color);
        emailText.setTextColor(color);
        phoneText.setTextColor(color);
        addressText.setTextColor(color);
        dobText.setTextColor(color);
        genderText.setTextColor(color);
        nationalityText.setTextColor(color);
        maritalStatusText.setTextColor(color);
        languagesText.setTextColor(color);
        addressLabelView.setTextColor(color);
        dobLabelView.setTextColor(color);
        genderLabelView.setTextColor(color);
        nationalityLabelView.setTextColor(color);
        maritalStatusLabelView.setTextColor(color);
        maritalStatusLabelView.setTextColor(color);
        languageLabelView.setTextColor(color);
    }
}
