/*
 * Stores the personalised-ads switch through Sqad and tells the listener only when the value
 * changes. The stored value is read back both through Sqad and from the "sqad" preferences.
 */
package com.galrotor.component.sqad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqadTest {

    @Test
    public void personalisedSwitchIsStoredAndOnlyAChangeIsAnnounced() {
        Context context = RuntimeEnvironment.getApplication();
        final List<Boolean> told = new ArrayList<>();
        Sqad.setPersonalizedStateChangedListener(told::add);

        // With nothing stored, the switch starts enabled.
        assertTrue(Sqad.isPersonalizedEnabled(context));
        Sqad.setPersonalizedEnabled(context, false, true);
        // Setting the same value again tells the listener nothing, so it hears exactly one change.
        Sqad.setPersonalizedEnabled(context, false, true);

        assertFalse(Sqad.isPersonalizedEnabled(context));
        assertFalse(context.getSharedPreferences("sqad", Context.MODE_PRIVATE).getBoolean("is_personalized", true));
        assertEquals(1, told.size());
        assertFalse(told.get(0));

        // A change asked to be announced before anyone listens is still stored.
        Sqad.setPersonalizedStateChangedListener(null);
        // With the listener removed, an announced change is stored and causes no error.
        Sqad.setPersonalizedEnabled(context, true, true);
        assertTrue(Sqad.isPersonalizedEnabled(context));
    }
}
