// Stand-in for the shrunk Gson JsonReader; hands on to com.google.gson.stream.JsonReader.
package b.d.c.e0;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.Reader;

public class a_2 extends JsonReader {
    /** Leniency; applied to the underlying reader before each s() and each value read. */
    public boolean c;

    public a_2(Reader in) {
        super(in);
    }

    public boolean i() {
        return c;
    }

    /** Peeks the next token. */
    public b_2 s() throws IOException {
        setLenient(c);
        try {
            return b_2.valueOf(peek().name());
        } catch (MalformedJsonException e) {
            d malformed = new d(e.getMessage());
            malformed.initCause(e);
            throw malformed;
        }
    }
}
