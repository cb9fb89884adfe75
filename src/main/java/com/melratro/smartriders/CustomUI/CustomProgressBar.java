/*
 * ProgressBar drawn as an open ring: a 270-degree arc that starts at 135 degrees, so the gap sits
 * at the bottom. In normal mode the arc covers progress/max of the 270 degrees in the chosen
 * color. In background mode it draws the full arc in the default color, so two stacked instances
 * can form a track and a fill. onMeasure makes the view square and 100 px larger than the smaller
 * measured side, then insets the arc 50 px on each side to leave room for the 50 px stroke.
 */
package com.melratro.smartriders.CustomUI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class CustomProgressBar extends ProgressBar {
    private final RectF arcBounds = new RectF();
    private final Paint progressPaint = new Paint();
    private final Paint backgroundPaint = new Paint();

    private final int sweepAngle = 270;
    private int strokeWidth = 50;
    private String color = "";
    private final String defaultColor = "#E6E7E8";
    private boolean isBackground = false;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public void initPaints()
    {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		// An empty color falls back to the default, so Color.parseColor never gets an empty string
		// here; any other string it cannot parse still throws IllegalArgumentException.
		if(color.equalsIgnoreCase(""))
		{
			color = defaultColor;
		}
		
        progressPaint.setColor(Color.parseColor(color));
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.parseColor(defaultColor));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        if(isBackground)
        {
            canvas.drawArc(arcBounds, 135, sweepAngle, false, backgroundPaint);
        }
        else
        {
            // The cast to float comes before the division, so integer division does not truncate
            // the result. For example, progress 50 with max 100 gives 0.5 × 270 = 135 degrees. A
            // max of 0 draws nothing instead of dividing by zero.
            float sweepAngle = getMax() > 0 ? (float) getProgress() / getMax() * this.sweepAngle : 0;
            canvas.drawArc(arcBounds, 135, sweepAngle, false, progressPaint);
        }

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(),
                heightMeasureSpec);
        int min = Math.min(width, height);
        // Example: 200×300 gives min 200, a 300×300 view and arc bounds from 50 to 250; half the
        // 50 px stroke (25 px) falls inside the 50 px margin.
        setMeasuredDimension(min+100, min+100);
        arcBounds.set(50, 50, min+50, min+50);
    }

    public void setColor(String color)
    {
        this.color = color;
        // invalidate only schedules a redraw, so the paint color updated right after it still
        // shows on the next draw.
        invalidate();
        initPaints();
    }
	
	public void setIsBackground(boolean isBackground)
	{
	    // No invalidate here, so the new mode shows only on the next redraw; set it before the
	    // view is first drawn.
	    this.isBackground = isBackground;
	}

    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        invalidate();
    }
}
