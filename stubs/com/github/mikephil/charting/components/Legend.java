/* Stand-in for the MPAndroidChart renderer (not served by the registries here, not rebuilt):
   the legend. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
