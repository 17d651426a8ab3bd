/* Stand-in for the MPAndroidChart renderer (not served by the registries here, not rebuilt):
   one slice. */
package com.github.mikephil.charting.data;

public class PieEntry {
    /**
     * Value and label are dropped here; MPAndroidChart keeps them.
     */
    public PieEntry(float value, String label) {
    }
}
