package android.app;

import android.os.RemoteException;

import com.oplus.app.OplusAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the OEM framework's activity manager extension. No such system service here: it
 * reports no top apps.
 */
public class OplusActivityManager {
    public List<OplusAppInfo> getAllTopAppInfos() throws RemoteException {
        return new ArrayList<>();
    }
}
