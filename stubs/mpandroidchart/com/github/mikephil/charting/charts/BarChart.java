// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this project;
// it holds only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Draws the first data set of its data as filled bars scaled to the largest value, with each
 * bar's x-axis label under it. Draws nothing until data is set.
 */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    /**
     * Unlike MPAndroidChart, onDraw never reads drawBarShadow, drawValueAboveBar or pinchZoom, so
     * no bar shadows, value labels or pinch zoom ever appear.
     */
    private boolean drawBarShadow, drawValueAboveBar = true, pinchZoom, drawGridBackground;

    /**
     * It extends plain View rather than MPAndroidChart's chart base classes, so it has no legend,
     * description or touch handling.
     */
    public BarChart(Context context) { this(context, null); }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(0xFFF0F0F0);
        labelPaint.setColor(0xFF444444);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 12f, getResources().getDisplayMetrics()));
    }

    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setData(BarData data) { this.data = data; }
    public BarData getData() { return data; }
    public XAxis getXAxis() { return xAxis; }
    /** No animation: the chart is simply redrawn. */
    public void animateY(int durationMillis, Easing.EasingOption easing) { invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0) return;
        BarDataSet set = data.getDataSetByIndex(0);
        int count = set.getEntryCount();
        if (count == 0) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0f;
        for (int i = 0; i < count; i++) {
            BarEntry e = set.getEntryForIndex(i);
            minX = Math.min(minX, e.getX());
            maxX = Math.max(maxX, e.getX());
            maxY = Math.max(maxY, e.getY());
        }
        if (maxY <= 0f) maxY = 1f;
        float baseline = getHeight() - getPaddingBottom() - labelPaint.descent();
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        float top = getPaddingTop(), bottom = baseline + labelPaint.ascent() - labelPaint.descent();
        if (right <= left || bottom <= top) return;
        if (drawGridBackground) canvas.drawRect(left, top, right, bottom, gridPaint);
        // Bars sit one x unit apart; the plot spans half a unit beyond the first and last bar.
        float unit = (right - left) / (maxX - minX + 1f);
        float halfBar = data.getBarWidth() * unit / 2f;
        IAxisValueFormatter formatter = xAxis.getValueFormatter();
        for (int i = 0; i < count; i++) {
            BarEntry e = set.getEntryForIndex(i);
            float centre = left + (e.getX() - minX + 0.5f) * unit;
            float height = Math.max(0f, e.getY()) / maxY * (bottom - top);
            barPaint.setColor(set.getColor(i));
            canvas.drawRect(centre - halfBar, bottom - height, centre + halfBar, bottom, barPaint);
            String label = formatter != null
                    ? formatter.getFormattedValue(e.getX(), xAxis) : String.valueOf(e.getX());
            if (label != null) canvas.drawText(label, centre, baseline, labelPaint);
        }
    }
}
