// Stand-in for the speech translation SDK's result listener.
package speechtranslation;

/**
 * Gets each recognition result; type TYPE_FINAL_RESULT (0) is a final result.
 */
public interface RecognizeListener {
    int TYPE_FINAL_RESULT = 0;

    void onRecognized(int resultType, RecognizeResult result);
}
