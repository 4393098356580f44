/*
 * Turns an image view into a button the user can drag inside its parent and that snaps to a side
 * edge when released. onTouchEvent moves the view on each ACTION_MOVE, clamped to the parent size
 * captured at ACTION_DOWN, and animates it to the left or right edge on ACTION_UP. The dragging
 * flag and the stored parent size are shared with isAtEdge, which decides whether the base view's
 * own touch handling, and so a click, gets the event.
 */
package com.quaveno.mall.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * description: 可以拖拽的FloatActionButton
 */
public class DragFloatActionButton extends AppCompatImageView {

    /**
     * Reset on ACTION_DOWN and left set after ACTION_UP, so isAtEdge reports false for the rest of
     * a gesture once a move passes the threshold.
     */
    private boolean dragging;   //是否处于拖动状态

    private int lastX;          //上一次触摸点的X坐标
    private int lastY;          //上一次触摸点的Y坐标

    private int parentWidth;    //父容器的宽度
    private int parentHeight;   //父容器的高度

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:  // 手指压下屏幕
                setPressed(true);
                dragging = false;
                //请求父容器不拦截MotionEvent
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:   //手指在屏幕上滑动
                // Without a measured parent there are no bounds to clamp to, so the move is
                // ignored.
                if (parentHeight <= 0 || parentWidth == 0) {
                    dragging = false;
                    break;
                }
                int disX = x - lastX;//计算按钮本身点击点与移动点的偏移值。
                int disY = y - lastY;
                double dif = Math.sqrt(disX * disX + disY * disY);//根据偏移值计算触屏点到原点连线的长度。
                // lastX/lastY only advance past this threshold, so small moves add up: deltas 3
                // and 3 give about 4.24, truncated to 4, and are skipped; deltas 3 and 4 give
                // exactly 5 and move the view.
                if ((int) dif < 5) {//如果触屏点到原点连线小于5 则认为按钮没有拖动。
                    break;
                }
                dragging = true; // 表示已经在拖动控件
                // Positions are kept inside the parent: a parent 1080 wide with a button 150 wide
                // keeps newX between 0 and 930, and Y is clamped the same way against
                // parentHeight.
                float newX = getX() + disX;
                float newY = getY() + disY;

                if (newX < 0) { //如果按钮x小于父容器左边，则按钮移动为父容器左边。
                    newX = 0;
                } else if (newX > parentWidth - getWidth()) { //如果按钮大于父容器右边，则按钮移动为父容器右边。
                    newX = parentWidth - getWidth();
                }

                //设置Y目标值
                newY = newY < 0 ? 0 : newY + getHeight() > parentHeight ? parentHeight - getHeight() : newY;
                setX(newX);//设置最终的按钮X，y目标值
                setY(newY);
                lastX = x;//再次赋值。
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:  //手指离开屏幕一瞬间
                // After a drag isAtEdge is false, so the button always animates to a side. The
                // side is chosen by comparing the release point's raw X with half the parent
                // width.
                if (!isAtEdge()) {
                    setPressed(false);
                    if (x >= parentWidth / 2) {
                        //滑动到右侧动画
                        animate().setInterpolator(new DecelerateInterpolator()).setDuration(500)
                                .xBy(parentWidth - getWidth() - getX()).start();
                    } else {
                        //滑动到左侧动画
                        ObjectAnimator animator = ObjectAnimator.ofFloat(this,"x",getX(),0);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.setDuration(500);
                        animator.start();
                    }
                }
                break;
        }
        // super.onTouchEvent only runs when the button rests at an edge without a drag, so a drag
        // never reaches the base view and fires no click. The event is consumed unless the base
        // view declines it at an edge.
        if (isAtEdge() && !super.onTouchEvent(event)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否处于边缘
     *
     * @return 处于边缘
     */
    private boolean isAtEdge() {
        if (dragging) {
            return false;
        } else {
            if ((getX() == 0) || (getX() == parentWidth - getWidth())) {
                return true;
            } else
                return false;
        }

    }
}
