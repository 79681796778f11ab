/*
 * Marker interface that the activity hosting ProfileFragment must implement; it declares no
 * methods.
 */
package com.solviro.offers;

public interface ProfileHostListener {
}
