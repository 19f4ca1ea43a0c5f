// Stand-in for the shrunk Gson TypeToken; hands on to com.google.gson.reflect.TypeToken.
package b.d.c.d0;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class a_2 {
    /** The wrapped Gson type token (read by b.d.c.j). */
    public final TypeToken<?> a;

    public a_2(Type type) {
        a = TypeToken.get(type);
    }
}
