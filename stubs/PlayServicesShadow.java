/*
 * Stand-in for the device's Google Play services (not rebuilt here): under Robolectric they
 * are missing, so this shadow of GoogleApiAvailability answers that they are available.
 */
package stubs;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiAvailability.class)
public class PlayServicesShadow {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS, and the context is ignored; the real method reports the device's actual
        // Play services status.
        return ConnectionResult.SUCCESS;
    }
}
