/*
 * Gson-mapped container that pairs an update value with a list of CountEntry items under the keys
 * "update" and "list"; the constructor stores the given list itself.
 */
package app.data;

import java.util.ArrayList;
import java.util.List;

public final class UpdateList {
    @com.google.gson.annotations.SerializedName("update")
    private final Long update;
    @com.google.gson.annotations.SerializedName("list")
    private final List<CountEntry> list;
    
    public UpdateList(Long count,ArrayList list) {
        this.update = count;
        this.list = list;
    }
}
