/* Stand-in for the MPAndroidChart renderer (not served by the registries here, not rebuilt):
   a chart view that keeps its data and draws one solid shape in its data set's first colour. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<D extends ChartData<?>> extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private D data;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(D data) {
        this.data = data;
    }

    public void setDescription(Description description) {
    }

    public Legend getLegend() {
        return legend;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null data paints grey here, where MPAndroidChart writes its no-data text.
        paint.setColor(data == null ? Color.LTGRAY : data.firstColor());
        drawShape(canvas, paint);
    }

    abstract void drawShape(Canvas canvas, Paint paint);
}
