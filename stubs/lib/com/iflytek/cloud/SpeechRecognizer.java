// Stand-in for iFlytek MSC (not served): the dictation engine keeps the listener of the running session; the speech service's results and errors, delivered through deliverResult/deliverError, are handed on to it.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {
    private static SpeechRecognizer recognizer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static synchronized SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        if (recognizer == null) {
            recognizer = new SpeechRecognizer();
        }
        if (initListener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    public static SpeechRecognizer getRecognizer() {
        return recognizer;
    }

    // The stand-in has no engine to tune: the parameters are taken and not kept.
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (SpeechRecognizer.this.listener == listener) {
                    listener.onBeginOfSpeech();
                }
            }
        });
        return ErrorCode.SUCCESS;
    }

    // Hands a result of the running session to its listener; the last one ends the session.
    public void deliverResult(RecognizerResult result, boolean isLast) {
        RecognizerListener current = listener;
        if (current == null) {
            return;
        }
        if (isLast) {
            listener = null;
            current.onEndOfSpeech();
        }
        current.onResult(result, isLast);
    }

    // Ends the running session without a result.
    public void cancel() {
        listener = null;
    }

    // Ends the running session with an error.
    public void deliverError(SpeechError error) {
        RecognizerListener current = listener;
        listener = null;
        if (current != null) {
            current.onError(error);
        }
    }
}
