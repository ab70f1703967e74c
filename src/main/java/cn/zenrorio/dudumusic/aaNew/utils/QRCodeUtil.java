/*
 * Builds QR code bitmaps with ZXing and reads barcodes back out of images. Every
 * createQRCodeBitmap overload fills in defaults and calls the ten-argument version. That version
 * encodes the text into a size-by-size BitMatrix. It paints set modules in a dark colour, or in
 * the matching pixel of a scaled background, and clear modules in a light colour. It then
 * optionally lays a logo over the centre through addLogo. Decoding runs the other way:
 * getDecodeAbleBitmap samples a file down, its pixels feed an RGBLuminanceSource, and
 * MultiFormatReader tries a HybridBinarizer first and a GlobalHistogramBinarizer second, both with
 * the shared HINTS map.
 */
package cn.zenrorio.dudumusic.aaNew.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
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

/**
 * 二维码工具类
 */

public class QRCodeUtil {

    /**
     * Decode hints filled once by the static block below and passed to both decode attempts in
     * syncDecodeQRCode; the map is public and mutable, so a caller that edits it changes decoding
     * here too.
     */
    public static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        // The reader may try many formats, not only QR, so an image holding a 1D barcode, PDF417
        // or Aztec symbol can also decode to text.
        List<BarcodeFormat> allFormats = new ArrayList<BarcodeFormat>();
        allFormats.add(BarcodeFormat.AZTEC);
        allFormats.add(BarcodeFormat.CODABAR);
        allFormats.add(BarcodeFormat.CODE_39);
        allFormats.add(BarcodeFormat.CODE_93);
        allFormats.add(BarcodeFormat.CODE_128);
        allFormats.add(BarcodeFormat.DATA_MATRIX);
        allFormats.add(BarcodeFormat.EAN_8);
        allFormats.add(BarcodeFormat.EAN_13);
        allFormats.add(BarcodeFormat.ITF);
        allFormats.add(BarcodeFormat.MAXICODE);
        allFormats.add(BarcodeFormat.PDF_417);
        allFormats.add(BarcodeFormat.QR_CODE);
        allFormats.add(BarcodeFormat.RSS_14);
        allFormats.add(BarcodeFormat.RSS_EXPANDED);
        allFormats.add(BarcodeFormat.UPC_A);
        allFormats.add(BarcodeFormat.UPC_E);
        allFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);
        HINTS.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE);
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, allFormats);
        // Byte segments in a decoded symbol are read as UTF-8 text.
        HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }


    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int size, int m) {
        // Black on white, UTF-8, error correction M and a quiet zone of 4 modules, with no
        // background or logo.
        return createQRCodeBitmap(content, size, "UTF-8", "M", "4", Color.BLACK, Color.WHITE, null, null, 0.0F);
    }

    public static Bitmap createQRCodeBitmap(String content, Context context) {
        // Fixed 500 by 500 pixel output with a 2-module quiet zone, black on white.
        return createQRCodeBitmap(content, 500, "UTF-8", "M", "2", Color.BLACK, Color.WHITE, null, null, 0.0F);
    }

    /**
     * 生成二维码
     *
     * @param content 内容
     * @param size    二维码的尺寸
     * @param logo    logo图
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int size, @Nullable Bitmap logo, float ratio) {
        // Level H lets the most damaged area be restored, which matters once addLogo covers the
        // centre of the code.
        return createQRCodeBitmap(content, size, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, null, logo, ratio);
    }

    /**
     * @param content 内容
     * @param size    二维码的尺寸
     * @param bg      背景图片
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int size, Bitmap bg) {
        // Dark modules take the colour of the background image at the same pixel; level H keeps
        // the code readable despite the mixed colours.
        return createQRCodeBitmap(content, size, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, bg, null, 0.0F);
    }

    /**
     * 生成二维码Bitmap
     *
     * @param size                  二维码图片大小
     * @param characterSet          字符转码格式
     * @param errorCorrectionLevel: #二维码的纠错级别(排错率),4个level：L (7%)、M (15%)、Q (25%)、H (30%)
     *                              纠错信息同样存储在二维码中，纠错级别越高，纠错信息占用的空间越多，能够存储的有用讯息就越少；共有四级；
     * @param margin                二维码四周白色边框宽度
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(@Nullable String content,
                                            int size,
                                            @Nullable String characterSet,
                                            @Nullable String errorCorrectionLevel,
                                            @Nullable String margin,
                                            @ColorInt int colorBlack,
                                            @ColorInt int colorWhite,
                                            @Nullable Bitmap bg,
                                            @Nullable Bitmap logo,
                                            float ratio) {
        //字符串内容判空
        if (TextUtils.isEmpty(content)) {
            // Null or empty content gives null, as ZXing cannot encode it.
            return null;
        }
        //宽和高>0
        if (size <= 0) {
            return null;
        }
        try {
            // Only non-empty settings are put into the hints, so a null or empty characterSet,
            // level or margin leaves ZXing's own default for that setting.
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            //设置字符转码格式
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            //设置二维码的纠错级别(排错率)
            if (!TextUtils.isEmpty(errorCorrectionLevel)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
            }
            //设置二维码四周白色区域的大小
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            // The writer scales the modules up to the requested pixel size, so each bit of the
            // matrix stands for one output pixel read below.
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // Row-major ARGB buffer indexed y * size + x; with size 500, pixel (3, 2) sits at
            // 1003.
            int[] pixels = new int[size * size];
            if (bg != null) {
                // Scaling the background to exactly size by size keeps every getPixel(x, y) in the
                // loop within its bounds; filter false picks nearest pixels.
                bg = Bitmap.createScaledBitmap(bg, size, size, false);
            }
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (bitMatrix.get(x, y)) {//黑色部分
                        if (bg != null) {
                            //背景图片像素
                            pixels[y * size + x] = bg.getPixel(x, y);
                        } else {
                            pixels[y * size + x] = colorBlack;
                        }
                    } else {//白色部分
                        pixels[y * size + x] = colorWhite;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // Stride equals size because each row in the buffer is exactly one bitmap row wide.
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            //若想要在二维码图片中嵌入logo，可通过如下方式：
            if (logo != null) {
                // addLogo draws onto a new bitmap, so the plain code bitmap is not what is
                // returned here.
                return addLogo(bitmap, logo, ratio);
            }
            return bitmap;
        } catch (WriterException e) {
            // Encoding errors, such as content too long for the chosen level, end in a null
            // result.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 给二维码图片添加Logo
     *
     * @param srcBitmap 原图
     * @param logo      logo图片
     * @param ratio     比例
     */
    @Nullable
    private static Bitmap addLogo(@Nullable Bitmap srcBitmap, @Nullable Bitmap logo, float ratio) {
        // A null source gives null and a null logo returns the source unchanged, so callers may
        // pass either without checking.
        if (srcBitmap == null) {
            return null;
        }
        if (logo == null) {
            return srcBitmap;
        }
        //传值不合法时使用默认值0.2F
        if (ratio < 0.0F || ratio > 1.0F) {
            ratio = 0.2F;
        }
        // Sizes are read before drawing because the scale factor and the logo's centred position
        // below both depend on them.
        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The code is drawn first so the logo lands on top of it.
        canvas.drawBitmap(srcBitmap, 0, 0, null);
        // Scaling about the centre makes the logo span ratio of each side whatever its own size:
        // with a 500 px code, a 250 px logo and ratio 0.2, the factor is 0.4. The logo is placed
        // at 125..375, and after scaling it covers 200..300, which is 100 px, or 500 * 0.2. A
        // non-square logo is stretched to the code's proportions.
        canvas.scale(srcWidth * ratio / logoWidth, srcHeight * ratio / logoHeight, srcWidth / 2, srcHeight / 2);
        canvas.drawBitmap(logo, srcWidth / 2 - logoWidth / 2, srcHeight / 2 - logoHeight / 2, null);
        return bitmap;
    }

    /**
     * 解析二维码
     */
    public static String syncDecodeQRCode(String path) {
        // A null from getDecodeAbleBitmap makes the Bitmap overload fail at getWidth, which its
        // catch turns into null.
        return syncDecodeQRCode(getDecodeAbleBitmap(path));
    }

    /**
     * 解析二维码
     */
    public static String syncDecodeQRCode(Bitmap bitmap) {
        // Declared outside the try so the fallback below can reuse the luminance data without
        // reading the pixels again.
        RGBLuminanceSource source = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            source = new RGBLuminanceSource(width, height, pixels);
            // HybridBinarizer thresholds by local blocks, which suits uneven lighting.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            MultiFormatReader reader = new MultiFormatReader();
            return reader.decode(binaryBitmap, HINTS).getText();
        } catch (Exception e) {
            e.printStackTrace();
            // The second attempt runs only if source was built, so it covers a failed decode and
            // not a failure to read the bitmap.
            try {
                if (source != null) {
                    // GlobalHistogramBinarizer uses one threshold for the whole image and can
                    // succeed on images the local method misreads.
                    BinaryBitmap binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
                    MultiFormatReader reader = new MultiFormatReader();
                    return reader.decode(binaryBitmap, HINTS).getText();
                }
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
        // Reached when both binarizers fail or the bitmap could not be read.
        return null;
    }

    /**
     * 通过文件路径获取采样压缩后的Bitmap
     */
    private static Bitmap getDecodeAbleBitmap(String picturePath) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass reads only the dimensions into opts, without allocating pixels, so
            // the sample size can be chosen before the real decode.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picturePath, opts);
            // Only the height is considered: a 3000 px tall image gives 7, which the decoder
            // rounds down to a power of two, 4; anything under 400 px gives 0 and so 1, full size.
            int size = opts.outHeight / 400;
            opts.inSampleSize = size > 0 ? size : 1;
            opts.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(picturePath, opts);
        } catch (Exception e) {
            return null;
        }
    }
}
