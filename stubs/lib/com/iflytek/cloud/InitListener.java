// Stand-in for iFlytek MSC (not served): told when a speech engine has started, with ErrorCode.SUCCESS or an error code.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
