// Stand-in for the speech translation SDK's configuration.
package speechtranslation;

/**
 * The app's credentials for the speech translation service.
 */
public final class TranslatorConfig {
    final String appId;
    final String secretKey;

    public TranslatorConfig(String appId, String secretKey) {
        this.appId = appId;
        this.secretKey = secretKey;
    }
}
