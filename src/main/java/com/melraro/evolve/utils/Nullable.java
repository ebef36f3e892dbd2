/*
 * Declares an empty marker annotation; with no retention given, it is kept only in class files.
 */
package com.melraro.evolve.utils;

public @interface Nullable {
}
