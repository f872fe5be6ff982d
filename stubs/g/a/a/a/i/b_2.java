// Stand-in for the speech translation SDK's recognition result (name as its callers use it).
package g.a.a.a.i;

/**
 * One result: error code (0 for none) and message, the spoken language, the recognised text and
 * its translation.
 */
public final class b_2 {
    private final int error;
    private final String errorMsg;
    private final String from;
    private final String asr;
    private final String trans;

    public b_2(int error, String errorMsg, String from, String asr, String trans) {
        this.error = error;
        this.errorMsg = errorMsg;
        this.from = from;
        this.asr = asr;
        this.trans = trans;
    }

    public String a() {
        return asr;
    }

    public int b() {
        return error;
    }

    public String c() {
        return errorMsg;
    }

    public String d() {
        return from;
    }

    public String e() {
        return trans;
    }
}
