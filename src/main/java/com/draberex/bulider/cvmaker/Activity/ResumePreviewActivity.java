/*
 * Shows one resume in eight themes, one per ViewPager page. onCreate builds eight
 * ResumePreviewFragment instances up front and gives each the same ResumeId and its own themeid
 * from 1 to 8. ThemePagerAdapter hands these out by page index, 0 to 7. A next button steps
 * through the pages and wraps back to the first, while the page-change listener keeps currentPage
 * in step with swipes.
 */
package com.draberex.bulider.cvmaker.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.draberex.bulider.cvmaker.R;
import com.draberex.bulider.cvmaker.preview.ResumePreviewFragment;

public class ResumePreviewActivity extends AppCompatActivity {
    int resumeId;
    /**
     * Index of the page on screen. The swipe listener and the next button both read and write it.
     */
    int currentPage = 0;
    /**
     * Kept as fields so the adapter returns these same prebuilt instances instead of creating new
     * ones.
     */
    ResumePreviewFragment theme1, theme2, theme3, theme4, theme5, theme6, theme7, theme8;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_resume_preview);

        // Defaults to 0 when the extra is missing, unlike the -1 default used by the edit screens.
        resumeId = getIntent().getIntExtra("ResumeId", 0);

        theme1 = new ResumePreviewFragment();
        theme2 = new ResumePreviewFragment();
        theme3 = new ResumePreviewFragment();
        theme4 = new ResumePreviewFragment();
        theme5 = new ResumePreviewFragment();
        theme6 = new ResumePreviewFragment();
        theme7 = new ResumePreviewFragment();
        theme8 = new ResumePreviewFragment();

        Bundle b1 = new Bundle();
        Bundle b2 = new Bundle();
        Bundle b3 = new Bundle();
        Bundle b4 = new Bundle();
        Bundle b5 = new Bundle();
        Bundle b6 = new Bundle();
        Bundle b7 = new Bundle();
        Bundle b8 = new Bundle();

        // Every page previews the same resume; only the themeid set below differs.
        b1.putInt("ResumeId", resumeId);
        b2.putInt("ResumeId", resumeId);
        b3.putInt("ResumeId", resumeId);
        b4.putInt("ResumeId", resumeId);
        b5.putInt("ResumeId", resumeId);
        b6.putInt("ResumeId", resumeId);
        b7.putInt("ResumeId", resumeId);
        b8.putInt("ResumeId", resumeId);

        // themeid counts from 1 while pager positions count from 0, so position 0 shows themeid 1
        // and position 7 shows themeid 8.
        b1.putInt("themeid", 1);
        theme1.setArguments(b1);

        b2.putInt("themeid", 2);
        theme2.setArguments(b2);

        b3.putInt("themeid", 3);
        theme3.setArguments(b3);

        b4.putInt("themeid", 4);
        theme4.setArguments(b4);

        b5.putInt("themeid", 5);
        theme5.setArguments(b5);

        b6.putInt("themeid", 6);
        theme6.setArguments(b6);

        b7.putInt("themeid", 7);
        theme7.setArguments(b7);

        b8.putInt("themeid", 8);
        theme8.setArguments(b8);


        viewPager = findViewById(R.id.viewpager);
        // The adapter is attached only after all eight fragments have their arguments, so getItem
        // never hands out one without them.
        viewPager.setAdapter(new ThemePagerAdapter(getSupportFragmentManager()));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {


            }

            @Override
            public void onPageSelected(int i) {
                // currentPage takes the index passed to onPageSelected(), so the next button steps on from that
                // index.
                currentPage = i;
                System.out.println(" ------- >>>>   "+i);


            }
        });

        findViewById(R.id.rl_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // wrap around to the first theme after the last page
                if (currentPage+1 > 7){
                    // Example: on page 7, 7 + 1 = 8 exceeds 7, so currentPage becomes 0 and the
                    // pager jumps back to the first theme.
                    currentPage = 0;
                }else {
                    currentPage = currentPage+1;
                }
                // When this changes the page, the pager's onPageSelected callback writes the same
                // index back into currentPage.
                viewPager.setCurrentItem(currentPage);
            }
        });


    }

    /**
     * FragmentPagerAdapter keeps each fragment it has been given and calls getItem only for a
     * position it does not already hold.
     */
    public class ThemePagerAdapter extends FragmentPagerAdapter {

        /**
         * Must match the eight cases in getItem() and the limit of 7 in the next button.
         */
        private int count = 8;


        ThemePagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return theme1;
                case 1:
                    return theme2;
                case 2:
                    return theme3;
                case 3:
                    return theme4;
                case 4:
                    return theme5;
                case 5:
                    return theme6;
                case 6:
                    return theme7;
                case 7:
                    return theme8;
                default:
                    return null;
            }

        }

    }


}
