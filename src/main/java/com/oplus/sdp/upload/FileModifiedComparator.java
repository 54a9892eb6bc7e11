package com.oplus.sdp.upload;

import java.io.File;
import java.util.Comparator;

/**
 * the comparator for last modified date from new to old
 *
 */
public final class FileModifiedComparator implements Comparator {
    /**
     * File最后修改时间比较器构造函数
     */
    public FileModifiedComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        File file1 = (File) o1;
        File file2 = (File) o2;
        // Sorts newest first: times 200 and 100 give -1, so the 200 file comes first. Equal times
        // give 0.
        return ((file1.lastModified() > file2.lastModified()) ? (-1) : ((file1.lastModified() == file2.lastModified()) ? 0 : 1));
    }
}
