// Stand-in for the cast library (not served by any registry): the answer to one TV command.
package com.toupin.lib.screening.listener;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.meta.Service;

public interface ControlCallback {
    void onSuccess(ActionInvocation<? extends Service<?, ?>> invocation);

    void onReceived(ActionInvocation<? extends Service<?, ?>> invocation, Object... extra);

    void onFailure(ActionInvocation<? extends Service<?, ?>> invocation, int errorCode, String errorMsg);
}
