// Stands in for io.realm.Realm (realm-android-library: its native library can't load on this JVM and its annotation
// processor isn't served). An in-memory store per configuration name: write transactions (cancelTransaction rolls
// back), primary keys as @PrimaryKey marks them, RealmList fields created empty, @LinkingObjects fields as live
// back-links, and deleted objects dropped from the links that held them.
package io.realm;

import android.content.Context;

import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

public class Realm implements Closeable {
    private static boolean initialized;
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private static final class Store {
        final long schemaVersion;
        final Map<Class<?>, List<RealmObject>> tables = new ConcurrentHashMap<>();
        final ReentrantLock writeLock = new ReentrantLock();
        Map<Class<?>, List<RealmObject>> savedTables;
        Map<RealmObject, Object[]> savedValues;

        Store(long schemaVersion) {
            this.schemaVersion = schemaVersion;
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    private final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    /**
     * The context is ignored here and may be null, unlike Realm, which rejects a null context and
     * loads its native library.
     */
    public static synchronized void init(Context context) {
        initialized = true;
    }

    static synchronized void checkInit() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
    }

    /**
     * Each call gives a new Realm over the shared in-memory store, where Realm hands back its
     * cached instance for the calling thread; no later call checks the thread, unlike Realm, which
     * throws when an instance is used from a thread other than its own.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Store store = STORES.get(configuration.name);
        if (store != null && store.schemaVersion != configuration.schemaVersion) {
            if (!configuration.deleteRealmIfMigrationNeeded) {
                // A schema mismatch gives IllegalStateException here, where Realm throws
                // RealmMigrationNeededException.
                throw new IllegalStateException("Migration is required: schema version " + store.schemaVersion
                        + " -> " + configuration.schemaVersion);
            }
            store = null;
        }
        if (store == null) {
            store = new Store(configuration.schemaVersion);
            STORES.put(configuration.name, store);
        }
        return new Realm(store);
    }

    public boolean isInTransaction() {
        return store.writeLock.isHeldByCurrentThread();
    }

    public void beginTransaction() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
        store.savedTables = new HashMap<>();
        store.savedValues = new IdentityHashMap<>();
        store.tables.forEach((clazz, table) -> {
            store.savedTables.put(clazz, new ArrayList<>(table));
            for (RealmObject object : table) {
                List<Field> fields = fields(object.getClass());
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = copyOf(read(fields.get(i), object));
                }
                store.savedValues.put(object, values);
            }
        });
    }

    public void commitTransaction() {
        checkInTransaction();
        store.savedTables = null;
        store.savedValues = null;
        store.writeLock.unlock();
    }

    /**
     * Objects created in the cancelled transaction are only dropped from the tables, whereas in
     * Realm they become invalid.
     */
    public void cancelTransaction() {
        checkInTransaction();
        store.tables.clear();
        store.savedTables.forEach((clazz, table) -> store.tables.put(clazz, new CopyOnWriteArrayList<>(table)));
        store.savedValues.forEach((object, values) -> {
            List<Field> fields = fields(object.getClass());
            for (int i = 0; i < values.length; i++) {
                write(fields.get(i), object, copyOf(values[i]));
            }
        });
        commitTransaction();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        if (isInTransaction()) {
            commitTransaction();
        }
    }

    /**
     * Only an open transaction is cancelled: the instance stays usable and the store stays in
     * memory, unlike Realm, which refuses further use of a closed instance.
     */
    @Override
    public void close() {
        if (isInTransaction()) {
            cancelTransaction();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        if (primaryKey(clazz) != null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName()
                    + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        return add(clazz, null, null);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        Field key = primaryKey(clazz);
        if (key == null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has no primary key defined.");
        }
        for (E existing : table(clazz)) {
            if (Objects.equals(read(key, existing), primaryKeyValue)) {
                // A duplicate key gives IllegalArgumentException here, where Realm throws
                // RealmPrimaryKeyConstraintException.
                throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
            }
        }
        return add(clazz, key, primaryKeyValue);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        for (RealmObject object : table(clazz)) {
            remove(object);
        }
    }

    @SuppressWarnings("unchecked")
    <E> List<E> table(Class<E> clazz) {
        return (List<E>) store.tables.getOrDefault(clazz, List.of());
    }

    void remove(RealmObject object) {
        checkInTransaction();
        table(object.getClass()).remove(object);
        for (List<RealmObject> table : store.tables.values()) {
            for (RealmObject other : table) {
                for (Field field : fields(other.getClass())) {
                    Object value = read(field, other);
                    if (value == object) {
                        write(field, other, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeIf(element -> element == object);
                    }
                }
            }
        }
    }

    private <E extends RealmObject> E add(Class<E> clazz, Field key, Object keyValue) {
        checkInTransaction();
        E object;
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            // Objects are plain instances of the class, not the managed proxies Realm returns, so
            // field reads and writes go straight to the object.
            object = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an object of " + clazz, e);
        }
        for (Field field : fields(clazz)) {
            LinkingObjects linking = field.getAnnotation(LinkingObjects.class);
            if (linking != null) {
                write(field, object, backLinks(field, linking.value(), object));
            } else if (field.getType() == RealmList.class) {
                write(field, object, new RealmList<>());
            }
        }
        if (key != null) {
            write(key, object, keyValue);
        }
        store.tables.computeIfAbsent(clazz, c -> new CopyOnWriteArrayList<>()).add(object);
        return object;
    }

    /** The objects of the field's element type whose link field {@code linkName} holds {@code target}. */
    @SuppressWarnings("unchecked")
    private RealmResults<Object> backLinks(Field field, String linkName, RealmObject target) {
        Class<Object> source = (Class<Object>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
        Field link = field(source, linkName);
        return new RealmResults<>(this, () -> table(source).stream().filter(object -> {
            Object value = read(link, object);
            return value == target || value instanceof List && ((List<?>) value).contains(target);
        }).collect(Collectors.toList()));
    }

    private void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private static Object copyOf(Object value) {
        if (value instanceof RealmList) {
            RealmList<Object> copy = new RealmList<>();
            copy.addAll((RealmList<?>) value);
            return copy;
        }
        return value;
    }

    private static Field primaryKey(Class<?> clazz) {
        return fields(clazz).stream().filter(f -> f.isAnnotationPresent(PrimaryKey.class)).findFirst().orElse(null);
    }

    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> clazz, String name) {
        return fields(clazz).stream().filter(f -> f.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz));
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
