/* Stand-in for the MPAndroidChart renderer (not served by the registries here, not rebuilt):
   the slices of a pie. */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /**
     * Ignored here; MPAndroidChart leaves this space between slices.
     */
    public void setSliceSpace(float space) {
    }
}
