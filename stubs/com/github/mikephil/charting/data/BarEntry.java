/* Stand-in for the MPAndroidChart renderer (not served by the registries here, not rebuilt):
   one stacked bar. */
package com.github.mikephil.charting.data;

public class BarEntry {
    /**
     * x and values are dropped here; MPAndroidChart keeps them.
     */
    public BarEntry(float x, float[] values) {
    }
}
