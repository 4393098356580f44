// Stand-in for iFlytek MSC (not served): one piece of recognised text, in the format the result_type parameter names.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
