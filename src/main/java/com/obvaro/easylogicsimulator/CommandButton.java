/*
 * Shows a small toolbar-style button whose top icon and text colour follow its enabled state. Each
 * constructor calls applyStyle to shrink the text and pad the top. setIcons stores the two
 * drawable resource ids and then goes through the overridden setEnabled, which picks the icon and
 * colour pair for the new state.
 */
package com.obvaro.easylogicsimulator;

import androidx.appcompat.widget.AppCompatButton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Button displaying an icon and text, with enable/disable icons.
 */
public class CommandButton extends AppCompatButton {
    public int enabledIcon, disabledIcon;
    public int enabledTextColor = Color.rgb(240, 250, 250);
    public int disabledTextColor = Color.rgb(100, 100, 100);

    public CommandButton(Context context) {
        super(context);
        applyStyle();
    }

    public CommandButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public CommandButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle();
    }

    public final void applyStyle() {
        // 8sp text keeps the label small under the icon. The top padding of 5 is in raw pixels,
        // not dp.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        setPadding(0, 5, 0, 0);
    }

    /**
     * The icons must be stored before setEnabled runs, because setEnabled reads both fields to
     * choose the drawable.
     */
    public void setIcons(int enabledIcon, int disabledIcon, boolean enabled) {
        this.enabledIcon = enabledIcon;
        this.disabledIcon = disabledIcon;
        setEnabled(enabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        int color;
        if (enabled) {
            // The icon goes in the top slot so it sits above the text. A resource id of 0 leaves
            // that slot empty.
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, enabledIcon, 0, 0);
            color = enabledTextColor;
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, disabledIcon, 0, 0);
            color = disabledTextColor;
        }
        setTextColor(color);
    }
}
