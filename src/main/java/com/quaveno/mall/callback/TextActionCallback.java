/*
 * Callback reporting entered text, or that the input was dismissed.
 */
package com.quaveno.mall.callback;

public interface TextActionCallback {
    void onInput(String text);

    void onDismiss();
}
