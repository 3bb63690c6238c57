/*
 * Declares an empty public class with no members of its own, so it only inherits from Object.
 */
package com.vellazo.weight;

public class T {
}
