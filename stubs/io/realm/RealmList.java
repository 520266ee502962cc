// Stands in for io.realm.RealmList (realm-android-library): a plain list; objects in it are links to stored objects.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
