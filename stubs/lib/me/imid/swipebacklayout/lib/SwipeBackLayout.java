// Stand-in for SwipeBackLayout 1.1 (not served): holds the swipe-back switch; the edge gesture itself is not emulated.
package me.imid.swipebacklayout.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    private boolean enable = true;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }
}
