// Stands in for io.realm.RealmResults (realm-android-library): a live view that runs its query again on each read.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final Supplier<List<E>> query;

    RealmResults(Realm realm, Supplier<List<E>> query) {
        this.realm = realm;
        this.query = query;
    }

    @Override
    public E get(int index) {
        return query.get().get(index);
    }

    @Override
    public int size() {
        return query.get().size();
    }

    public E first() {
        List<E> all = query.get();
        if (all.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return all.get(0);
    }

    public boolean deleteAllFromRealm() {
        List<E> all = new ArrayList<>(query.get());
        for (E object : all) {
            realm.remove((RealmObject) object);
        }
        return !all.isEmpty();
    }
}
