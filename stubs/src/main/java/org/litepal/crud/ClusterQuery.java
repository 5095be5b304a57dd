// Stand-in for LitePal's ClusterQuery (org.litepal 1.x): select(...).where(...).findFirst(...).
package org.litepal.crud;

import java.util.Arrays;
import java.util.List;

/**
 * Unlike LitePal's, this query has no order, limit, offset or find, and it gives only the row with
 * the lowest id.
 */
public class ClusterQuery {
    private final String[] columns;
    private String where;
    private String[] args;

    ClusterQuery(String[] columns) {
        this.columns = columns == null || columns.length == 0 ? null : withId(columns);
    }

    /**
     * The first is the SQL condition with ? placeholders, the rest its values.
     */
    public ClusterQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            where = conditions[0];
            args = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return this;
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> rows = DataSupport.query(modelClass, columns, where, args, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static String[] withId(String[] columns) {
        String[] all = Arrays.copyOf(columns, columns.length + 1);
        all[columns.length] = "id";
        return all;
    }
}
