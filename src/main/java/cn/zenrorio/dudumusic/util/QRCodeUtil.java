/*
 * Builds QR code bitmaps with ZXing and reads barcodes back out of images. Each public create
 * overload fills in fixed defaults and calls the full createQRCodeBitmap. That method turns the
 * encoded BitMatrix into an ARGB pixel array, optionally colouring dark modules from a background
 * image, and then passes the result to addLogo to paint a centred logo. Decoding goes the other
 * way: a file is downsampled by getDecodeAbleBitmap, its pixels go to MultiFormatReader with the
 * shared HINTS map, and a second binarizer is tried when the first attempt throws.
 */
package cn.zenrorio.dudumusic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class QRCodeUtil {

    /**
     * Decode hints used by both attempts in syncDecodeQRCode. The map is public, so an entry
     * changed from elsewhere affects every later decode.
     */
    public static final Map<DecodeHintType,Object> HINTS =new EnumMap<>(DecodeHintType.class);
    static {
        // Seventeen formats are allowed, so the reader accepts linear and 2D barcodes alike, not
        // only QR codes.
        List<BarcodeFormat>allowedFormats=new ArrayList<>();
        allowedFormats.add(BarcodeFormat.AZTEC);
        allowedFormats.add(BarcodeFormat.CODABAR);
        allowedFormats.add(BarcodeFormat.CODE_39);
        allowedFormats.add(BarcodeFormat.CODE_93);
        allowedFormats.add(BarcodeFormat.CODE_128);
        allowedFormats.add(BarcodeFormat.DATA_MATRIX);
        allowedFormats.add(BarcodeFormat.EAN_8);
        allowedFormats.add(BarcodeFormat.EAN_13);
        allowedFormats.add(BarcodeFormat.ITF);
        allowedFormats.add(BarcodeFormat.MAXICODE);
        allowedFormats.add(BarcodeFormat.PDF_417);
        allowedFormats.add(BarcodeFormat.QR_CODE);
        allowedFormats.add(BarcodeFormat.RSS_14);
        allowedFormats.add(BarcodeFormat.RSS_EXPANDED);
        allowedFormats.add(BarcodeFormat.UPC_A);
        allowedFormats.add(BarcodeFormat.UPC_E);
        allowedFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);

        HINTS.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE);
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, allowedFormats);
        HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");

    }


    /**
     * Create a QR code
     *
     * @param content       content string
     * @param bitmapSize   size of the qrCode bitmapSize
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int bitmapSize, int logoBitmapSize) {
        // Delegates with UTF-8 text, error correction level "M", a margin of 4 modules, black on
        // white, and no background or logo.
        return createQRCodeBitmap(content, bitmapSize, "UTF-8", "M", "4", Color.BLACK, Color.WHITE, null, null, 0.0F);
    }

    /**
     * Returns a new bitmap holding a copy of src with the logo drawn centred and scaled to
     * logoPercent of src's width and height. A null src gives null, and a null logo returns src
     * itself.
     */
    @Nullable
    private static Bitmap addLogo(@Nullable Bitmap src, @Nullable Bitmap logo, float logoPercent) {
        if (src == null) {
            return null;
        }

        if (logo == null) {
            return src;
        }

        //Gets the width and height of the original picture
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        //Gets the width and height of the logo
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // A percent outside 0..1 falls back to 0.2, so the logo then spans a fifth of each side.
        if (logoPercent < 0.0F || logoPercent > 1F) {
            logoPercent = 0.2F;
        }

        //Create the result image with the size of the original image
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //Draw the original image
        canvas.drawBitmap(src, 0, 0, null);
        //Calculate the zoom ratio
        float scaleWidth = srcWidth * logoPercent / logoWidth;
        float scaleHeight = srcHeight * logoPercent / logoHeight;
        //Proportional zoom Logo
        canvas.scale(scaleWidth, scaleHeight, srcWidth / 2, srcHeight / 2);
        //Draw the Logo
        canvas.drawBitmap(logo, srcWidth / 2 - logoWidth / 2, srcHeight / 2 - logoHeight / 2, null);

        return bitmap;
    }

    /**
     * Create QR code pictures
     *
     * @param content                Content (URL path)
     * @param bitmapSize             QR code size
     * @param characterSet           Encoding mode
     * @param errorCorrectionLevel   Fault tolerance rate
     * @param margin                 White space around the QR code
     * @param colorBlack             QR code color, default: black
     * @param colorWhite             QR code background color: white
     * @param background             Background graphics
     * @param logo                   icon
     * @param logoPercent            The percentage of the entire graphic occupied by the icon
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(@Nullable String content,
                                             int bitmapSize,
                                             @Nullable String characterSet,
                                             @Nullable String errorCorrectionLevel,
                                             @Nullable String margin,
                                             @ColorInt int colorBlack,
                                             @ColorInt int colorWhite,
                                             @Nullable Bitmap background,
                                             @Nullable Bitmap logo,
                                             float logoPercent) {
        // Null or empty content, or a size of zero or below, yields null before any encoding.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (bitmapSize <= 0) {
            return null;
        }

        try {
            // A hint is added only when its string is non-empty, so null leaves that setting at
            // ZXing's default.
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            if (!TextUtils.isEmpty(errorCorrectionLevel)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            //Generate BitMatrix
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, bitmapSize, bitmapSize, hints);

            //Scale overlay pictures
            if (background != null) {
                // The background is stretched to exactly bitmapSize square, so getPixel(x, y)
                // below stays inside it for every position. Its aspect ratio is not kept.
                background = Bitmap.createScaledBitmap(background, bitmapSize, bitmapSize, false);
            }

            // The buffer is row-major: column x of row y sits at y * bitmapSize + x, so x = 3, y =
            // 2 in a 500 px code is index 1003.
            int[] pixels = new int[bitmapSize * bitmapSize];
            for (int y = 0; y < bitmapSize; y++) {
                for (int x = 0; x < bitmapSize; x++) {
                    // Dark modules take the background pixel at the same spot, or colorBlack when
                    // there is no background. Light modules always take colorWhite, so a
                    // background shows only through the dark parts.
                    if (matrix.get(x, y)) {
                        if (background != null) {
                            pixels[y * bitmapSize + x] = background.getPixel(x, y);
                        } else {
                            pixels[y * bitmapSize + x] = colorBlack;
                        }
                    } else {
                        pixels[y * bitmapSize + x] = colorWhite;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, bitmapSize, 0, 0, bitmapSize, bitmapSize);

            // The logo is drawn on top of the modules and hides the ones under it.
            if (logo != null) {
                bitmap = addLogo(bitmap, logo, logoPercent);
            }

            return bitmap;
        } catch (WriterException e) {
            // Only WriterException is caught here and turned into a null result.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Create a QrCode
     */
    public static Bitmap createQRCodeBitmap(String content,Context app) {
        return createQRCodeBitmap(content, 500, "UTF-8", "M", "2", Color.BLACK, Color.WHITE, null, null, 0.0f);
    }

    /**
     * Uses level "H" with a margin of 4 and colours dark modules from the given background.
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int bitmapSize, Bitmap background) {
        return createQRCodeBitmap(content, bitmapSize, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, background, null, 0.0f);
    }

    /**
     *
     * @param content    二维码内容
     * @param bitmapSize 尺寸
     * @param logo       logo
     * @param scale      logo占二维码比例
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int bitmapSize, @Nullable Bitmap logo, float scale) {
        // Uses level "H" with a margin of 4. scale is the logo's fraction of each side, and a
        // value outside 0..1 becomes 0.2 inside addLogo.
        return createQRCodeBitmap(content, bitmapSize, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, null, logo, scale);
    }


    /**
     * Decodes an image file at reduced resolution for scanning, or returns null if decoding
     * throws.
     */
    private static Bitmap getDecodeAbleBitmap(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // 按图片高度计算采样率
            int height = options.outHeight;
            // The sample size is the height divided by 400 using integer division. A 1200 px tall
            // image asks for 3, and an image under 400 px gives 0, which is raised to 1 for a
            // full-size decode.
            int size = height / 400;

            if (size <= 0)
                size = 1;
            options.inSampleSize = size;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
            return bitmap;
        } catch (java.lang.Exception e) {
            return null;
        }
    }

    /**
     * A null from getDecodeAbleBitmap makes the bitmap overload throw on its first call, so the
     * result is null.
     */
    public static String syncDecodeQRCode(String path) {
        return syncDecodeQRCode(getDecodeAbleBitmap(path));
    }

    /**
     * 解析二维码图片
     */
    public static String syncDecodeQRCode(Bitmap bitmap) {
        // Returns the decoded text of any HINTS format, or null when nothing decodes or reading
        // fails.
        Result result = null;
        RGBLuminanceSource source = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            source = new RGBLuminanceSource(width, height, pixels);
            BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
            // decode throws when nothing is found, so a failed first attempt lands in the catch
            // block rather than returning a null result.
            result = new MultiFormatReader().decode(bitmap1, HINTS);
            return result.getText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after the first attempt threw. The GlobalHistogramBinarizer retry runs only
        // if the source was already built, so a failure before that, such as a null bitmap, goes
        // straight to null.
        if (result == null) {
            if (source != null) {
                try {
                    result = new MultiFormatReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), HINTS);
                    return result.getText();
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }
        }
        return null;
    }
}
