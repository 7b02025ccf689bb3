// Stand-in for the BubbleSeekBar library: a platform SeekBar over app:bsb_min..app:bsb_max in
// whole steps, telling its listener of each change.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Unlike the library's View, this is a platform SeekBar, so it draws no bubble.
 */
public class BubbleSeekBar extends SeekBar {
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private float min;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float max = 100;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("bsb_min".equals(attrs.getAttributeName(i))) {
                min = attrs.getAttributeFloatValue(i, 0);
            } else if ("bsb_max".equals(attrs.getAttributeName(i))) {
                max = attrs.getAttributeFloatValue(i, 100);
            }
        }
        setMax(Math.round(max - min));
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(BubbleSeekBar.this, Math.round(progress + min), progress + min, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress - min));
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }
}
