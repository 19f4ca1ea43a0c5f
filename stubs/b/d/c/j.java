// Stand-in for the shrunk Gson object; hands on to com.google.gson.Gson (2.8.5).
package b.d.c;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Type;

public final class j {
    private final Gson gson;

    /** Leniency of the Gson object (false by default, as Gson's). */
    public boolean j;

    public j() {
        gson = new Gson();
    }

    public JsonWriter a(Writer w) throws IOException {
        return gson.newJsonWriter(w);
    }

    /** Writes a JSON null. */
    public void a(q jsonNull, JsonWriter w) {
        try {
            gson.toJson(JsonNull.INSTANCE, w);
        } catch (JsonIOException e) {
            throw toP(e);
        }
    }

    public void a(Object src, Type type, JsonWriter w) {
        try {
            gson.toJson(src, type, w);
        } catch (JsonIOException e) {
            throw toP(e);
        }
    }

    public a_2 a(b.d.c.d0.a_2 typeToken) {
        return new a_2(gson.getAdapter(typeToken.a));
    }

    // Gson's exceptions reach the app as p / w; Gson wraps the underlying failure as the cause, keep it.
    static p toP(JsonIOException e) {
        return new p(e.getCause() != null ? e.getCause() : e);
    }

    static w toW(JsonSyntaxException e) {
        return new w(e.getCause() != null ? e.getCause() : e);
    }

    /** Wraps Gson's TypeAdapter. */
    public static final class a_2 {
        private final TypeAdapter<?> adapter;

        private a_2(TypeAdapter<?> adapter) {
            this.adapter = adapter;
        }

        /** Reads one value, with the reader's leniency c applied. */
        public Object a(b.d.c.e0.a_2 reader) throws IOException {
            reader.setLenient(reader.c);
            try {
                return adapter.read(reader);
            } catch (JsonSyntaxException e) {
                throw toW(e);
            } catch (JsonIOException e) {
                throw toP(e);
            }
        }
    }
}
