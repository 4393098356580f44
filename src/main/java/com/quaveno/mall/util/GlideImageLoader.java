package com.quaveno.mall.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.e.f;
import com.bumptech.glide.g;
import com.zhihu.matisse.a.a_2;

public class GlideImageLoader implements a_2 {
    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        f requestOptions = new f()
                .fZ()
                .m(resizeX, resizeY);
        c_2.D(context)
                .cx()
                .a(uri)
                .a(requestOptions)
                .a(imageView);
    }

    @Override
    public void a(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        f requestOptions = new f()
                .fZ()
                .b(placeholder)
                .m(resize, resize);
        c_2.D(context)
                .cx()
                .a(uri)
                .a(requestOptions)
                .a(imageView);
    }

    @Override
    public void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        f requestOptions = new f()
                .fZ()
                .m(resizeX, resizeY)
                .b(g.HIGH);
        c_2.D(context)
                .a(uri)
                .a(requestOptions)
                .a(imageView);
    }

    @Override
    public void b(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        f requestOptions = new f()
                .fZ()
                .b(placeholder)
                .m(resize, resize);
        c_2.D(context)
                .cw()
                .a(uri)
                .a(requestOptions)
                .a(imageView);
    }
}
