// Stand-in for the shrunk JSON null (Gson's JsonNull); j writes it as com.google.gson.JsonNull.INSTANCE.
package b.d.c;

public final class q {
    public static final q a = new q();

    private q() {
    }
}
