/*
 * Loads bitmaps from files and blurs bitmaps with RenderScript's intrinsic blur.
 */
package com.zendevex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.IntRange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtils {
    public static Bitmap loadBitmap(String path) {
        return loadBitmap(new File(path));
    }

    public static Bitmap loadBitmap(File file) {
        FileInputStream fis = null;
        Bitmap bitmap = null;
        // Returns null when the file can't be opened or decoded; the stream is closed in either
        // case.
        try {
            fis = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (IOException e) {

        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }

    public static Bitmap blurBitmap(Context context, Bitmap bitmap, @IntRange(from = 0, to = 25) int radius) {
        // The blur is written into this copy, while the input bitmap serves as the source.
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap);
        //创建 RenderScript 内核对象
        RenderScript rs = RenderScript.create(context);
        //创建模糊效果 Script 对象
         ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        //内核操作内存分配对象
        Allocation in = Allocation.createFromBitmap(rs, bitmap);
        Allocation out = Allocation.createFromBitmap(rs, outputBitmap);
        blurScript.setRadius(radius);
        blurScript.setInput(in);
        // forEach runs the blur from the input allocation into the output allocation; copyTo then
        // moves those pixels into outputBitmap.
        blurScript.forEach(out);
        //将数据拷贝到outputBitmap中
        out.copyTo(outputBitmap);
        // All RenderScript objects are destroyed after the copy; the returned bitmap holds its own
        // pixels.
        in.destroy();
        out.destroy();
        blurScript.destroy();
        rs.destroy();
        return outputBitmap;
    }
}
