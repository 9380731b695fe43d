/*
 * Both constructors call super(0), so any int passed in is ignored.
 */
package io.readers;

public class IntOptions extends BaseOptions {

    public IntOptions() {
        super(0);
    }

    public IntOptions(int i) {
        super(0);
    }
}
