/*
 * Defines two sort directions, each overriding toString to return the constant's own name, the
 * same text that name() gives.
 */
package com.lanvebex.mpx.mpxdatalayer.enums;

/**
 * Implement sort order by options.
 */
public enum EnumMqlOrderBy {
    ASCENDING {
        @Override
        public String toString() {
            return "ASCENDING";
        }
    },
    DESCENDING {
        @Override
        public String toString() {
            return "DESCENDING";
        }
    }
}
