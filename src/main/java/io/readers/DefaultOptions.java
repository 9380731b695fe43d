/*
 * Two empty constructors; the int one ignores its argument.
 */
package io.readers;

public class DefaultOptions {
    public DefaultOptions() {}

    public DefaultOptions(int i) {}
}
