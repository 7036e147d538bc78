/*
 * Fetches the splash configuration through SplashRequest. When that configuration carries a
 * non-empty image URL, it loads the image synchronously through the shared ImageLoader so that it
 * lands in the memory and disk caches.
 */
package me.beldavia.message.startup;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import me.beldavia.api.SplashRequest;
import me.beldavia.message.MessageTask;
import me.beldavia.protobuf.SplashConfigProto;

public final class SplashImageLoader extends MessageTask {
    private Context context = null;

    SplashImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public void execute() {
        SplashRequest request = SplashRequest.create(context);
        SplashConfigProto.SplashConfig config = (SplashConfigProto.SplashConfig) request.load(new String[0]);
        if (config != null) {
            DisplayImageOptions options = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory().cacheOnDisc().resetViewBeforeLoading().build();
            String imageUrl = config.getImage();
            if (!TextUtils.isEmpty(config.getImage())) {
                ImageLoader imageLoader = ImageLoader.getInstance();
                // Resumes the shared loader in case it was paused before the blocking load.
                imageLoader.resume();
                // The returned bitmap is discarded; the call runs for its caching side effect and
                // blocks the calling thread.
                imageLoader.loadImageSync(imageUrl, options);
            }
        }
    }

}
