// Stand-in for iFlytek MSC (not served): result codes of the speech service.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
