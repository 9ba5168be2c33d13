/*
 * Empty class with no fields or methods.
 */
package com.allenex.easypay.models;

public class Service {
}
