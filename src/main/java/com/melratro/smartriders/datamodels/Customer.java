/*
 * A customer is a User with no fields or behaviour added.
 */
package com.melratro.smartriders.datamodels;

public class Customer extends User {
}
