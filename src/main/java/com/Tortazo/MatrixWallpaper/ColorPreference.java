package com.Tortazo.MatrixWallpaper;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Colour preference edited with a red, a green and a blue seek bar in a dialog. The colour is
 * stored as a packed 0xRRGGBB int, the form that the wallpaper unpacks.
 */
public class ColorPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener
{
    private static final int[] BARS = {R.id.red, R.id.green, R.id.blue};
    private static final int[] VALUES = {R.id.red_value, R.id.green_value, R.id.blue_value};

    private int value_;

    private final SeekBar[] seekBars_ = new SeekBar[BARS.length];
    private final TextView[] valueTexts_ = new TextView[BARS.length];
    private View preview_;

    public ColorPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setPersistent(true);
        setDialogLayoutResource(R.layout.color_preference);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index)
    {
        return a.getInteger(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue)
    {
        // Restoring happens only when a value is stored; otherwise the item's default is shown.
        value_ = (restore) ? getPersistedInt(value_) : (Integer) defaultValue;
    }

    @Override
    protected void onBindDialogView(View view)
    {
        super.onBindDialogView(view);
        preview_ = view.findViewById(R.id.preview);
        for (int i = 0; i < BARS.length; i++)
        {
            seekBars_[i] = view.findViewById(BARS[i]);
            valueTexts_[i] = view.findViewById(VALUES[i]);
            seekBars_[i].setProgress((value_ >> (16 - 8 * i)) & 0xFF);
            seekBars_[i].setOnSeekBarChangeListener(this);
        }
        onProgressChanged(null, 0, false);
    }

    private int color()
    {
        return (seekBars_[0].getProgress() << 16) | (seekBars_[1].getProgress() << 8) | seekBars_[2].getProgress();
    }

    public void onProgressChanged(SeekBar seek, int value, boolean fromTouch)
    {
        for (int i = 0; i < BARS.length; i++)
            valueTexts_[i].setText(String.valueOf(seekBars_[i].getProgress()));
        preview_.setBackgroundColor(0xFF000000 | color());
    }

    public void onStartTrackingTouch(SeekBar seek)
    {
    }

    public void onStopTrackingTouch(SeekBar seek)
    {
    }

    @Override
    protected void onDialogClosed(boolean positiveResult)
    {
        super.onDialogClosed(positiveResult);

        // The seek bars' colour is kept and stored only when the dialog is confirmed.
        int color = color();
        if (positiveResult && this.callChangeListener(color))
        {
            value_ = color;
            persistInt(value_);
        }
    }
}
