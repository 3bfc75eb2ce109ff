package com.rallarex.keypadscreenlock.securescreenlock.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.rallarex.keypadscreenlock.securescreenlock.R;
import com.rallarex.keypadscreenlock.securescreenlock.state.AppConfig;

// The theme backgrounds to pick from; the saved "theme_bg" is an index into THEMES.
public class ThemeAdapter extends BaseAdapter {
    public static final int[] THEMES = {R.drawable.theme_1, R.drawable.theme_2, R.drawable.theme_3,
            R.drawable.theme_4, R.drawable.theme_5, R.drawable.theme_6};
    Context context;

    public ThemeAdapter(Context context, GridView gridView, Activity activity) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return THEMES.length;
    }

    @Override
    public Object getItem(int position) {
        return THEMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AppConfig.toPixels("h", 25)));
        imageView.setBackgroundResource(THEMES[position]);
        return imageView;
    }
}
