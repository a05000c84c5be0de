// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this project;
// it holds only the members the app calls.
package com.github.mikephil.charting.utils;

/** Fixed colour palettes for data sets. */
public class ColorTemplate {
    public static final int[] JOYFUL_COLORS =
            {0xFFE5527A, 0xFFF2A93B, 0xFFF5D547, 0xFF5BC48A, 0xFF3E9BD8};
    public static final int[] MATERIAL_COLORS =
            {0xFF26A69A, 0xFFEF5350, 0xFFFFCA28, 0xFF42A5F5, 0xFFAB47BC};
}
