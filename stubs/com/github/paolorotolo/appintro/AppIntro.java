package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the intro-slides library (the served one is built on the old support library and
 * cannot host androidx fragments): an activity paging the slides added with
 * {@link #addSlide(Fragment)}, with a SKIP button and a NEXT button that turns into DONE on the
 * last slide. Subclasses add their slides in onCreate after calling super.onCreate and override
 * {@link #onSkipPressed(Fragment)} and {@link #onDonePressed(Fragment)}.
 */
public class AppIntro extends AppCompatActivity {

    private static final String KEY_PAGER_ID = "appintro.pager_id";

    private final List<Fragment> slides = new ArrayList<>();
    private ViewPager pager;
    private FragmentPagerAdapter pagerAdapter;
    private Button nextButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pager = new ViewPager(this);
        // A recreated activity keeps the pager's id, so the restored slides find their container.
        pager.setId(savedInstanceState != null
                ? savedInstanceState.getInt(KEY_PAGER_ID) : View.generateViewId());
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        };
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNextButton();
            }
        });

        Button skipButton = new Button(this);
        skipButton.setText("SKIP");
        skipButton.setOnClickListener(v -> onSkipPressed(currentSlide()));

        nextButton = new Button(this);
        nextButton.setOnClickListener(v -> {
            int position = pager.getCurrentItem();
            if (position < slides.size() - 1) {
                pager.setCurrentItem(position + 1);
            } else {
                onDonePressed(currentSlide());
            }
        });
        updateNextButton();

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(skipButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(nextButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_PAGER_ID, pager.getId());
    }

    /**
     * Appends a slide.
     */
    public void addSlide(@NonNull Fragment fragment) {
        slides.add(fragment);
        pagerAdapter.notifyDataSetChanged();
        updateNextButton();
    }

    /**
     * Called by DONE on the last slide; does nothing here.
     *
     * @param currentFragment the slide shown
     */
    public void onDonePressed(Fragment currentFragment) {
    }

    /**
     * Called by SKIP; does nothing here.
     *
     * @param currentFragment the slide shown
     */
    public void onSkipPressed(Fragment currentFragment) {
    }

    private Fragment currentSlide() {
        int position = pager.getCurrentItem();
        return position < slides.size() ? slides.get(position) : null;
    }

    private void updateNextButton() {
        nextButton.setText(pager.getCurrentItem() < slides.size() - 1 ? "NEXT" : "DONE");
    }
}
