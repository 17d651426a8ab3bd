/* Stand-in for the MPAndroidChart renderer (not served by the registries here, not rebuilt):
   an axis. */
package com.github.mikephil.charting.components;

/**
 * Granularity and axis minimum are ignored here, unlike MPAndroidChart.
 */
public abstract class AxisBase extends ComponentBase {
    public void setGranularity(float granularity) {
    }

    public void setAxisMinimum(float min) {
    }
}
