package b.b.a.s;

/** Stand-in for the image loader's request options, under their obfuscated names. */
public class e_2 {
    public int placeholder;

    /** The drawable resource shown until the image is loaded. */
    public e_2 a(int placeholderId) {
        this.placeholder = placeholderId;
        return this;
    }

    /** An option of the real loader that changes nothing in this stand-in. */
    public e_2 b() {
        return this;
    }
}
