/*
 * Drives the app by hand inside a Robolectric test. main packs its arguments into a system
 * property and hands this class to run, which runs it through JUnit and exits with its status. The
 * test keeps a stack of ActivityControllers with the foreground screen on top. It pushes one for
 * every intent the app starts, pops finishing ones in settle, and prints the visible view tree
 * after each step. Steps act on an open dialog if one shows, otherwise on the top activity, and
 * find views by resource id name or text.
 */
package com.valtavo.japanok;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

/**
 * The app's start. Robolectric is the host here: this creates the app as its manifest declares it,
 * starts the launcher activity and prints what the screen shows. Each argument is one user step:
 * a view's id name or visible text taps it, "back" presses Back, "wait" lets one second pass,
 * "offline" takes the network away. After each step the main looper runs, started activities and
 * dialogs are followed, and the screen is printed again.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        // Steps are joined by newlines into a system property because JUnit creates the instance
        // and calls start() with no arguments; a step holding a newline would split in two.
        System.setProperty("launcher.steps", String.join("\n", args));
        run(Launcher.class);
    }

    /** Runs a Robolectric class outside the tests, prints its failures and exits. */
    public static void run(Class<?> hosted) {
        // A value already set by the caller is kept; only when none is set are pre-instrumented
        // jars turned off.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = JUnitCore.runClasses(hosted);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 only when every test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Length of one simulated frame; the main looper's clock moves in these steps.
     */
    private static final int FRAME_MS = 10;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stack of open activities: peek() is the foreground one, and an empty stack means the app is
     * closed.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Count of toasts already printed, so print() reports only a new one.
     */
    private int toastsShown;

    @Test
    public void start() throws Exception {
        // Animation frames come only as the clock passes, not all at once in an idle looper.
        ShadowChoreographer.setPaused(true);
        // The launch intent names the activity the manifest marks as launcher, and follow builds
        // and resumes it.
        follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        // Splitting an empty property gives one empty step, which is skipped, so with no arguments
        // only the first screen is printed. Once every activity has finished, the remaining steps
        // are skipped.
        for (String step : System.getProperty("launcher.steps", "").split("\n")) {
            if (step.isEmpty() || screens.isEmpty()) {
                continue;
            }
            System.out.println("> " + step);
            perform(step);
            settle();
        }
    }

    private void perform(String step) {
        // The dialog is looked up before acting, so Back and taps go to a showing dialog in place
        // of the activity under it.
        Dialog dialog = openDialog();
        if (step.equals("back")) {
            if (dialog != null) {
                // cancel() closes the dialog the way Back would, so its cancel listener runs and
                // the activity gets no Back.
                dialog.cancel();
            } else {
                screens.peek().get().onBackPressed();
            }
        } else if (step.equals("wait")) {
            // 100 frames of 10 ms make one simulated second, and work that comes due in that
            // second runs in order.
            for (int ms = 0; ms < 1000; ms += FRAME_MS) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
            }
        } else if (step.equals("offline")) {
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        } else {
            // Only the dialog's tree is searched while one shows, so a view behind it cannot be
            // tapped.
            View target = find(dialog != null ? dialog.getWindow().getDecorView() : screens.peek().get().getWindow().getDecorView(), step);
            if (target == null) {
                System.out.println("(nothing shown is called " + step + ")");
            } else {
                tap(target);
            }
        }
    }

    /** Runs the main looper, follows started and finished activities, then prints the screen. */
    private void settle() throws ClassNotFoundException {
        runMainLooper();
        // Drains every intent started during the step, in order; each pushed activity becomes the
        // new top.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            follow(started);
        }
        // Iterates from the top of the stack down and removes finished activities through the
        // iterator, so the deque is not changed under the loop.
        for (Iterator<ActivityController<? extends Activity>> it = screens.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> screen = it.next();
            if (screen.get().isFinishing()) {
                // Whether this was the top is decided before removal. Only the top was resumed, so
                // only it needs pause and stop before destroy, and the one below is then restarted
                // and resumed. Lower screens were already stopped in follow, so destroy alone
                // suits them.
                boolean top = screen == screens.peek();
                it.remove();
                if (top) {
                    screen.pause().stop().destroy();
                    if (!screens.isEmpty()) {
                        screens.peek().restart().resume();
                    }
                } else {
                    screen.destroy();
                }
            }
        }
        // Runs again because the lifecycle calls above may have posted work or asked for layout.
        runMainLooper();
        print();
    }

    /**
     * Runs the main looper a frame at a time, for 5 frames at least and until nothing is due: the
     * frames let layout run, and the messages held behind it.
     */
    private static void runMainLooper() {
        // Example: if the looper is idle after every frame, the loop stops after exactly 5 frames
        // and moves the clock 50 ms. It goes past 5 only while something is still due when a frame
        // ends.
        for (int frame = 0; frame < 5 || !shadowOf(Looper.getMainLooper()).isIdle(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
        }
    }

    @SuppressWarnings("unchecked")
    private void follow(Intent intent) throws ClassNotFoundException {
        // Intents with no explicit component, or aimed at another package such as a market link,
        // are printed and not followed, so the current screen stays on top.
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            System.out.println("(started outside the app: " + intent.toUri(0) + ")");
            return;
        }
        // The cast is unchecked; the class named by the intent is assumed to be an Activity.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> previous = screens.peek();
        if (previous != null) {
            // The old screen is paused, the new one set up, then the old one stopped, the order
            // Android uses when one activity starts another.
            previous.pause();
        }
        screens.push(Robolectric.buildActivity(screen, intent).setup());
        if (previous != null) {
            previous.stop();
        }
    }

    private Dialog openDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog counts, and only while it still shows; an earlier dialog
        // under it is not seen.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void print() {
        // Only the latest toast is printed, so two toasts in one step print as one line.
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
        }
        if (screens.isEmpty()) {
            System.out.println("== the app is closed ==");
            return;
        }
        Activity activity = screens.peek().get();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
        Dialog dialog = openDialog();
        if (dialog != null) {
            System.out.println("== dialog ==");
            print(dialog.getWindow().getDecorView());
        }
    }

    private void print(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        String text = text(view);
        // Clickable views print as tap targets. The bracket holds the id name a step can use, or
        // "tap" when only the text identifies the view.
        if (view.isClickable() && (id != null || text != null)) {
            System.out.println("  [" + (id != null ? id : "tap") + "] " + (text != null ? text : ""));
        } else if (text != null) {
            System.out.println("  " + text);
        } else if (view instanceof WebView) {
            // A WebView has no text, so the URL it loaded is printed instead.
            System.out.println("  (web page) " + ((WebView) view).getUrl());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    /**
     * Searches depth-first in child order, so the first match is the one printed highest on the
     * screen; hidden subtrees never match.
     */
    private View find(View view, String step) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A step matches the view's id name or its whole text, compared exactly and
        // case-sensitively.
        if (step.equals(idName(view)) || step.equals(text(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), step);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the list row or clickable view that holds it. */
    private void tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // A list row is clicked through its AdapterView, so the list's OnItemClickListener
            // runs with the row's position, as the rows of RegionChooserDialog need.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            // Otherwise the nearest clickable view from the target upward gets the click; if none
            // is found the tap does nothing.
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
    }

    private String idName(View view) {
        int id = view.getId();
        // Only ids in the app's own resource package, whose top byte is 0x7f, get a name.
        // Framework ids and generated ids print without one, and getResourceEntryName is never
        // asked about them.
        if (id == View.NO_ID || (id >>> 24) != 0x7f) {
            return null;
        }
        return view.getResources().getResourceEntryName(id);
    }

    private String text(View view) {
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        // Empty text counts as none. A clickable view with no text falls back to its content
        // description, which gives icon buttons a name to print and tap.
        if ((text == null || text.length() == 0) && view.isClickable()) {
            text = view.getContentDescription();
        }
        return text == null || text.length() == 0 ? null : text.toString();
    }
}
