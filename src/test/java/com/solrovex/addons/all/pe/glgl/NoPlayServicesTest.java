/*
 * Under Robolectric, which lacks Google Play services, the launched splash finishes within half a
 * second without starting anything else, so the only recorded intent is the one that launched it.
 */
package com.solrovex.addons.all.pe.glgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Host;
import stubs.Start;

/** The device without Google Play services, as Robolectric has it. */
@RunWith(RobolectricTestRunner.class)
public class NoPlayServicesTest {

    @Test
    public void theSplashClosesAndNothingElseOpens() {
        Host host = Start.launch();
        host.run(500);
        assertTrue(host.activities().isEmpty());
        assertEquals(1, host.started.size());
    }
}
