/* Stand-in for the MPAndroidChart renderer (not served by the registries here, not rebuilt):
   a vertical axis. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
