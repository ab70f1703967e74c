/*
 * Blurs a bitmap with the RenderScript Gaussian blur intrinsic. doBlur may copy the input first,
 * then shrinks it to a quarter of each side and makes sure its pixels are four bytes each. It runs
 * one blur pass from an input allocation into an output allocation and copies the result back into
 * the shrunk bitmap. Every RenderScript object is released in finally, and any failure returns
 * null instead of a bitmap.
 */
package cn.zenrorio.dudumusic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 图像模糊化处理
 *
 */
public class RenderScriptBlurHelper {

    private RenderScriptBlurHelper() {

    }

    /**
     * 将RGB_565图片转换成ARGB_8888
     */
    private static Bitmap convertRGB565toARGB888(Bitmap img) {
        // The copy is mutable and ARGB_8888, so its pixels match the four-byte U8_4 element the
        // blur script is created with.
        return img.copy(Bitmap.Config.ARGB_8888, true);
    }


    /**
     * When canReuseInBitmap is false, a mutable copy is what gets shrunk, not the caller's bitmap.
     * The result is quarter size, for example 800x600 becomes 200x150. If radius is outside the
     * range the blur intrinsic accepts, the exception it throws is caught and null is returned.
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap,Context context) {
        if (!canReuseInBitmap) {
            sentBitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        }

        //  缩放图片
        Bitmap bitmap = ImagesUtils.zoomImg(sentBitmap,sentBitmap.getWidth() / 4,sentBitmap.getHeight() / 4,false);

        if (bitmap.getConfig() == Bitmap.Config.RGB_565) {
            bitmap = convertRGB565toARGB888(bitmap);
        }

        RenderScript rs = null;
        Allocation data = null;
        Allocation tmpOut = null;
        ScriptIntrinsicBlur scriptIntrinsicBlur = null;
        try {
            rs = RenderScript.create(context);
            data = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            // 分配内存
            tmpOut = Allocation.createTyped(rs, data.getType());
            // Script intrinsic for doing a blur pass，创建一个高斯模糊对象
            scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // 设置高斯模糊的模糊半径，radius越大，图像越模糊
            scriptIntrinsicBlur.setRadius(radius);
            scriptIntrinsicBlur.setInput(data);
            // 执行高斯模糊算法，并将结果填入输出的allocation中
            scriptIntrinsicBlur.forEach(tmpOut);
            tmpOut.copyTo(bitmap);

            return bitmap;
        } catch (Exception e) {
            return null;
        } finally {
            if (scriptIntrinsicBlur != null) {
                scriptIntrinsicBlur.destroy();
            }
            if (tmpOut != null) {
                tmpOut.destroy();
            }
            if (data != null) {
                data.destroy();
            }
            if (rs != null) {
                rs.destroy();
            }
        }
    }
}
