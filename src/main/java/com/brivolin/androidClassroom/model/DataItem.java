/*
 * Declares an empty public class with no fields or methods.
 */
package com.brivolin.androidClassroom.model;

public class DataItem {
}
