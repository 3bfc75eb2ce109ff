package com.rallarex.keypadscreenlock.securescreenlock.models;

// One row of the settings list; heights are percentages of the screen height.
public class SettingItem {
    public String title;
    public int iconRes;
    public float rowHeight;
    public float lineHeight;
    public boolean showCheckBox;
    public boolean checked;

    public SettingItem(String title, int iconRes, float rowHeight, float lineHeight, boolean showCheckBox, boolean checked) {
        this.title = title;
        this.iconRes = iconRes;
        this.rowHeight = rowHeight;
        this.lineHeight = lineHeight;
        this.showCheckBox = showCheckBox;
        this.checked = checked;
    }
}
