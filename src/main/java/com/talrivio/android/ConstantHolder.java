/*
 * Declares an empty final class with no members or behaviour.
 */
package com.talrivio.android;

public final class ConstantHolder {
}
