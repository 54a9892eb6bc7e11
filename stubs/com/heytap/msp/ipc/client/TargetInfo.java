package com.heytap.msp.ipc.client;

/**
 * Stand-in for the MSP IPC SDK's candidate server: package and component, as given.
 */
public class TargetInfo {
    private final String packageName;
    private final String componentName;

    public TargetInfo(String packageName, String componentName) {
        this.packageName = packageName;
        this.componentName = componentName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getComponentName() {
        return componentName;
    }

    @Override
    public String toString() {
        return "TargetInfo{" + packageName + '/' + componentName + '}';
    }
}
