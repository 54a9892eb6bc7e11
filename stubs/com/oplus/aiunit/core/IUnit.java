package com.oplus.aiunit.core;

import android.os.IInterface;

/**
 * Stand-in for the AI-unit SDK's binder interface of one AI unit, served by the AI-unit service
 * (IService.getUnit).
 */
public interface IUnit extends IInterface {
}
