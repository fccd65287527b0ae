/*
 * Declares a public class with no fields or methods.
 */
package com.ixtevia.newvstatus;

public class DataBindingTriggerClass {
}
