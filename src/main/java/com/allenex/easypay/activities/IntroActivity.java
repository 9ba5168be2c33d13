/*
 * On the first launch, shows a three-page welcome pager with dot indicators and skip and next
 * buttons, then hands off to registration. On later launches it goes straight to login. The
 * settings store's first-launch flag chooses the path in onCreate. The page-change listener keeps
 * the dots and button labels in step with the pager. openNextScreen is the single exit: it starts
 * the next activity and finishes this one.
 */
package com.allenex.easypay.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.AppUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.SettingsStore;

public class IntroActivity extends AppCompatActivity {

    SettingsStore preferences;
    private ViewPager viewPager;
    private LinearLayout dotsLayout;

    private int[] slideLayouts;
    private Button skipButton, nextButton;

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            updateDots(position);

            // On the last page, index length minus 1 (2 with three slides), next reads "start" and
            // skip is hidden. Any other page restores both.
            if (position == slideLayouts.length - 1) {
                nextButton.setText(getString(R.string.action_start));
                skipButton.setVisibility(View.GONE);
            } else {
                nextButton.setText(getString(R.string.action_next));
                skipButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = new SettingsStore(this);
        // A launch that is not the first goes to login through openNextScreen(false), which also
        // finishes.
        if (!preferences.isFirstTimeLaunch()) {
            openNextScreen(false);
            finish();
        }

        AppUtils.setFullScreen(this);

        setContentView(R.layout.activity_intro);
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        skipButton = (Button) findViewById(R.id.btn_skip);
        nextButton = (Button) findViewById(R.id.btn_next);

        // The length of this array drives the page count, the dot count and the last-page checks,
        // so adding a layout here is enough to add a slide.
        slideLayouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3};

        // Page 0's dot is coloured here before the adapter and listener are attached, so the first
        // page shows a highlight from the start.
        updateDots(0);

        SlidePagerAdapter adapter = new SlidePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Skip counts as finishing the intro, so it takes the first-launch path to registration.
        skipButton.setOnClickListener(view -> openNextScreen(true));

        nextButton.setOnClickListener(view -> {
            // This is the index of the next page. For example, on page 2 of 3 it gives 3, which is
            // not below the length, so the intro ends instead of moving on.
            int current = offsetFromCurrent(1);
            if (current < slideLayouts.length) {
                viewPager.setCurrentItem(current);
            } else {
                openNextScreen(true);
            }
        });

    }

    /**
     * Every dot is rebuilt on each call rather than recoloured. All dots get the dark colour and
     * the current one gets the primary colour. currentPage must be below slideLayouts.length.
     */
    private void updateDots(int currentPage) {
        int dotsCount = slideLayouts.length;
        TextView[] dots = new TextView[dotsCount];
        dotsLayout.removeAllViews();

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            dotsLayout.addView(dots[i]);
        }
        if (dots.length > 0)
            dots[currentPage].setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    private int offsetFromCurrent(int offset) {
        return viewPager.getCurrentItem() + offset;
    }

    /**
     * true starts registration with the settings reset; false starts login.
     */
    private void openNextScreen(boolean firstLaunch) {
        if (firstLaunch) {
            Intent intent = new Intent(IntroActivity.this, RegistrationActivity.class);
            startActivity(intent);
            // All stored settings are cleared, then the language flag is set from the device's
            // system locale: Arabic gives false and anything else gives true. The flag is written
            // after clearAll, so the reset does not wipe it.
            preferences.clearAll();
            if (Resources.getSystem().getConfiguration().locale.getLanguage().equals("ar"))
                preferences.setEnglish(false);
            else
                preferences.setEnglish(true);
        } else {
            Intent intent = new Intent(IntroActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        finish();
    }

    private class SlidePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        public SlidePagerAdapter() {
        }

        @Override
        public int getCount() {
            return slideLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page object, so identity is
            // the right test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated with attachToRoot false and then added by hand, so the view
            // itself can be returned as the page object.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(slideLayouts[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            View view = (View) object;
            // This removes the same view that instantiateItem added to the container.
            container.removeView(view);
        }
    }
}
