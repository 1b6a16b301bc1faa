package b.b.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for an image loader's entry point, under its obfuscated names: a request puts a drawable
 * resource of the app into an ImageView.
 */
public class c_2 {

    /** The loader for a context. */
    public static c_2 e(Context context) {
        return new c_2();
    }

    /** A request for an animated image; the stand-in shows it as a still drawable. */
    public j<b.b.a.o.q.g.c_2> f() {
        return new j<>();
    }

    /** A request for a drawable resource. */
    public j<Drawable> a(Integer resourceId) {
        return new j<Drawable>().a(resourceId);
    }
}
