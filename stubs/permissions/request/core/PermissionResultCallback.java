// Stand-in for the runtime-permission library (not served by any registry).
package permissions.request.core;

import java.util.List;

public interface PermissionResultCallback {
    /**
     * The permissions granted; all is true when every requested one was.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * The permissions denied; never is true when one of them may no longer be asked for.
     */
    void onDenied(List<String> permissions, boolean never);
}
