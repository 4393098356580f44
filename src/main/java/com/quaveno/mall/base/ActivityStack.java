/*
 * Keeps one shared, lazily created list of open activities in push order, plus a static list of
 * exempt classes. Pushing an exempt-class activity finishes and drops the non-exempt entries found
 * by a scan, appends the new activity, then finishes one earlier entry of its class if the scan
 * found one. Any other activity is simply appended. removeActivity drops an entry without
 * finishing it, while exit finishes every entry.
 */
package com.quaveno.mall.base;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
    private static ActivityStack instance;

    private final List<Activity> activities;
    /**
     * Set by the scan in pushActivity and read and cleared in the same call, once the matching
     * earlier entry has been finished.
     */
    private boolean hasDuplicate = false;//是否存在重复的activity

    //白名单activity类列表,跳转到这些activity时会关闭不在名单中的activity
    public static List<Class<?>> excludedActivityClasses = new LinkedList<>();

    public ActivityStack() {
        this.activities = new LinkedList<>();
    }

    /**
     * Created on the first call and reused after that. The constructor is public, so other
     * instances can exist, but all of them share the static excludedActivityClasses list.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 如果是跳转到白名单中的activity，需要清理掉各个Activity
     */
    public boolean pushActivity(Activity activity) {
        int duplicatePos = 0;
        if (isExcluded(activity)) {
            //逐个finish不在白名单中的activity
            Activity currentActivity;
            // The bound size() - 1 leaves the last entry out of the scan: with [A, B, C], only A
            // and B are examined. After a removal, i steps back so the entry that shifted into
            // slot i is examined next. The i > 0 guard keeps index 0, and that stepped-back -1,
            // out of the duplicate check.
            for (int i = 0; i < activities.size() - 1; i++) {
                currentActivity = activities.get(i);
                if (!isExcluded(currentActivity)) {
                    finishAndRemove(activities.get(i));
                    //finish了第一个，后面的自动补齐了 所以还要保持第一个不变
                    i = i - 1;
                }
                /**
                 * 比如以前的路径 A->B->C->D
                 * 现在要 D-C-B排序
                 * 1.A被移除了  B->C->D
                 * 2。这时候到 C的位置比如有重复C重复了，应该用这个C取代之前的C，也就是只留一个，把前面那个舍弃掉。
                 * 进来一下感觉麻烦，所以可以简单粗暴，先全部清除完，旧新增，
                 * 但是可以偷懒，在后面添加后，把之前重复的哪个移走就满足了
                 */
                if (i > 0 && activities.get(i).getClass().equals(activity.getClass())) {
                    //有重复的记录下
                    hasDuplicate = true;
                    duplicatePos = i;
                }
            }
        }
        boolean isSuccess = activities.add(activity);
        if (!isSuccess) return false;
        //有重复的就移除掉
        if (hasDuplicate) {
            hasDuplicate = false;
            // The index was taken before the append, and appending leaves earlier indices
            // unchanged. The earlier instance is finished as it leaves the list.
            finishAndRemove(activities.get(duplicatePos));
        }
        return true;
    }

    /**
     * finish所有的activity
     */
    public void exit() {
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private void finishAndRemove(Activity activity) {
        if (activity != null) {
            activity.finish();
            activities.remove(activity);
        }
    }

    /**
     * 判断activity是否在白名单中
     */
    public boolean isExcluded(Activity activity) {
        boolean excluded = false;
        for (int i = 0; i < excludedActivityClasses.size(); i++) {
            // The check uses ==, so only the exact class counts and a subclass of an exempt class
            // is not exempt.
            if (activity.getClass() == excludedActivityClasses.get(i)) {
                excluded = true;
                break;
            }
        }
        return excluded;
    }

    /**
     * 从管理器中移除activity
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }

    /**
     * Appends to the shared static list without checking for repeats, and ignores a null class.
     */
    public void addExcludedClass(Class<?> cls) {
        if (cls != null) {
            excludedActivityClasses.add(cls);
        }
    }


}
