package com.qw.commonutilslib.callback;

/**
 * Work to be run on the main thread; running it calls {@link #doSomething()}.
 */
public abstract class UiRunnable implements Runnable {
    public abstract void doSomething();

    @Override
    public final void run() {
        doSomething();
    }
}
