/*
 * Lets Glide load a MyImageModel by turning it into its URL string and handing that to Glide's
 * GlideUrl stream loader. The nested Factory builds each loader from the registry's
 * GlideUrl-to-InputStream loader. It holds no resources, so teardown has nothing to release.
 */
package com.ixtevia.newvstatus.glideRules;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import java.io.InputStream;

/** Loads a {@link MyImageModel} through Glide's URL loader; an empty address fails to the error picture. */
public class MyImageModelLoader extends BaseGlideUrlLoader<MyImageModel> {

    MyImageModelLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        super(urlLoader);
    }

    @Override
    protected String getUrl(MyImageModel model, int width, int height, Options options) {
        return model.getUrl();
    }

    @Override
    public boolean handles(@NonNull MyImageModel model) {
        // Claims every model regardless of its URL, so no model is passed on to another loader.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<MyImageModel, InputStream> {

        @NonNull
        @Override
        public ModelLoader<MyImageModel, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new MyImageModelLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }
}
