package com.Tortazo.MatrixWallpaper;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen that the wallpaper picker opens. It keeps its values in the preferences that
 * MatrixWallpaper rereads every frame.
 */
public class MatrixWallpaperSettings extends PreferenceActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName(MatrixWallpaper.SHARED_PREFS_NAME);
        addPreferencesFromResource(R.xml.settings);
    }
}
