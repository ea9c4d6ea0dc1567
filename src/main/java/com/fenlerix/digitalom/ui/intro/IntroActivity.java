/*
 * Shows a three-slide intro built from IntroFragment layouts. On Done or Skip it moves on to
 * ManualDetailPageActivity and finishes itself, so back does not return to the intro. Only Done
 * clears the FIRST_OPEN preference; skipping leaves the preference as it was.
 */
package com.fenlerix.digitalom.ui.intro;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.data.local.Prefs;
import com.fenlerix.digitalom.ui.manual.detail.ManualDetailPageActivity;

public class IntroActivity extends AppIntro {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        addSlide(new IntroFragment().withLayout(R.layout.intro_slide1));
        addSlide(new IntroFragment().withLayout(R.layout.intro_slide2));
        addSlide(new IntroFragment().withLayout(R.layout.intro_slide3));

    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // commit writes the flag synchronously, before the next screen starts.
        Prefs.getEdit().putBoolean("FIRST_OPEN", false).commit();
        startActivity(new Intent(this, ManualDetailPageActivity.class));
        finish();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        startActivity(new Intent(this, ManualDetailPageActivity.class));
        finish();
    }
}
