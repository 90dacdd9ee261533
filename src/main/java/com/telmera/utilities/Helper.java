/*
 * Declares an empty public class with no fields or methods.
 */
package com.telmera.utilities;

public class Helper {}
