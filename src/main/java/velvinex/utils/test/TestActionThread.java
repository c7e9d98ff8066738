/*
 * Runs a Callable test action on its own thread and captures any Exception that call() throws,
 * instead of letting it end the thread. ThreadUtils.waitForAll reads the captured exception after
 * join.
 */
package velvinex.utils.test;

import java.util.concurrent.Callable;

/**
 * A thread that runs call() on objectToTest and keeps what it threw, for ThreadUtils.waitForAll.
 */
public abstract class TestActionThread extends Thread implements Callable<Object> {
    /**
     * Set by subclasses or their creators before start; call() works on it.
     */
    protected Object objectToTest;
    private Exception exception;

    @Override
    public void run() {
        try {
            call();
        } catch (Exception e) {
            exception = e;
        }
    }

    public Exception getException() {
        return exception;
    }
}
