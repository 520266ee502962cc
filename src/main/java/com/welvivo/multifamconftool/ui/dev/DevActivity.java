/*
 * Debug activity with three tabs backed by a ViewPager. The adapter maps positions 0, 1 and 2 to
 * the API, SEOS and DST fragments created in onCreate. The TabLayout takes its labels from the
 * adapter's titles.
 */
package com.welvivo.multifamconftool.ui.dev;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welvivo.multifamconftool.R;
import com.welvivo.multifamconftool.ui.base.BaseActivity;

public class DevActivity extends BaseActivity {
    private DevFragment mDevFragment;
    private SeosFragment mSeosFragment;
    private DSTFragment mDSTFragment;

    public static Intent buildIntent(Context context) {
        return new Intent(context, DevActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevFragment = DevFragment.newInstance();
        mSeosFragment = SeosFragment.newInstance();
        mDSTFragment = new DSTFragment();
        setContentView(R.layout.activity_debug);

        TabLayout tabLayout = findViewById(R.id.tabs);
        ViewPager viewPager = findViewById(R.id.pager);
        DevPagerAdapter adapter = new DevPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // A 4 dp page gap converted to pixels for the screen density; for example, density 2.0
        // gives 8 px.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        // Called after setAdapter, so the tabs are built from the adapter's count and titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    public class DevPagerAdapter extends FragmentPagerAdapter {
        /**
         * The order must match getItem's switch, and the tab count is this array's length, so a
         * new tab needs both a title and a case.
         */
        private final String[] TITLES = {"API", "SEOS", "DST"};

        public DevPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return mDevFragment;
                case 1:
                    return mSeosFragment;
                case 2:
                    return mDSTFragment;
                default:
                    // Reached only if getCount and the switch cases fall out of step.
                    throw new IllegalStateException("Illegal Position: " + position);
            }
        }
    }
}
