// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this project;
// it holds only the members the app calls.
package com.github.mikephil.charting.data;

/** Data for a pie chart. */
public class PieData extends ChartData<PieDataSet> {
    private float valueTextSize;
    private int valueTextColor;

    public PieData(PieDataSet dataSet) { super(dataSet); }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public void setValueTextColor(int color) { valueTextColor = color; }
}
