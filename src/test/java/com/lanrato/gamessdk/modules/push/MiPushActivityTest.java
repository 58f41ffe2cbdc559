/*
 * Starts MiPushActivity on its own and checks that it hands over to MainActivity and finishes at
 * once.
 */
package com.lanrato.gamessdk.modules.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fj.sssf.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiPushActivityTest {

    @Test
    public void aPushClickOpensTheGame() {
        // setup runs create, start, post-create, resume and visible, so any hand-over work in
        // those callbacks has run before the checks.
        MiPushActivity click = Robolectric.buildActivity(MiPushActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), shadowOf(click).getNextStartedActivity().getComponent().getClassName());
        assertTrue(click.isFinishing());
    }
}
