// Stand-in for ExoPlayer r2.5 (com.google.android.exoplayer2; the served 2.14/2.19 lack this API).
// ColorParser as ExoPlayer has it: CSS colours to ARGB ints.
package com.google.android.exoplayer2.util;

import android.graphics.Color;

public final class ColorParser {

    private ColorParser() {
    }

    /**
     * "#RRGGBB", CSS "#RRGGBBAA" (alpha last), "rgb(r,g,b)", "rgba(r,g,b,a)" with a in 0..1, or a
     * colour name.
     */
    public static int parseCssColor(String colorExpression) {
        String expression = colorExpression.replace(" ", "");
        if (expression.startsWith("#")) {
            long color = Long.parseLong(expression.substring(1), 16);
            if (expression.length() == 7) {
                color |= 0xFF000000L;
            } else if (expression.length() == 9) {
                color = ((color & 0xFF) << 24) | (color >>> 8);
            } else {
                throw new IllegalArgumentException(colorExpression);
            }
            return (int) color;
        }
        if (expression.startsWith("rgba(") || expression.startsWith("rgb(")) {
            boolean alpha = expression.startsWith("rgba(");
            String[] parts = expression.substring(alpha ? 5 : 4, expression.length() - 1).split(",");
            int a = alpha ? (int) (255 * Float.parseFloat(parts[3])) : 255;
            return Color.argb(a, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        }
        return Color.parseColor(expression);
    }
}
