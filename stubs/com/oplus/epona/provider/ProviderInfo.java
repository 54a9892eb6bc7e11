package com.oplus.epona.provider;

/**
 * Stand-in for the Epona IPC framework's record of a registered provider: component name and
 * the class serving it.
 */
public class ProviderInfo {
    private final String componentName;
    private final String className;

    public ProviderInfo(String componentName, String className) {
        this.componentName = componentName;
        this.className = className;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getClassName() {
        return className;
    }
}
