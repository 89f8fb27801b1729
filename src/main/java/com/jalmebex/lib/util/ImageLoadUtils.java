/*
 * Static helpers that load an image from a URL string or an int resource id into an ImageView
 * through Glide. They can optionally apply a circle or round transformation, a placeholder and
 * error image, or GIF decoding. The methods share no state, and each builds a new Glide request
 * from the Context it is given. Some skip the request when the URL is null or empty, while others
 * pass the URL straight to Glide.
 */
package com.jalmebex.lib.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.lang.ref.WeakReference;

public class ImageLoadUtils {
    public static void LoadImg(Context mContext, String imgUrl, ImageView itemImg) {
        // FIT_XY is set before the URL check, so the view takes this scale type even when nothing
        // is loaded.
        itemImg.setScaleType(ImageView.ScaleType.FIT_XY);
        if (!TextUtils.isEmpty(imgUrl)) {
            WeakReference<ImageView> imageViewWeakReference = new WeakReference<ImageView>(itemImg);
            ImageView imageView = imageViewWeakReference.get();
            if (imageView != null) {
                Glide.with(mContext).load(imgUrl).into(itemImg);
            }
        }
    }

    public static void LoadImgNormal(Context mContext, String imgUrl, ImageView itemImg) {
        // A null or empty URL leaves the view as it is and makes no request.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(mContext).load(imgUrl).into(itemImg);
        }
    }

    public static void LoadImgNormalC(Context mContext, String imgUrl, ImageView itemImg) {
        if (!TextUtils.isEmpty(imgUrl)) {
            // Uses the same empty-URL guard as above, plus GlideRoundTransform with its
            // one-argument constructor.
            Glide.with(mContext).load(imgUrl).transform(new BitmapTransformation[]{new GlideRoundTransform(mContext)}).into(itemImg);
        }
    }

    public static void LoadGif(Context mContext, String imgUrl, ImageView itemImg) {
        // GIF decoding is chosen only by a lowercase ".gif" suffix; for example "a.GIF" or
        // "a.gif?x=1" takes the normal load. endsWith is called without a guard, so imgUrl must
        // not be null.
        if (imgUrl.endsWith(".gif")) {
            Glide.with(mContext).load(imgUrl).asGif().into(itemImg);
        } else {
            Glide.with(mContext).load(imgUrl).into(itemImg);
        }
    }

    public static void LoadGif(Context mContext, int id, ImageView itemImg) {
        // The resource is always requested as a GIF, whatever its content.
        Glide.with(mContext).load(id).asGif().into(itemImg);
    }


    public static void LoadImgCircle(Context mContext, String imgUrl, ImageView itemImg) {
        // Unlike LoadImgNormal, the URL is not checked before the request is built.
        Glide.with(mContext).load(imgUrl).transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)}).into(itemImg);
    }

    public static void LoadImgCircle(Context mContext, int imgUrl, ImageView itemImg) {
        Glide.with(mContext).load(imgUrl).transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)}).into(itemImg);
    }

    public static void LoadImgTab(Context mContext, int imgUrl, ImageView itemImg) {
        Glide.with(mContext).load(imgUrl).into(itemImg);
    }


    public static void LoadImgNodeCircle(Context mContext, String imgUrl, ImageView itemImg) {
        Glide.with(mContext).load(imgUrl).transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)}).into(itemImg);
    }

    public static void LoadImgRound(Context mContext, String imgUrl, ImageView itemImg) {
        Glide.with(mContext).load(imgUrl).transform(new BitmapTransformation[]{new GlideRoundTransform(mContext)}).into(itemImg);
    }

    public static void LoadImgRound(Context mContext, String imgUrl, ImageView itemImg, final int px) {
        // px goes to GlideRoundTransform's two-argument constructor, while the overload above uses
        // the one-argument form.
        Glide.with(mContext).load(imgUrl).transform(new BitmapTransformation[]{new GlideRoundTransform(mContext, px)}).into(itemImg);
    }

    /**
     * 默认加载指定图片
     *
     * @param context
     */
    public static void LoadImgDefaul(Context context, String imgUrl, int defaul, ImageView imageView) {
        // The same resource id is shown while loading and again if the load fails.
        Glide.with(context).load(imgUrl).placeholder(defaul).error(defaul).into(imageView);
    }

    public static void LoadImgNodeCircle(Context context, String imgUrl, int defaul, ImageView imageView) {
        // Combines LoadImgDefaul's placeholder and error handling with the circle transform.
        Glide.with(context).load(imgUrl).placeholder(defaul).error(defaul).transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).into(imageView);
    }


}
