package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's DrawerLayout: the first child is the content, the last is the
 * drawer, drawn over the content while open and hidden while closed.
 */
public class DrawerLayout extends FrameLayout {

    public interface DrawerListener {
        void onDrawerToggled(boolean open);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        drawer().setVisibility(GONE);
    }

    private View drawer() {
        return getChildAt(getChildCount() - 1);
    }

    /** Adds a listener (addDrawerListener). */
    public void a(DrawerListener listener) {
        listeners.add(listener);
    }

    public boolean isDrawerOpen() {
        return drawer().getVisibility() == VISIBLE;
    }

    public void setDrawerOpen(boolean open) {
        // Flips the drawer at once and tells listeners even when nothing changed; the support
        // DrawerLayout slides the drawer and reports only real openings and closings.
        drawer().setVisibility(open ? VISIBLE : GONE);
        for (DrawerListener listener : listeners) {
            listener.onDrawerToggled(open);
        }
    }
}
