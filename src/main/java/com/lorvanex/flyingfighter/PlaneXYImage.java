/*
 * Empty class with no fields or methods.
 */
package com.lorvanex.flyingfighter;

public class PlaneXYImage {
}
