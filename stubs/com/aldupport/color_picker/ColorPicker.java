// Small working replacement of the Aldupport colour picker: a horizontal hue strip (full
// saturation and value); touching picks the hue under the finger.
package com.aldupport.color_picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPicker extends View {
    private static final int DEFAULT_HEIGHT_DP = 48;

    private final Paint stripPaint = new Paint();
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float hue;
    private OnColorChangeListener listener;

    private ColorPickerHorizontalSeekBar brightnessSeekBar;
    private ColorPickerHorizontalSeekBar saturationSeekBar;
    private boolean brightnessSeekBarEnabled = true;
    private boolean saturationSeekBarEnabled = true;

    public ColorPicker(Context context) {
        super(context);
        init();
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the colour (marker at its hue) without reporting it. */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        invalidate();
    }

    public void setBrightnessSeekBar(ColorPickerHorizontalSeekBar bar) {
        brightnessSeekBar = bar;
        applyVisibility(brightnessSeekBar, brightnessSeekBarEnabled);
    }

    public void setSaturationSeekBar(ColorPickerHorizontalSeekBar bar) {
        saturationSeekBar = bar;
        applyVisibility(saturationSeekBar, saturationSeekBarEnabled);
    }

    public void setBrightnessSeekBarEnabled(boolean enabled) {
        brightnessSeekBarEnabled = enabled;
        applyVisibility(brightnessSeekBar, enabled);
    }

    public void setSaturationSekBarEnabled(boolean enabled) {
        saturationSeekBarEnabled = enabled;
        applyVisibility(saturationSeekBar, enabled);
    }

    private void applyVisibility(View bar, boolean enabled) {
        if (bar != null) {
            bar.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize((int) (DEFAULT_HEIGHT_DP * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        stripPaint.setShader(new LinearGradient(0, 0, w, 0, hues, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, h, stripPaint);

        float x = hue / 360f * w;
        float half = markerPaint.getStrokeWidth();
        markerPaint.setColor(Color.BLACK);
        canvas.drawRect(x - half, 0, x + half, h, markerPaint);
        markerPaint.setColor(Color.WHITE);
        canvas.drawRect(x - half / 2, half / 2, x + half / 2, h - half / 2, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = Math.max(0, Math.min(event.getX(), getWidth()));
        hue = x / getWidth() * 360f;
        int color = Color.HSVToColor(new float[]{hue, 1f, 1f});
        invalidate();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onColorChange(color, false);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onColorChange(color, true);
                }
                break;
        }
        return true;
    }
}
