// Stand-in for Matisse 0.5 (not served): where a photo taken from the picker would be stored (the system picker takes none).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
