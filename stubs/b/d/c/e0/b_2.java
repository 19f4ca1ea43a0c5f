// Stand-in for the shrunk Gson JsonToken; mirrors com.google.gson.stream.JsonToken.
package b.d.c.e0;

public enum b_2 {
    BEGIN_ARRAY,
    END_ARRAY,
    BEGIN_OBJECT,
    END_OBJECT,
    NAME,
    STRING,
    NUMBER,
    BOOLEAN,
    NULL,
    END_DOCUMENT
}
