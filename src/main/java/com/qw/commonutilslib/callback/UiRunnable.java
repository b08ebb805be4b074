/*
 * Runnable whose final run method delegates to the subclass's doSomething.
 */
package com.qw.commonutilslib.callback;

public abstract class UiRunnable implements Runnable {
    public abstract void doSomething();

    @Override
    public final void run() {
        doSomething();
    }
}
