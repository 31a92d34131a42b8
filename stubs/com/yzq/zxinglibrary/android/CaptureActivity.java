// Stand-in for the yzq zxing scanner library (com.yzq.zxinglibrary, not served here): the QR scanner screen.
// There is no camera decoding here: it finishes at once, cancelled, unless a scan result was queued with
// setNextResult (how a run or test plays "the user scanned this code"); then it returns RESULT_OK with the
// text under Constant.CODED_CONTENT, as the real scanner does.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yzq.zxinglibrary.common.Constant;

public class CaptureActivity extends Activity {
    private static String nextResult;

    /** Queues the text the next scan returns (null: the next scan is cancelled). */
    public static void setNextResult(String text) { nextResult = text; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = nextResult;
        nextResult = null;
        if (text != null) setResult(RESULT_OK, new Intent().putExtra(Constant.CODED_CONTENT, text));
        else setResult(RESULT_CANCELED);
        finish();
    }
}
