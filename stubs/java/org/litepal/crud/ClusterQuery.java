// Stand-in for LitePal's ClusterQuery (org.litepal, which no registry here serves): the chainable
// query that DataSupport.select/where return, run by the stand-in's own SQLite store.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    String[] columns;
    String where;
    String[] whereArgs;
    String order;
    int limit = -1;
    int offset = -1;

    public ClusterQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            where = conditions[0];
            whereArgs = Store.tail(conditions);
        }
        return this;
    }

    public ClusterQuery order(String column) {
        order = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = value;
        return this;
    }

    public ClusterQuery offset(int value) {
        offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return Store.query(modelClass, this);
    }

    public int count(Class<?> modelClass) {
        return Store.count(modelClass, where, whereArgs);
    }
}
