/* Stand-in for the MPAndroidChart renderer (not served by the registries here, not rebuilt):
   the data of a bar chart. */
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    public BarData(BarDataSet dataSet) {
        super(dataSet);
    }

    /**
     * Ignored here; MPAndroidChart uses it as the bar width in x units.
     */
    public void setBarWidth(float width) {
    }
}
