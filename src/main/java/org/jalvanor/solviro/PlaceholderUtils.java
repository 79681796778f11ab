/*
 * Declares an empty final class with no fields or methods.
 */
package org.jalvanor.solviro;

public final class PlaceholderUtils {
}
