/* Stand-in for the MPAndroidChart renderer (not served by the registries here, not rebuilt):
   the horizontal axis. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class XAxis extends AxisBase {
    /**
     * Only BOTTOM exists here; MPAndroidChart also has TOP, BOTH_SIDED, TOP_INSIDE and
     * BOTTOM_INSIDE.
     */
    public enum XAxisPosition { BOTTOM }

    public void setPosition(XAxisPosition position) {
    }

    public void setValueFormatter(IndexAxisValueFormatter formatter) {
    }
}
