package com.oplus.epona;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Epona IPC framework's request: the target component and action, the
 * argument Bundle and the caller's package, carried as given.
 */
public class Request implements Parcelable {
    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            return new Request(in.readString(), in.readString(), in.readBundle(Request.class.getClassLoader()), in.readString(), in.readString());
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };

    public final String componentName;
    public final String actionName;
    private Bundle bundle;
    private final String callerPackageName;
    private final String callId;

    public Request(String componentName, String actionName, Bundle bundle, String callerPackageName, String callId) {
        this.componentName = componentName;
        this.actionName = actionName;
        this.bundle = bundle != null ? bundle : new Bundle();
        this.callerPackageName = callerPackageName;
        this.callId = callId;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getActionName() {
        return actionName;
    }

    public String getCallerPackageName() {
        return callerPackageName;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /** Adds the given arguments to the request's Bundle. */
    public void putBundle(Bundle args) {
        this.bundle.putAll(args);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(componentName);
        dest.writeString(actionName);
        dest.writeBundle(bundle);
        dest.writeString(callerPackageName);
        dest.writeString(callId);
    }

    @Override
    public String toString() {
        return "Request{" + componentName + '#' + actionName + ", caller=" + callerPackageName + '}';
    }

    public static final class Builder {
        private String componentName;
        private String actionName;
        private final Bundle bundle = new Bundle();

        public Builder setComponentName(String componentName) {
            this.componentName = componentName;
            return this;
        }

        public Builder setActionName(String actionName) {
            this.actionName = actionName;
            return this;
        }

        public Request build() {
            return new Request(componentName, actionName, bundle, null, null);
        }
    }
}
