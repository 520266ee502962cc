// Stands in for io.realm.kotlin.createObject (realm-android-kotlin-extensions), over the io.realm.Realm stand-in.
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmObject

inline fun <reified T : RealmObject> Realm.createObject(): T = createObject(T::class.java)

inline fun <reified T : RealmObject> Realm.createObject(primaryKeyValue: Any?): T =
    createObject(T::class.java, primaryKeyValue)
