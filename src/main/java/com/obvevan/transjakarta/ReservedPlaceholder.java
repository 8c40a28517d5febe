/*
 * Declares an empty public class with no fields or methods.
 */
package com.obvevan.transjakarta;

public class ReservedPlaceholder {

}
