package com.talviria.thread;

/**
 * A piece of work that HttpThread runs off the main thread.
 */
public interface Handler {
    void action();
}
