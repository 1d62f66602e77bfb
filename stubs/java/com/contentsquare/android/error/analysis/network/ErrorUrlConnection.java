// Stand-in for Contentsquare's ErrorUrlConnection (error-analysis SDK, com.contentsquare.android), which no registry
// serves. The real one wraps a connection to report network errors to Contentsquare; this one hands the connection
// back as it is.
package com.contentsquare.android.error.analysis.network;

import java.net.URLConnection;

public final class ErrorUrlConnection {
    private ErrorUrlConnection() {}

    public static URLConnection instrument(URLConnection connection) {
        return connection;
    }
}
