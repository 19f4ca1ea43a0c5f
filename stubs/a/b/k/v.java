// Stand-in for an outside helper: a null check.
package a.b.k;

public final class v {
    private v() {}

    /** Returns reference; throws NullPointerException(message) when it is null. */
    public static <T> T b(T reference, String message) {
        if (reference == null) throw new NullPointerException(message);
        return reference;
    }
}
