/*
 * ViewPager that decides touch ownership with its parent. On the first page it keeps leftward,
 * mainly horizontal swipes for itself and releases vertical drags; on any other page it always
 * asks the parent not to intercept. The last touch coordinates are kept between events to measure
 * each move.
 */
package com.quaveno.mall.widget;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MyViewpager extends ViewPager{
	float lastX;//上次触碰点坐标X轴
	float lastY;//上次触碰点坐标Y轴
	private int mTouchSlop;//系统所能识别的最小滑动距离

	public MyViewpager(Context context) {
		super(context);
		init();
	}

	public MyViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	private void init(){
		mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if(getCurrentItem() == 0){
			float x = event.getX();
			float y=event.getY();
			switch(event.getAction()){
				case MotionEvent.ACTION_MOVE:
					// Example: moving from (200,100) to (170,110) gives disX 30 and disY 10; the
					// move is leftward and 15 > 10, so the parent is blocked from intercepting.
					float disX = Math.abs(x - lastX);// 移动的横向距离
					float disY = Math.abs(y - lastY);//移动的纵向距离
					//向左滑动且以横向移动为主
					if(disX >0 && x -lastX< 0 && (0.5f*disX)>disY){
						//请求父控件不要拦截事件
						getParent().requestDisallowInterceptTouchEvent(true);
					}else if(disY > mTouchSlop && disX < mTouchSlop){
						//纵向滑动时交还父控件处理
						getParent().requestDisallowInterceptTouchEvent(false);
					}
					break;
				case MotionEvent.ACTION_UP:
					getParent().requestDisallowInterceptTouchEvent(false);
			}
			// Updated on every event on the first page, including ACTION_DOWN, which sets the
			// baseline for the first move.
			lastX = x;
			lastY = y;
		}else {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(event);
	}
}
