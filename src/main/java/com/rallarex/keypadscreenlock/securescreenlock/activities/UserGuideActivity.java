package com.rallarex.keypadscreenlock.securescreenlock.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.rallarex.keypadscreenlock.securescreenlock.R;
import com.rallarex.keypadscreenlock.securescreenlock.fragments.UserGuideFragment;

// Pages through the four user guide pages; their close and next buttons finish it.
public class UserGuideActivity extends FragmentActivity {
    static final int[] GUIDE_IMAGES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager_layout);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return UserGuideFragment.newInstance("f" + (position + 1), GUIDE_IMAGES[position]);
            }

            @Override
            public int getCount() {
                return GUIDE_IMAGES.length;
            }
        });
    }
}
