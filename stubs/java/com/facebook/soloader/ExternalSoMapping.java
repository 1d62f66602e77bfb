// Stand-in for com.facebook.soloader.ExternalSoMapping (SoLoader): maps library names onto merged native
// libraries. No native library loads on this JVM, so none of its members are called.
package com.facebook.soloader;

public interface ExternalSoMapping {}
