/*
 * Turns bitmaps into circular drawables, either through a Glide ImageViewTarget that rounds each
 * loaded bitmap before setting it on its view, or directly from a bitmap or a drawable resource.
 * The resource path decodes a Bitmap first and then uses the same rounding step, which reports any
 * failure as null.
 */
package com.zendevex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.ImageViewTarget;

public class GlideUtils {

    public static <V extends ImageView> ImageViewTarget<Bitmap> circularImageTarget(final V imageView) {
        return new ImageViewTarget<Bitmap>(imageView) {
            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // A null here stands for an exception in the rounding step, and it leaves the
                // view's current image unchanged.
                RoundedBitmapDrawable drawable = toRoundedDrawable(imageView.getContext(), resource);
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                }
            }
        };
    }

    public static RoundedBitmapDrawable toRoundedDrawable(Context context, Bitmap bitmap) {
        try {
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
            // setCircular gives the drawable a circular shape and overrides any corner radius.
            roundedBitmapDrawable.setCircular(true);
            return roundedBitmapDrawable;
        } catch (Exception e) {
            return null;
        }
    }

    public static RoundedBitmapDrawable toRoundedDrawableFromResource(Context context, @DrawableRes int resId) {
        // decodeResource returns null when the resource can't be decoded, and that null is passed
        // to toRoundedDrawable as it is.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return toRoundedDrawable(context, bitmap);
    }
}
