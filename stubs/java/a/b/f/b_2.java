package a.b.f;

import android.app.Application;

/** Stand-in for the Application base class of the app, under its obfuscated name. */
public class b_2 extends Application {
}
