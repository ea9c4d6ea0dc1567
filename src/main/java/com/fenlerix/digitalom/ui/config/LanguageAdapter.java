package com.fenlerix.digitalom.ui.config;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.data.local.Prefs;
import com.fenlerix.digitalom.util.ViewUtils;

import java.util.List;

/**
 * Spinner adapter for the language list. Each item string passes through ViewUtils.resolveString
 * before display, and both the closed spinner and its drop-down rows put it into the text1 view of
 * a custom layout. Views are inflated from the adapter's context cast to Activity, so the adapter
 * must be built with an Activity context. When the SETTING preference is non-empty, every call
 * inflates a fresh drop-down layout instead of reusing convertView, and getView then uses the
 * drop-down layout rather than spinner_info_item.
 */
public class LanguageAdapter extends ArrayAdapter<String> {

    /**
     * Kept so item strings can be resolved against the context the adapter was built with.
     */
    Context context;

    public LanguageAdapter(Context context, int resource, List<String> languages) {
        super(context, resource, languages);
        this.context = context;
    }

    @Override
    public View getDropDownView(int pos, View convertView, ViewGroup parent) {
        View v = convertView;
        // convertView is reused only while SETTING is empty; otherwise the check below replaces
        // it.
        if (v == null) {
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            v = inflater.inflate(R.layout.spinner_info_dropdown_item, parent, false);
        }
        // SystemInfoActivity stores SETTING before it attaches this adapter, so on that screen
        // every row is inflated anew.
        if(!"".equals(Prefs.getString("SETTING"))){
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            v = inflater.inflate(R.layout.spinner_info_dropdown_item, parent, false);
        }
        String title = getItem(pos);
        // The list entry is not shown as stored; it is resolved through ViewUtils with this
        // adapter's context first.
        String resolveTitle = ViewUtils.resolveString(context, title);
        TextView titleView = v.findViewById(R.id.text1);
        titleView.setText(resolveTitle);
        return v;
    }

    @Override
    @NonNull
    public View getView(int pos, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            v = inflater.inflate(R.layout.spinner_info_item, parent, false);
        }
        // With SETTING present, getView also inflates the drop-down layout, so the closed spinner
        // shows the same row layout as the list.
        if(!"".equals(Prefs.getString("SETTING"))){
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            v = inflater.inflate(R.layout.spinner_info_dropdown_item, parent, false);
        }
        String title = getItem(pos);
        String resolveTitle = ViewUtils.resolveString(context, title);
        // Both layouts must contain a TextView with id text1, or setText is called on null.
        TextView titleView = v.findViewById(R.id.text1);
        titleView.setText(resolveTitle);
        return v;
    }
}
