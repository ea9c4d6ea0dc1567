/*
 * A fragment that inflates one layout resource whose id travels in its arguments Bundle, so the id
 * survives the fragment being recreated.
 */
package com.fenlerix.digitalom.ui.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class IntroFragment extends Fragment {

    private static String LAYOUT_ID_KEY="resLayoutID";

    private int layoutId;

    /**
     * Returns a new fragment rather than configuring this one, so the instance the call is made on
     * is discarded.
     */
    public final IntroFragment withLayout(int layoutId){
        IntroFragment fragment=new IntroFragment();
        Bundle args=new Bundle();
        args.putInt(LAYOUT_ID_KEY,layoutId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


            Bundle arguments = getArguments();
            // Without arguments, layoutId stays 0.
            layoutId = arguments != null ? arguments.getInt(LAYOUT_ID_KEY) : 0;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(layoutId,container,false);
    }
}
