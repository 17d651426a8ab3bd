/* Stand-in for the MPAndroidChart renderer (not served by the registries here, not rebuilt):
   the description text. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    /**
     * Ignored here; MPAndroidChart draws this text on the chart.
     */
    public void setText(String text) {
    }
}
