/*
 * Supplies the rows of a settings list with two row kinds: position 4 is an ad row, and every
 * other position is a setting row built from its SettingItem. Rows are recycled through
 * view-holder tags, and sizes are scaled from AppConfig.screenWidth and screenHeight. Row clicks
 * reach the settings activity through IntCallback, and the row 0 checkbox reaches it through
 * BoolCallback. The row 3 checkbox writes "SoundEnable", which the keypad reads to decide whether
 * to play click sounds.
 */
package com.rallarex.keypadscreenlock.securescreenlock.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.rallarex.keypadscreenlock.securescreenlock.R;
import com.rallarex.keypadscreenlock.securescreenlock.activities.SetttingActivity;
import com.rallarex.keypadscreenlock.securescreenlock.callbacks.BoolCallback;
import com.rallarex.keypadscreenlock.securescreenlock.callbacks.IntCallback;
import com.rallarex.keypadscreenlock.securescreenlock.models.SettingItem;
import com.rallarex.keypadscreenlock.securescreenlock.state.AppConfig;

import java.util.ArrayList;

public class SettingsListAdapter extends ArrayAdapter<SettingItem> {
    private ArrayList<String> itemNames;
    Context context;
    /**
     * Field initializers run after the ArrayAdapter constructor, so getContext() already returns
     * the passed context here. getView inflates through its own local inflater instead.
     */
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    Typeface regularTypeface, lightTypeface;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private ArrayList<SettingItem> items;
    SetttingActivity settingActivity;
    /**
     * Both callbacks are set to the settings activity itself, so that activity must implement
     * IntCallback and BoolCallback.
     */
    IntCallback itemListener;
    BoolCallback toggleListener;

    /**
     * getView reads its rows from items directly, and position indexes into that list.
     */
    public SettingsListAdapter(Context context, SetttingActivity settingActivity, int textViewResourceId, ArrayList<SettingItem> items) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.context = context;
        this.settingActivity = settingActivity;
        itemNames = new ArrayList<String>();
        prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/MyriadPro-Regular_0.otf");
        lightTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/GOTHAM-LIGHT.OTF");
        itemListener = settingActivity;
        toggleListener = settingActivity;
    }

    // Converts a percentage of the screen width ("w") or height (anything else) to pixels.
    public int scaleDimension(String axis, float percentage) {
        // The result is truncated toward zero. With screenWidth 1080, ("w", 50) gives 540; with
        // screenHeight 1920, ("h", 7.5) gives 144.
        return (int) ((axis.equals("w")) ? (percentage / 100.0f) * AppConfig.screenWidth : (percentage / 100.0f) * AppConfig.screenHeight);
    }

    /**
     * Width scales against the screen width, while height and all four margins scale against the
     * screen height. A width of 100 gives a full-width row.
     */
    public RelativeLayout.LayoutParams createRowParams(float height, float width, float l, float t, float r, float b, String prevView) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(scaleDimension("w", width), scaleDimension("h", height));
        params.setMargins(scaleDimension("h", l),
                scaleDimension("h", t),
                scaleDimension("h", r),
                scaleDimension("h", b));
        return params;
    }

    /**
     * Caches a setting row's child views in the row's tag so that recycled rows skip findViewById.
     */
    public static class ItemRowHolder {
        public ImageView iconView;
        public TextView nameView;
        public CheckBox checkBox;
        public RelativeLayout rowLayout;
        public View bottomLine;


    }

    /**
     * Applies the same caching to the ad row.
     */
    public static class AdRowHolder {
        public TextView adTitleView;
        public NativeExpressAdView adView;
        public RelativeLayout adContainer;
    }

    /**
     * Position 4 is the only ad row. Separating the types keeps recycled ad rows from being handed
     * to setting positions, and the reverse.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 4 ? 1 : 0;
    }

    /**
     * Must cover both values returned by getItemViewType.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Builds or reuses the row for its type. Any exception while binding is logged and yields a
     * null row.
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View rowView = null;
        switch (getItemViewType(position)) {
            case 0:
                try {
                    final ItemRowHolder holder;
                    // convertView is null only when no recycled row of this type is available. A
                    // reused row already carries its holder as its tag.
                    if (convertView == null) {
                        LayoutInflater inflater = (LayoutInflater) getContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        rowView = inflater.inflate(R.layout.setting_list_view_item, parent, false);
                        holder = new ItemRowHolder();
                        holder.iconView = (ImageView) rowView.findViewById(R.id.icon);
                        holder.nameView = (TextView) rowView.findViewById(R.id.item_name);
                        holder.checkBox = (CheckBox) rowView.findViewById(R.id.isEnabled);
                        holder.rowLayout = (RelativeLayout) rowView.findViewById(R.id.list_row);
                        holder.bottomLine = rowView.findViewById(R.id.bottomLine);
                        rowView.setTag(holder);
                    } else {
                        holder = (ItemRowHolder) convertView.getTag();
                        rowView = convertView;
                    }

                    // The listener is replaced on every bind because a recycled row may now stand
                    // for a different position. Rows 0 and 4 ignore taps; the others report their
                    // position to the activity.
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position != 0 && position != 4)
                                itemListener.onResult(position);
                        }
                    });

                    SettingItem item = this.items.get(position);
                    // Row height and divider thickness come from the item. The divider is shown
                    // only when lineHeight is exactly 5.
                    holder.rowLayout.setLayoutParams(createRowParams(item.rowHeight, 100, 0, 0, 0, 0, null));
                    holder.bottomLine.setLayoutParams(createRowParams(item.lineHeight, 100, 0, 0, 0, 0, "true"));
                    holder.nameView.setTypeface(lightTypeface);
                    if (item.lineHeight == 5)
                        holder.bottomLine.setVisibility(View.VISIBLE);
                    else
                        holder.bottomLine.setVisibility(View.GONE);
                    if (item != null) {
                        if (holder.iconView != null) {
                            holder.iconView.setBackgroundResource(item.iconRes);
                        }
                        if (holder.nameView != null) {
                            holder.nameView.setText(item.title);

                        }

                        if (item.showCheckBox) {
                            holder.checkBox.setVisibility(View.VISIBLE);
                        } else {
                            holder.checkBox.setVisibility(View.GONE);
                        }

                        if (holder.checkBox != null) {
                            // Detaching the listener before setChecked stops the restored state
                            // from firing the listener left over from the row's previous position.
                            holder.checkBox.setOnCheckedChangeListener(null);
                            holder.checkBox.setChecked(item.checked);
                        }

                        // Only positions 0 and 3 react. Row 0 passes the new state to the
                        // activity, and row 3 saves the sound flag synchronously with commit.
                        // Checkboxes at other positions change only on screen.
                        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                                if (position == 0) {
                                    if (checked) {
                                        holder.checkBox.setChecked(true);
                                        toggleListener.onResult(true);
                                    } else {
                                        holder.checkBox.setChecked(false);
                                        toggleListener.onResult(false);
                                    }
                                } else if (position == 3) {
                                    holder.checkBox.setChecked(checked);
                                    if (checked)
                                        prefs.edit().putBoolean("SoundEnable", true).commit();
                                    else
                                        prefs.edit().putBoolean("SoundEnable", false).commit();

                                }

                            }
                        });
                    }
                    return rowView;
                } catch (Exception e) {
                    Log.e("SellerDashBoardActivity", "ItemAdapter=" + e);
                    return null;
                }
            case 1:
                try {
                    final AdRowHolder holder;
                    if (convertView == null) {
                        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        rowView = inflater.inflate(R.layout.setting_list_view_item_ad, parent, false);
                        holder = new AdRowHolder();
                        holder.adContainer = (RelativeLayout) rowView.findViewById(R.id.list_rowAdd);
                        holder.adTitleView = (TextView) rowView.findViewById(R.id.item_name);
                        holder.adView = (NativeExpressAdView) rowView.findViewById(R.id.nativead);
                        rowView.setTag(holder);
                    } else {
                        holder = (AdRowHolder) convertView.getTag();
                        rowView = convertView;
                    }
                    // A new ad request is made each time this row is bound, including when the row
                    // is recycled.
                    holder.adView.loadAd(new AdRequest.Builder().build());
                    holder.adTitleView.setTypeface(lightTypeface);
                    return rowView;
                } catch (Exception e) {
                    // After logging, control continues into the default branch, which also returns
                    // null.
                    Log.e("SellerDashBoardActivity", "ItemAdapter=" + e);
                }

            default:
                return null;
        }
    }
}
