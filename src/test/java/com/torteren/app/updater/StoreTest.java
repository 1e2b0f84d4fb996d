/*
 * Checks PlayStoreVersionTask against the Fixtures store: a listed package returns its store
 * version, "2.0", and an unlisted one returns LookupResult.NotFoundApp's text.
 */
package com.torteren.app.updater;

import static org.junit.Assert.assertEquals;

import app.model.LookupResult;
import app.service.PlayStoreVersionTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Test
    public void storeLookupReadsTheVersionOrNotFound() throws Exception {
        Fixtures.store();
        // Called directly, so the lookup runs on the test thread.
        assertEquals("2.0", new PlayStoreVersionTask().doInBackground("com.example.phone"));
        assertEquals(LookupResult.NotFoundApp.toString(), new PlayStoreVersionTask().doInBackground("com.example.gone"));
    }
}
