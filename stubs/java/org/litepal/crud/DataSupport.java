// Stand-in for LitePal's DataSupport (org.litepal, which no registry here serves): base class of the
// persisted beans, a small ORM over Android's SQLite holding only the calls this app makes.
package org.litepal.crud;

import java.util.Collection;
import java.util.List;

public abstract class DataSupport {
    /** Row id once saved or read back; 0 while the object is not stored. */
    long baseObjId;

    /** Inserts the object (or rewrites its row if it was saved before); false if the database refused. */
    public boolean save() {
        try {
            saveThrows();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public void saveThrows() {
        Store.save(this);
    }

    /** Writes the fields holding non-default values to row {@code id}; returns rows changed. */
    public int update(long id) {
        return Store.update(this, "id = ?", new String[] {String.valueOf(id)});
    }

    /** Writes the fields holding non-default values to every row matching conditions[0] with args conditions[1..]. */
    public int updateAll(String... conditions) {
        boolean any = conditions != null && conditions.length > 0;
        return Store.update(this, any ? conditions[0] : null, any ? Store.tail(conditions) : null);
    }

    public static ClusterQuery select(String... columns) {
        ClusterQuery q = new ClusterQuery();
        q.columns = columns;
        return q;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    /** Saves all objects in one transaction; nothing is kept if one fails. */
    public static void saveAll(Collection<? extends DataSupport> objects) {
        Store.saveAll(objects);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        boolean any = conditions != null && conditions.length > 0;
        return Store.delete(modelClass, any ? conditions[0] : null, any ? Store.tail(conditions) : null);
    }

    /** The row with this id, or null. */
    public static <T> T find(Class<T> modelClass, long id) {
        ClusterQuery q = where("id = ?", String.valueOf(id));
        List<T> rows = Store.query(modelClass, q);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
