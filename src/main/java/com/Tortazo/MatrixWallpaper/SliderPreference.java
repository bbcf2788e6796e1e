/*
 * A preference shown as a dialog with a seek bar that stores an int. Moving the bar tells change
 * listeners each new value at once, but the value is persisted only when the dialog closes
 * positively and a listener accepts it.
 */
package com.Tortazo.MatrixWallpaper;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

public class SliderPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener
{
    private int value_ = 50;

    private SeekBar seekBar_;
    private TextView valueText_;

    public SliderPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setPersistent(true);
        setDialogLayoutResource(R.layout.slider_preference);
    }

    @Override
    protected void onBindDialogView(View view)
    {
        super.onBindDialogView(view);
        seekBar_ = view.findViewById(R.id.data);
        // Progress is set before this listener is attached, so the initial value does not fire
        // onProgressChanged.
        seekBar_.setProgress(value_);
        seekBar_.setOnSeekBarChangeListener(this);
        valueText_ = view.findViewById(R.id.data_value);
        valueText_.setText(Integer.toString(value_));
    }

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue)
    {
        super.onSetInitialValue(restore, defaultValue);
        // When restoring, a null default falls back to 50. When not restoring, defaultValue is
        // ignored and 50 is used.
        value_ = (restore) ? (this.getPersistedInt((defaultValue != null) ? (Integer) defaultValue : 50)) : 50;
    }

    public void onProgressChanged(SeekBar seek, int value, boolean fromTouch)
    {
    	value_ = value;
    	// valueText_ is assigned in onBindDialogView, so this relies on the dialog view being
    	// bound before any progress change arrives.
    	valueText_.setText(String.valueOf(value));
    	this.callChangeListener(value);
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

        if (positiveResult)
        {
            if (this.callChangeListener(value_))
            {
                persistInt(value_);
            }
        }
        else
        {
            // A cancelled dialog goes back to the stored value, and the listeners hear it again.
            value_ = this.getPersistedInt(50);
            this.callChangeListener(value_);
        }
    }
 

}
