// Stand-in for the speech translation SDK's configuration (name as its callers use it).
package g.a.a.a;

/**
 * The app's credentials for the speech translation service.
 */
public final class d_2 {
    final String appId;
    final String secretKey;

    public d_2(String appId, String secretKey) {
        this.appId = appId;
        this.secretKey = secretKey;
    }
}
