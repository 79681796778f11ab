/*
 * Empty interface that declares no methods for implementers to provide.
 */
package org.jalvanor.solviro;

public interface DrawerCallbacks {
}
