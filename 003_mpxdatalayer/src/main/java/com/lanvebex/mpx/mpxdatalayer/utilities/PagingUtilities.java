package com.lanvebex.mpx.mpxdatalayer.utilities;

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
}
