/*
 * Launches the app through its start command. It checks that the main list loads a first page of
 * ten mods and that the host ends with exactly one activity.
 */
package com.solrovex.addons.all.pe.glgl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import stubs.Start;

public class AppStartTest extends HostedTest {

    @Test
    public void splashOpensMainScreenWithFirstPage() {
        host = Start.launch();
        // Loading is asynchronous, so the test waits until the list exists and holds rows before
        // counting.
        await(() -> Start.mainList(host) != null && Start.mainList(host).getItemCount() > 0);
        assertEquals(10, Start.mainList(host).getItemCount());
        assertEquals("Mesa Canyon Seed", Start.mainList(host).getList().get(0).getTitle());
        assertEquals(1, host.activities().size());
    }
}
