// Stand-in for com.mylhyl:zxingscanner (mylhyl Android-Zxing scanner view), which no registry serves:
// the options of a ScannerView, built with ScannerOptions.Builder (only the setters the app calls).
package com.mylhyl.zxing.scanner;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;

public final class ScannerOptions {

    /** How the moving laser across the frame is drawn. */
    public enum LaserStyle {
        /** a plain coloured line */
        COLOR_LINE,
        /** a drawable line (resource) */
        RES_LINE,
        /** a drawable grid (resource) */
        RES_GRID
    }

    // Package-private: ScannerView's chained setters write them too.
    LaserStyle laserStyle = LaserStyle.COLOR_LINE;
    int laserLineResId;
    int laserLineColor = 0xFF06C1AE;
    int mediaResId;
    boolean scanFullScreen;
    Collection<BarcodeFormat> decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE);

    private ScannerOptions() {
    }

    public LaserStyle getLaserStyle() {
        return laserStyle;
    }

    public int getLaserLineResId() {
        return laserLineResId;
    }

    public int getLaserLineColor() {
        return laserLineColor;
    }

    public int getMediaResId() {
        return mediaResId;
    }

    public boolean isScanFullScreen() {
        return scanFullScreen;
    }

    public Collection<BarcodeFormat> getDecodeFormats() {
        return decodeFormats;
    }

    public static final class Builder {
        private final ScannerOptions options = new ScannerOptions();

        /** Decode from the whole preview, not only the frame. */
        public Builder setScanFullScreen(boolean scanFullScreen) {
            options.scanFullScreen = scanFullScreen;
            return this;
        }

        /** Sound played when a code is found (raw resource). */
        public Builder setMediaResId(int mediaResId) {
            options.mediaResId = mediaResId;
            return this;
        }

        public Builder setLaserStyle(LaserStyle style, int resId) {
            options.laserStyle = style;
            options.laserLineResId = resId;
            return this;
        }

        /** Which kinds of code are decoded. */
        public Builder setScanMode(BarcodeFormat... formats) {
            if (formats != null && formats.length > 0) {
                options.decodeFormats = EnumSet.copyOf(Arrays.asList(formats));
            }
            return this;
        }

        public ScannerOptions build() {
            return options;
        }
    }
}
