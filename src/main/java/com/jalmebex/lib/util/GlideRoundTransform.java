/*
 * Paints the whole source through a clamped bitmap shader onto a bitmap of the same size as a
 * rounded rectangle, leaving the cut corners transparent.
 */
package com.jalmebex.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the image's corners; the radius is in pixels (4dp when not given).
 */
public class GlideRoundTransform extends BitmapTransformation {
    private int radius;

    public GlideRoundTransform(Context context) {
        // Converts 4dp to pixels and truncates: density 2.625 gives 10.5, stored as 10.
        this(context, (int) (4 * context.getResources().getDisplayMetrics().density));
    }

    public GlideRoundTransform(Context context, int px) {
        super(context);
        radius = px;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The output keeps the source size whatever outWidth and outHeight ask for.
        Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius is appended so transforms with different radii, such as 10 and 12 px, get
        // distinct cache keys.
        return getClass().getName() + radius;
    }
}
