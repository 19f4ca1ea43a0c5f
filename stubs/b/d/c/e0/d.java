// Stand-in for the shrunk Gson MalformedJsonException (Gson 2.8.5's own class is final, so this extends IOException as it does).
package b.d.c.e0;

import java.io.IOException;

public final class d extends IOException {
    public d(String msg) {
        super(msg);
    }
}
