package app.device;

import android.content.Context;
import android.util.Log;

import d.j.b.E;
import d.j.b.H;
import d.j.b.O;
import d.j.b.q;
import d.j.b.v;

// Installs a custom instance as the global singleton the first time it is requested
public class PicassoHolder {
    public static String tag = "a";
    /**
     * Set only after a successful install, so a failed first attempt is retried on the next call.
     */
    public static boolean initialized = false;

    public static E getInstance(Context context) {
        if (initialized) {
            return E.a(context);
        }
        try {
            // Probe step: if this throws IllegalStateException, an instance already exists and is
            // returned instead of a new one being built.
            E.a((E) null);
        } catch (IllegalStateException e) {
            Log.w(tag, "-> Default singleton instance already present so CustomPicasso singleton cannot be set. Use CustomPicasso.getNewInstance() now.");
            return E.a(context);
        }
        // A null context is rejected only after the probe has succeeded.
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        Context applicationContext = context.getApplicationContext();
        d.e.a.a_2 cache = new d.e.a.a_2(context);
        v c = new v(applicationContext);
        H h = new H();
        E.d_2 transformer = E.d_2.a;
        O o = new O(c);
        q dispatcher = new q(applicationContext, h, E.a, cache, c, o);
        E picasso = new E(applicationContext, dispatcher, c, transformer, null, o, null, false, false);
        E.a(picasso);
        Log.w(tag, "-> CustomPicasso singleton set to Picasso singleton. In case if you need Picasso singleton in future then use Picasso.Builder()");
        initialized = true;
        return picasso;
    }
}
