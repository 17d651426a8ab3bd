/* Stand-in for the MPAndroidChart renderer (not served by the registries here, not rebuilt):
   the data of a chart: one data set. */
package com.github.mikephil.charting.data;

public abstract class ChartData<S extends DataSet<?>> {
    private final S dataSet;

    /**
     * Only one data set is kept here; MPAndroidChart's ChartData holds a list.
     */
    ChartData(S dataSet) {
        this.dataSet = dataSet;
    }

    /** The colour that the stand-in chart draws in. */
    public int firstColor() {
        return dataSet.colors.get(0);
    }
}
