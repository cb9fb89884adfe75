/*
 * LinearLayout that holds the tab views and draws an underline indicator under the selected tab,
 * plus a bottom border. Page listeners call setIndicatorPosition with a page index and a scroll
 * fraction. onDraw uses that fraction to move the indicator's edges and color between the current
 * tab and the next one. Colors come from a custom TabColorizer if one is set, otherwise from the
 * default colorizer, which starts with a single color. setIndicatorColors removes any custom
 * colorizer.
 */
package com.melratro.smartriders.CustomUI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

class SlidingTabStrip extends LinearLayout {
    /**
     * Computed as 0 × density, so it is always 0 and the bottom border rectangle has zero height.
     */
    private final int bottomBorderThickness;
    private final Paint borderPaint;

    private final int indicatorThickness;
    private final Paint indicatorPaint;

    private int selectedPosition;
    /**
     * Fraction from 0 to 1 of the way from selectedPosition toward the next tab, as reported
     * during a swipe.
     */
    private float positionOffset;

    private TabColorizer customTabColorizer;
    private final SimpleTabColorizer defaultColorizer;

    private final int defaultBorderColor;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);

        // LinearLayout is a ViewGroup, which skips onDraw by default; clearing this flag makes the
        // indicator draw.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground,
                outValue, true);
        final int themeForegroundColor = outValue.data;

        // Keeps the theme foreground's RGB but sets alpha to 0x26, which is 38 out of 255 (about
        // 15% opaque).
        defaultBorderColor = withAlpha(themeForegroundColor, (byte) 0x26);

        defaultColorizer = new SimpleTabColorizer();
        defaultColorizer.setIndicatorColors(new int[] {
                0xFF33B5E5
        });

        this.bottomBorderThickness = (int) (0 * density);
        this.borderPaint = new Paint();
        this.borderPaint.setColor(defaultBorderColor);

        // 3 dp in pixels; for example, density 2.0 gives 6 px.
        this.indicatorThickness = (int) (3 * density);
        this.indicatorPaint = new Paint();
    }

    private static int withAlpha(int color, byte val) {
        // val is a signed byte and is widened to int, so only values up to 0x7F arrive as positive
        // alphas.
        return Color.argb(val, Color.red(color), Color.green(color),
                Color.blue(color));
    }

    void setIndicatorPosition(int position, float positionOffset) {
        this.selectedPosition = position;
        this.positionOffset = positionOffset;
        // Called on every scroll step; invalidate makes onDraw repaint at the new position.
        invalidate();
    }

    /**
     * Allows complete control over the colors drawn in the tab layout. Set
     * {@link TabColorizer}.
     */
    void setCustomTabColorizer(TabColorizer customTabColorizer) {
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    void setIndicatorColors(int... colors) {
        // Make sure that the custom colorizer is removed
        customTabColorizer = null;
        // The custom colorizer is cleared first so onDraw falls back to the default colorizer,
        // which now holds these colors.
        defaultColorizer.setIndicatorColors(colors);

        invalidate();
    }

    private static int blendColors(int color1, int color2, float ratio) {
        // ratio weights color1. For example, ratio 0.25 blending red (255,0,0) with blue (0,0,255)
        // gives (63,0,191). Alpha is dropped, so the result is opaque.
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();

        final TabColorizer tabColorizer;

        // Use the custom colorizer if set
        if (customTabColorizer != null) {
            tabColorizer = customTabColorizer;
        } else {
            // Else use the default colorizer
            tabColorizer = defaultColorizer;
        }

        // Thick colored underline below the current selection
        if (childCount > 0) {
            // selectedPosition must be below childCount, because getChildAt returns null for an
            // index out of range.
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(selectedPosition);

            // Interpolates only mid-swipe, and only when a next tab exists; on the last tab the
            // indicator stays under that tab.
            if ((this.positionOffset > 0f) && (selectedPosition < (getChildCount() - 1))) {
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // Arguments are in the order (next, current, offset), so offset 0 keeps the
                    // current color and offset 1 gives the next.
                    color = blendColors(nextColor, color, this.positionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Linear interpolation of the edges; for example, offset 0.5 with current left 0
                // and next left 200 gives 100.
                left = (int) ((positionOffset * nextTitle.getLeft()) + ((1.0f - positionOffset) * left));
                right = (int) ((positionOffset * nextTitle.getRight()) + ((1.0f - positionOffset) * right));
            }

            indicatorPaint.setColor(color);

            // Fills the bottom indicatorThickness pixels beneath the computed span.
            canvas.drawRect(left, height - indicatorThickness, right,
                    height, indicatorPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, borderPaint);
    }

}
