// Stand-in for the shrunk Gson JsonIOException (Gson 2.8.5's own class is final, so this extends its parent JsonParseException).
package b.d.c;

import com.google.gson.JsonParseException;

public final class p extends JsonParseException {
    public p(Throwable cause) {
        super(cause);
    }

    public p(String msg) {
        super(msg);
    }
}
