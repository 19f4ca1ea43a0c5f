// Stand-in for the shrunk Gson JsonSyntaxException (Gson 2.8.5's own class is final, so this extends its parent JsonParseException).
package b.d.c;

import com.google.gson.JsonParseException;

public final class w extends JsonParseException {
    public w(Throwable cause) {
        super(cause);
    }
}
