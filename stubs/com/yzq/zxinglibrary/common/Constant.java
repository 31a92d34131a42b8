// Stand-in for the yzq zxing scanner library (com.yzq.zxinglibrary, not served here): its result extra key.
package com.yzq.zxinglibrary.common;

public final class Constant {
    public static final String CODED_CONTENT = "codedContent";

    private Constant() { }
}
