/*
 * Configures Glide for the whole app with an in-memory LRU cache and a disk cache in the app's
 * internal cache directory, both 70 MB. It also sets default request options that apply to every
 * load. Those options carry a signature that changes once a day, so entries cached on earlier days
 * stop matching. Manifest-declared modules are not read, and no extra components are registered.
 */
package com.ixrovel.themelibrary.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

public class ImageGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context,
                  @NonNull GlideBuilder builder) {
        // Apply options to the builder here.
        final long cacheSizeBytes = 70 * 1024 * 1024; // 70MB

        // 70 * 1024 * 1024 = 73,400,320 bytes, the same limit for memory and disk.
        builder.setMemoryCache(new LruResourceCache(cacheSizeBytes));
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, cacheSizeBytes));
        builder.setDefaultRequestOptions(buildRequestOptions());

    }


    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    private static RequestOptions buildRequestOptions() {
        // The signature is whole days since the epoch in UTC; for example, 1,700,000,000,000 ms /
        // 86,400,000 = 19675. It rises by one at each UTC midnight, which changes every cache key.
        RequestOptions options = new RequestOptions()
        .signature(new ObjectKey(Long.valueOf(System.currentTimeMillis() / (24 * 60 * 60 * 1000))))
        .dontAnimate();
        // Disk entries are encoded as JPEG at quality 80, and only the transformed resource is
        // written to disk. Decoding prefers 32-bit ARGB_8888, and the memory cache stays in use.
        options
                .encodeFormat(Bitmap.CompressFormat.JPEG)
                .encodeQuality(80)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .skipMemoryCache(false);
        return options;
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                  @NonNull Registry registry) {

    }
}
