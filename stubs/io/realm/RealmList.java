/*
 * Stand-in for the io.realm database library's list field type. It keeps its elements in memory as a
 * plain list, like the library's unmanaged lists.
 */
package io.realm;

import java.util.ArrayList;

/**
 * List of objects held by a model field.
 */
public class RealmList<E> extends ArrayList<E> {
}
