/*
 * Holds a shortcut's id, three flags and a list of integer reasons. equals and hashCode compare
 * field by field, so two shortcuts with the same contents compare equal and hash alike, and
 * toString gives a readable form for logs.
 */
package com.oplus.sdp.builtins;

import com.oplus.sdp.callback.Joiner;
import com.oplus.sdp.callback.MainProcessDiedObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class Shortcut {

    public final int id;

    public final boolean isRecover;

    public final boolean isRepeat;

    public final boolean sendExit;

    /**
     * Holds the list passed to the constructor itself, not a copy, so later changes by the caller
     * show up in equals, hashCode and toString.
     */
    public final List<Integer> reasons;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Shortcut)) {
            return false;
        }
        Shortcut that = (Shortcut) other;
        if (this.id != that.id) {
            return false;
        }
        if (this.isRecover != that.isRecover) {
            return false;
        }
        if (this.isRepeat != that.isRepeat) {
            return false;
        }
        if (this.sendExit != that.sendExit) {
            return false;
        }
        // Objects.equals treats two null lists as equal and compares non-null lists element by
        // element in order.
        return Objects.equals(this.reasons, that.reasons);
    }

    @Override
    public int hashCode() {
        Integer boxedId = id;
        // Integer.hashCode returns the id itself. The remaining steps fold in each field with
        // multiplier 31, and they must cover the same fields as equals.
        int hash = Integer.hashCode(boxedId);
        hash *= 31;
        boolean flag = isRecover;
        hash = MainProcessDiedObserver.combineHash(flag, hash, 31);
        flag = isRepeat;
        hash = MainProcessDiedObserver.combineHash(flag, hash, 31);
        flag = sendExit;
        hash = MainProcessDiedObserver.combineHash(flag, hash, 31);
        List reasonList = reasons;
        if (reasonList != null) {
            // A null list adds 0, which fits equals treating two null lists as equal.
            hash += reasonList.hashCode();
        } else {
            hash += 0;
        }
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Shortcut(id=");

        builder.append(this.id);
        builder.append(", isRecover=");
        builder.append(this.isRecover);
        builder.append(", isRepeat=");
        builder.append(this.isRepeat);
        builder.append(", sendExit=");
        builder.append(this.sendExit);
        builder.append(", reasons=");
        return Joiner.appendList(builder, reasons, ')');
    }

    public Shortcut(int id, boolean isRecover, boolean isRepeat, boolean sendExit, ArrayList reasons) {
        super();
        this.id = id;
        this.isRecover = isRecover;
        this.isRepeat = isRepeat;
        this.sendExit = sendExit;
        this.reasons = reasons;
    }
}
