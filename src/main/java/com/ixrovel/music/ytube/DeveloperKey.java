/*
 * Declares an empty class with no fields or methods.
 */
package com.ixrovel.music.ytube;

public class DeveloperKey {
}
