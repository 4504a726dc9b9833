/*
 * Declares an empty public class with no fields or methods.
 */
package com.calviria.connectmobile.dao;

public class AuthWebMobile {
}
