package com.ixrovel.themelibrary.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.b.f;
import com.bumptech.glide.load.engine.b.g;
import com.bumptech.glide.request.h;

public class ImageGlideModule extends com.bumptech.glide.d.a_2 {

    @Override
    public void a(@NonNull Context context,
                  @NonNull f_2 builder) {
        // Apply options to the builder here.
        final long cacheSizeBytes = 70 * 1024 * 1024; // 70MB

        // Both receive the same budget: 70 * 1024 * 1024 = 73,400,320 bytes.
        builder.a(new g(cacheSizeBytes));
        builder.a(new f(context, cacheSizeBytes));
        builder.a(buildRequestOptions());

    }


    @Override
    public boolean c() {
        return false;
    }

    private static h buildRequestOptions() {
        // Whole days since the epoch. For example, 1,700,000,000,000 ms / 86,400,000 = 19,675, so
        // this value changes once per UTC day.
        h options = new h()
        .a(new com.bumptech.glide.f.b_2(Long.valueOf(System.currentTimeMillis() / (24 * 60 * 60 * 1000))))
        .g();
        options
                .a(Bitmap.CompressFormat.JPEG)
                .c(80)
                .a(com.bumptech.glide.load.engine.h.d)
                .a(DecodeFormat.PREFER_ARGB_8888)
                .b(false);
        return options;
    }

    @Override
    public void a(@NonNull Context context, @NonNull e_2 glide,
                  @NonNull Registry registry) {

    }
}
