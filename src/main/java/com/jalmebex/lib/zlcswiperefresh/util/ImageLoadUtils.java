/*
 * Static helpers that load a URL or resource id into an ImageView with Glide: plain, as a GIF,
 * cropped to a circle, with rounded corners, or with a fallback drawable. LoadImg, LoadImgNormal
 * and the three-argument LoadImgNodeCircle skip empty or null URLs. The URL-taking LoadGif calls
 * endsWith, so it throws on a null URL, and the others pass such URLs straight to Glide.
 */
package com.jalmebex.lib.zlcswiperefresh.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jalmebex.lib.util.GlideCircleTransform;
import com.jalmebex.lib.util.GlideRoundTransform;

import java.lang.ref.WeakReference;

public class ImageLoadUtils {
    public static void LoadImg(Context mContext, String imgUrl, ImageView itemImg){
        // FIT_XY is set even when the URL is empty and nothing loads, so any image already in the
        // view is stretched.
        itemImg.setScaleType(ImageView.ScaleType.FIT_XY);
        if (!TextUtils.isEmpty(imgUrl)) {
            WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(itemImg);
            ImageView target  = imageViewWeakReference.get();
            if (target!=null) {
                Glide.with(mContext).load(imgUrl).into(itemImg);
            }

        }
    }
    public static void LoadImgNormal(Context mContext, String imgUrl, ImageView itemImg){

        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(mContext).load(imgUrl).into(itemImg);
        }
    }
    public static void LoadGif(Context mContext, String imgUrl, ImageView itemImg){
        // Only a URL ending exactly in lowercase ".gif" is decoded as animated. "a.GIF" or
        // "a.gif?x=1" loads as a still image.
        if (imgUrl.endsWith(".gif")){
            Glide.with(mContext)
                    .load(imgUrl)
                    .asGif()
                    .into(itemImg);
        }else{
            Glide.with(mContext).load(imgUrl).into(itemImg);
        }

    }
    /**
     * This version always decodes the resource as a GIF, whatever the resource is.
     */
    public static void LoadGif(Context mContext, int id, ImageView itemImg){
        Glide.with(mContext)
                .load(id)
                .asGif()
                .into(itemImg);
    }

    public static void LoadImgCircle(Context mContext, String imgUrl, ImageView itemImg){
        Glide.with(mContext).load(imgUrl).transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)}).into(itemImg);
    }

    public static void LoadImgCircle(Context mContext, int imgUrl, ImageView itemImg){
        Glide.with(mContext).load(imgUrl).transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)}).into(itemImg);
    }

    public static void LoadImgTab(Context mContext, int imgUrl, ImageView itemImg){
        Glide.with(mContext).load(imgUrl).into(itemImg);
    }

    public static void LoadImgNodeCircle(Context mContext, String imgUrl, ImageView itemImg){
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(mContext).load(imgUrl).transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)}).into(itemImg);
        }
    }

    public static void LoadImgRound(Context mContext, String imgUrl, ImageView itemImg){
        Glide.with(mContext).load(imgUrl).transform(new BitmapTransformation[]{new GlideRoundTransform(mContext)}).into(itemImg);
    }

    public static void LoadImgRound(Context mContext, String imgUrl, ImageView itemImg, int px){
        Glide.with(mContext).load(imgUrl).transform(new BitmapTransformation[]{new GlideRoundTransform(mContext,px)}).into(itemImg);
    }

    public static  void LoadImgDefaul(Context context, String imgUrl,int defaul,ImageView imageView){
        // The same drawable is shown while loading and on failure.
        Glide.with(context).load(imgUrl).placeholder(defaul).error(defaul).into(imageView);
    }

    public static  void LoadImgNodeCircle(Context context, String imgUrl,int defaul,ImageView imageView){
        // Unlike the three-argument version, this one does not skip empty URLs; Glide gets them
        // along with the placeholder and error drawable.
        Glide.with(context).load(imgUrl).placeholder(defaul).error(defaul).transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).into(imageView);
    }
}
