package app.data;

import serialization.SerialName;

/**
 * date is boxed and may be null. counts is a primitive and always present.
 */
public final class CountEntry {
    @SerialName("date")
    private final Long date;
    @SerialName("counts")
    private final int counts;
    
    public CountEntry(Long date, int counts) {
        this.date = date;
        this.counts = counts;
    }
}
