// Stand-in for the speech translation SDK's recognition result.
package speechtranslation;

/**
 * One result: error code (0 for none) and message, the spoken language, the recognised text and
 * its translation.
 */
public final class RecognizeResult {
    private final int error;
    private final String errorMsg;
    private final String from;
    private final String asr;
    private final String trans;

    public RecognizeResult(int error, String errorMsg, String from, String asr, String trans) {
        this.error = error;
        this.errorMsg = errorMsg;
        this.from = from;
        this.asr = asr;
        this.trans = trans;
    }

    public String getRecognizedText() {
        return asr;
    }

    public int getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getFrom() {
        return from;
    }

    public String getTranslation() {
        return trans;
    }
}
