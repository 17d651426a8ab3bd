/* Stand-in for the MPAndroidChart renderer (not served by the registries here, not rebuilt):
   axis labels taken by index. */
package com.github.mikephil.charting.formatter;

import java.util.Collection;

public class IndexAxisValueFormatter {
    /**
     * Labels are dropped here; MPAndroidChart's formatter gives the label at each axis index.
     */
    public IndexAxisValueFormatter(Collection<String> values) {
    }
}
