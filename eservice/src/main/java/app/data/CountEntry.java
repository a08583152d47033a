/*
 * Gson-mapped pair of a date value and a count, stored under the keys "date" and "counts".
 */
package app.data;

import com.google.gson.annotations.SerializedName;

public final class CountEntry {
    @SerializedName("date")
    private final Long date;
    @SerializedName("counts")
    private final int counts;
    
    public CountEntry(Long date, int counts) {
        this.date = date;
        this.counts = counts;
    }
}
