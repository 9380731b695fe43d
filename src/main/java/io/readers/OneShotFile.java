/*
 * Yields its file once: the first takeFile returns it, and every later call returns null.
 */
package io.readers;

import java.io.File;

public final class OneShotFile extends FileBase {

    public boolean consumed;

    public OneShotFile(File file) {
        super(file);
    }

    @Override
    public final File takeFile() {
        if (consumed) {
            return null;
        }
        consumed = true;
        return file;
    }
}
