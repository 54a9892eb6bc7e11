package com.heytap.nearx.tangramconfig;

/**
 * Build environment for the config client. TEST and DEV report debug, and RELEASE does not.
 */
public enum Env {
    RELEASE,TEST,DEV;

    public final boolean isDebug(){
        boolean z;
        switch (this){
            case TEST: case DEV: z = true; break;
            default: z=false;
        }
        return z;
    }

    //for Test
    public final String testUpdateUrl(){
        return "https://app-conf.example/v5/sdk/%scheckUpdate";
    }
}
