package org.zennevik.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Stands under System.out or System.err: every byte still goes to the stream it replaced, and
 * each whole line goes to the consumer with the prefix in front.
 */
public class StreamCapturer extends OutputStream {

    private String prefix;
    private Consumer consumer;
    private PrintStream old;
    private ByteArrayOutputStream line = new ByteArrayOutputStream();

    public StreamCapturer(String prefix, Consumer consumer, PrintStream old) {
        this.prefix = prefix;
        this.consumer = consumer;
        this.old = old;
    }

    @Override
    public synchronized void write(int b) throws IOException {
        line.write(b);
        if (b == '\n') {
            consumer.appendText(prefix + line.toString());
            line.reset();
        }
        old.write(b);
    }

    @Override
    public void flush() throws IOException {
        old.flush();
    }
}
