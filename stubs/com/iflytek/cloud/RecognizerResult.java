// Stand-in for iFlytek MSC (com.iflytek.cloud.RecognizerResult): a recognition result's JSON text.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String mResult;

    public RecognizerResult(String result) {
        mResult = result;
    }

    public String getResultString() {
        return mResult;
    }
}
