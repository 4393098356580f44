/*
 * Tests ActivityStack on plain activities that are only created, reading isFinishing to see which
 * ones pushActivity or exit finished. Each test gets its own stack, but the excluded-class set is
 * static and is cleared after every test.
 */
package com.quaveno.mall.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {
    /**
     * Five distinct empty classes, so membership in the excluded set depends only on class
     * identity.
     */
    public static class A extends Activity {}
    public static class B extends Activity {}
    public static class C extends Activity {}
    public static class D extends Activity {}
    public static class E extends Activity {}

    private final ActivityStack stack = new ActivityStack();

    @After
    public void clearWhitelist() {
        // The set is static and would otherwise carry into the next test.
        ActivityStack.excludedActivityClasses.clear();
    }

    private static <T extends Activity> T start(Class<T> cls) {
        // Creating the activity is enough to push it and to read isFinishing.
        return Robolectric.buildActivity(cls).create().get();
    }

    @Test
    public void pushingWhitelistedActivityFinishesEarlierOnesNotWhitelistedExceptTheNewest() {
        Activity a = start(A.class), b = start(B.class), c = start(C.class), d = start(D.class);
        stack.pushActivity(a);
        stack.pushActivity(b);
        stack.pushActivity(c);
        stack.pushActivity(d);
        // Exclusions are added after the first four pushes, so those pushes had nothing to finish.
        stack.addExcludedClass(C.class);
        stack.addExcludedClass(E.class);

        Activity e = start(E.class);
        stack.pushActivity(e);

        assertTrue(a.isFinishing());
        assertTrue(b.isFinishing());
        assertFalse(c.isFinishing());
        assertFalse(d.isFinishing());
        assertFalse(e.isFinishing());
    }

    @Test
    public void pushingAWhitelistedClassAgainFinishesItsEarlierInstance() {
        stack.addExcludedClass(C.class);
        stack.addExcludedClass(E.class);
        Activity e = start(E.class), c = start(C.class), d = start(D.class);
        stack.pushActivity(e);
        stack.pushActivity(c);
        stack.pushActivity(d);

        Activity again = start(C.class);
        stack.pushActivity(again);

        assertTrue(c.isFinishing());
        assertFalse(e.isFinishing());
        assertFalse(d.isFinishing());
        assertFalse(again.isFinishing());
    }

    @Test
    public void pushingActivityNotWhitelistedFinishesNothing() {
        stack.addExcludedClass(C.class);
        Activity a = start(A.class), b = start(B.class);
        stack.pushActivity(a);
        stack.pushActivity(b);

        assertFalse(a.isFinishing());
        assertFalse(b.isFinishing());
    }

    @Test
    public void exitFinishesEveryActivityStillRecorded() {
        Activity a = start(A.class), b = start(B.class), c = start(C.class);
        stack.pushActivity(a);
        stack.pushActivity(b);
        stack.pushActivity(c);
        // b is removed, so exit leaves it running while finishing a and c.
        stack.removeActivity(b);

        stack.exit();

        assertTrue(a.isFinishing());
        assertFalse(b.isFinishing());
        assertTrue(c.isFinishing());
    }
}
