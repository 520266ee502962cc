// Stands in for io.realm.RealmObject (realm-android-library, whose native library can't load on this JVM):
// the base class of the model classes that the in-memory io.realm.Realm stand-in stores.
package io.realm;

public abstract class RealmObject {
}
