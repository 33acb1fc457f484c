/*
 * Declares an empty final class with no members or behavior.
 */
package com.zennoro;

public final class Placeholder{
}
