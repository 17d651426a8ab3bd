/* Stand-in for the MPAndroidChart renderer (not served by the registries here, not rebuilt):
   the data of a pie chart. */
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }
}
