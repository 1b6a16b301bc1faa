package b.b.a;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/** Stand-in for the image loader's request, under its obfuscated name. */
public class j<T> {
    private int resourceId;
    private b.b.a.s.e_2 options;

    /** The drawable resource to load. */
    public j<T> a(Integer resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public j<T> a(b.b.a.s.e_2 options) {
        this.options = options;
        return this;
    }

    /** Shows the placeholder at once, where one is given, and the resource once loaded. */
    public void a(final ImageView view) {
        if (options != null && options.placeholder != 0) {
            view.setImageResource(options.placeholder);
        }
        final int loaded = resourceId;
        new Handler(Looper.getMainLooper()).post(() -> view.setImageResource(loaded));
    }
}
