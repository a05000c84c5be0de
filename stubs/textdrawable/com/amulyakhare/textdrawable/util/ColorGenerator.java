// Stand-in for TextDrawable (com.amulyakhare.textdrawable), written for this project;
// it holds only the members the app calls.
package com.amulyakhare.textdrawable.util;

import java.util.Arrays;
import java.util.List;

/** Picks a colour from a fixed list by a key's hash code, so a key always gets the same one. */
public class ColorGenerator {

    public static final ColorGenerator MATERIAL = new ColorGenerator(Arrays.asList(
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB,
            0xFF64B5F6, 0xFF4DB6AC, 0xFF81C784, 0xFFFFB74D, 0xFFA1887F));

    private final List<Integer> colors;

    private ColorGenerator(List<Integer> colors) {
        this.colors = colors;
    }

    /** The colour for key; a null key gets the first colour. */
    public int getColor(Object key) {
        int hash = key == null ? 0 : key.hashCode();
        int size = colors.size();
        return colors.get(((hash % size) + size) % size);
    }
}
