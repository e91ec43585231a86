/*
 * Declares an empty public class that has no fields, constructors or methods.
 */
package com.galtania.app;

public class DataBindingTriggerClass {
}
