/*
 * Asks CommonUtils.saveImg for a path on StandInServer that holds no file, and records the
 * callback results in a two-slot array. Slot 0 is for success and slot 1 for failure. The test
 * waits until either slot is filled, then requires the success slot to be empty.
 */
package com.ixvetix.jieyao;

import com.bellalia.common.media.utils.CommonUtils;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Saving a picture whose file the server does not hold fails: nothing is saved as a picture. */
@RunWith(RobolectricTestRunner.class)
public class ShellFilesTest extends StandInTestBase {

    @Test
    public void aMissingPictureIsNotSaved() {
        // An array is used because the anonymous callback cannot assign local variables, only the
        // slots of an effectively final array.
        Object[] result = new Object[2];
        CommonUtils.saveImg(RuntimeEnvironment.getApplication(), StandInServer.baseUrl() + "/im/files/f-none", new CommonUtils.GlideSaveCallback() {
            @Override
            public void success(File resource) {
                result[0] = resource;
            }

            @Override
            public void failed(Exception e, File unExitFile) {
                result[1] = e;
            }
        });
        // A true result means one callback fired within 10 seconds. A timeout fails here instead
        // of passing with both slots empty.
        assertTrue(ShellTestSupport.waitFor(() -> result[0] != null || result[1] != null, 10000));
        assertNull(result[0]);
    }
}
