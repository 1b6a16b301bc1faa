package b.b.a.o.q.g;

/** Stand-in for the image loader's animated-image type, under its obfuscated name. */
public class c_2 {
}
