/*
 * Callback handing over the UnionToken of a successful login. It has no failure method.
 */
package com.dalrevex.platform.imlp.user;

import com.dalrevex.platform.verify.UnionToken;

public interface LoginStatus {
    void onSuccess(UnionToken token);
}
