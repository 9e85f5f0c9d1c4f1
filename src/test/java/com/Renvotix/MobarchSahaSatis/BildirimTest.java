package com.Renvotix.MobarchSahaSatis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Bildirim only shows its empty layout and closes itself. */
@RunWith(RobolectricTestRunner.class)
public class BildirimTest {
    @Test
    public void acilirVeKapanir() {
        assertTrue(Robolectric.buildActivity(Bildirim.class).setup().get().isFinishing());
    }
}
