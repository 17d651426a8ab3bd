/* Stand-in for the MPAndroidChart renderer (not served by the registries here, not rebuilt):
   entries with a label and their colours. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E> {
    final List<Integer> colors = new ArrayList<>(List.of(Color.LTGRAY));

    /**
     * Entries and label are dropped here; MPAndroidChart keeps them and draws from the entries.
     */
    DataSet(List<E> entries, String label) {
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int c : colors) this.colors.add(c);
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }
}
