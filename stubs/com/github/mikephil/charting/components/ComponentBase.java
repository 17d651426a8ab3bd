/* Stand-in for the MPAndroidChart renderer (not served by the registries here, not rebuilt):
   a part of a chart that can be switched off. */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    /**
     * Ignored here; in MPAndroidChart a disabled part is not drawn.
     */
    public void setEnabled(boolean enabled) {
    }
}
