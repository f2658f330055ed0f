package com.lanvebex.mpx.mpxdatalayer.utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging utilities.
 */
public final class PagingUtilities {
    /**
     * Gets end index to measure offset.
     *
     * @param startIndex where to start listing
     * @param count how many element to list
     * @return the end index, or -1 when count is zero
     */
    public static int getEndIndex(int startIndex, int count) {
        // Example: start 10, count 5 gives end 15; count 0 gives -1 whatever the start.
        return (count == 0) ? -1 : (startIndex + count);
    }

    /**
     * Gets the items from startIndex up to endIndex, exclusive, both cut to the list's size.
     *
     * @param items the whole list
     * @param startIndex where to start listing
     * @param endIndex where to stop, or -1 for the end of the list
     * @return a new list of those items
     */
    public static <T> List<T> getPage(List<T> items, int startIndex, int endIndex) {
        int end = (endIndex == -1) ? items.size() : Math.min(endIndex, items.size());
        return new ArrayList<T>(items.subList(Math.min(startIndex, end), end));
    }
}
