/*
 * Logs each host verification result: successes at debug level, failures as warnings, and any
 * other result type not at all.
 */
package com.ralvaren.android.network;

import unnamed.HostVerificationListener;
import unnamed.Logger;
import unnamed.VerificationResult;

public final class HostVerificationLogger implements HostVerificationListener {

    @Override public void onVerificationResult(String host, VerificationResult result) {
        if (result instanceof VerificationResult.Success) {
            Logger.debug("Verified host: %s; result: %s", host, result.toString());
        }
        else if (result instanceof VerificationResult.Failure) {
            Logger.warn("Failed to verify host: %s; result: %s", host, result.toString());
        }
    }

}
