/*
 * Robolectric test that a BinderClient built from a Binder, a descriptor string and 0 returns that
 * very Binder from asBinder.
 */
package app.capture;

import static org.junit.Assert.assertSame;

import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderClientTest {
    @Test
    public void keepsTheBinder() {
        Binder binder = new Binder();
        assertSame(binder, new BinderClient(binder, "app.capture.StatusCallback", 0).asBinder());
    }
}
