/* Stand-in for the MPAndroidChart renderer (not served by the registries here, not rebuilt):
   the pie is one solid circle. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These settings change nothing drawn here, unlike MPAndroidChart.
     */
    public void setUsePercentValues(boolean enabled) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setCenterText(CharSequence text) {
    }

    public void setCenterTextSize(float size) {
    }

    @Override
    void drawShape(Canvas canvas, Paint paint) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
