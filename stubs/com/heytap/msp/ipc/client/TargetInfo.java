package com.heytap.msp.ipc.client;

/**
 * Stand-in for the MSP IPC SDK's candidate server: package and component, as given.
 */
public class TargetInfo {
    private String packageName;
    private String componentName;

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        return "TargetInfo{" + packageName + '/' + componentName + '}';
    }
}
