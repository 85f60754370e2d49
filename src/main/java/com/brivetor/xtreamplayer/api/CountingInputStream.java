/*
 * Wraps another stream and tallies how many bytes have been delivered through it, readable at any
 * time via getBytesRead; available and close pass straight through.
 */
package com.brivetor.xtreamplayer.api;

import java.io.IOException;
import java.io.InputStream;

final class CountingInputStream extends InputStream {
    private final InputStream wrapped;
    private long bytesRead;

    public CountingInputStream(InputStream wrapped) {
        this.wrapped = wrapped;
    }

    public final long getBytesRead() {
        return this.bytesRead;
    }

    @Override
    public int read() throws IOException {
        int value = this.wrapped.read();
        // A return of -1 marks end of stream and adds nothing.
        if (value >= 0) {
            this.bytesRead++;
        }
        return value;
    }

    @Override
    public int read(byte[] b, int offset, int length) throws IOException {
        int read = this.wrapped.read(b, offset, length);
        // End of stream (-1) and zero-byte reads leave the count unchanged. The inherited
        // read(byte[]) routes here, so it is counted too.
        if (read > 0) {
            this.bytesRead += read;
        }
        return read;
    }

    @Override
    public int available() throws IOException {
        return this.wrapped.available();
    }

    @Override
    public void close() throws IOException {
        this.wrapped.close();
    }
}
