/*
 * Hands out a Picasso instance. On the first call it builds one with a URL-connection downloader,
 * an LRU memory cache and the identity request transformer, and installs it as Picasso's
 * process-wide singleton. The static initialized flag picks the path: once it is set, later calls
 * just return Picasso.with(context).
 */
package app.device;

import android.content.Context;
import android.util.Log;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;

// Installs a custom instance as the global singleton the first time it is requested
public class PicassoHolder {
    public static String tag = "a";
    public static boolean initialized = false;

    public static Picasso getInstance(Context context) {
        if (initialized) {
            return Picasso.with(context);
        }
        try {
            Picasso.setSingletonInstance((Picasso) null);
        } catch (IllegalStateException e) {
            Log.w(tag, "-> Default singleton instance already present so CustomPicasso singleton cannot be set. Use CustomPicasso.getNewInstance() now.");
            return Picasso.with(context);
        }
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        Context applicationContext = context.getApplicationContext();
        UrlConnectionDownloader cache = new UrlConnectionDownloader(context);
        LruCache c = new LruCache(applicationContext);
        Picasso.RequestTransformer transformer = Picasso.RequestTransformer.IDENTITY;
        Picasso picasso = new Picasso.Builder(applicationContext).downloader(cache).memoryCache(c).requestTransformer(transformer).build();
        Picasso.setSingletonInstance(picasso);
        Log.w(tag, "-> CustomPicasso singleton set to Picasso singleton. In case if you need Picasso singleton in future then use Picasso.Builder()");
        initialized = true;
        return picasso;
    }
}
