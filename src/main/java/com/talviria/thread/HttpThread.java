package com.talviria.thread;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * One background thread that runs each added Handler's action, in the order they were added.
 */
public class HttpThread extends Thread {
    private static HttpThread m_Inst = null;
    private final LinkedBlockingQueue<Handler> m_Handlers = new LinkedBlockingQueue<>();

    public static synchronized HttpThread getInstance() {
        if (m_Inst == null) {
            m_Inst = new HttpThread();
            m_Inst.setDaemon(true);
            m_Inst.start();
        }
        return m_Inst;
    }

    public void addHandler(Handler in_Handler) {
        m_Handlers.add(in_Handler);
    }

    @Override
    public void run() {
        try {
            while (true) {
                m_Handlers.take().action();
            }
        } catch (InterruptedException _ex) {
            // The thread ends with the process.
        }
    }
}
