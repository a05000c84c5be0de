// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this project;
// it holds only the members the app calls.
package com.github.mikephil.charting.animation;

/** Easing options accepted by the charts' animate calls. */
public class Easing {
    public enum EasingOption { EaseInOutCubic }
}
