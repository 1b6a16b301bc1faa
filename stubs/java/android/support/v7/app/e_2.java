package android.support.v7.app;

/** Stand-in: AppCompatActivity under its obfuscated name. */
public class e_2 extends AppCompatActivity {
}
