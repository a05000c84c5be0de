// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this project;
// it holds only the members the app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** Settings shared by chart axes. */
public class AxisBase {
    private boolean granularityEnabled;
    private IAxisValueFormatter valueFormatter;

    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }
    public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }
    /** The formatter set last, or null when none was set. */
    public IAxisValueFormatter getValueFormatter() { return valueFormatter; }
}
