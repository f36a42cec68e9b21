/*
 * Two-outcome callback for an exit request: one method for an exit that goes through and one for a
 * cancelled exit.
 */
package com.dalrevex.platform.core.itf;

public interface UnionSDKExitGameCallback {
    void exitSuc();

    void exitCancel();
}
