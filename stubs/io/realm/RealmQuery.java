// Stands in for io.realm.RealmQuery (realm-android-library): conditions on the stored objects' fields, read by reflection.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private boolean negateNext;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, v -> v == null ? value == null : value != null && ((Number) v).longValue() == value);
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return add(fieldName, v -> v != null && Arrays.asList(values).contains(((Number) v).longValue()));
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, () -> {
            List<E> found = new ArrayList<>();
            for (E object : realm.table(clazz)) {
                if (conditions.stream().allMatch(c -> c.test(object))) {
                    found.add(object);
                }
            }
            return found;
        });
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        // The field is looked up only when the results are read, whereas Realm rejects an unknown
        // field name as soon as the condition is added.
        Predicate<Object> condition = object -> test.test(Realm.read(Realm.field(clazz, fieldName), object));
        conditions.add(negateNext ? condition.negate() : condition);
        negateNext = false;
        return this;
    }
}
