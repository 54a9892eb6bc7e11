package carlink;

import android.content.Intent;
import android.content.ServiceConnection;

/**
 * Stand-in for the car-link control SDK's CallableImpl: holds the intent and the connection with
 * which the SDK binds its control service. Nothing is set here, as no car-link service exists.
 */
public class CallableImpl {
    public Intent serviceIntent;
    public ServiceConnection serviceConnection;
}
