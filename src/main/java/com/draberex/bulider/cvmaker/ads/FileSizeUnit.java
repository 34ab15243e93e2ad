/*
 * Byte counts of binary size units, each 1024 times the previous one.
 */
package com.draberex.bulider.cvmaker.ads;

public enum FileSizeUnit {
    B(1),
    KB(1024),
    MB(1024 * 1024),
    GB(1024 * 1024 * 1024),
    /**
     * The 1024L makes this product a long, because 1024^4 would overflow an int.
     */
    TB(1024L * 1024 * 1024 * 1024);

    private long bytes;

    private FileSizeUnit(long bytes) {
        this.bytes = bytes;
    }

    public long getBytes() {
        return bytes;
    }



}
