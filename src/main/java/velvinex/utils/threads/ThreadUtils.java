/*
 * Turns a group of worker threads back into one outcome: the caller returns normally only if every
 * thread finished without an exception.
 */
package velvinex.utils.threads;

import velvinex.utils.test.TestActionThread;

/**
 * Waits for worker threads.
 */
public class ThreadUtils {

    /** Waits until every thread ended, then throws the first exception a thread reported. */
    public static void waitForAll(TestActionThread[] threads) throws Exception {
        // Every thread is joined before any exception is checked, so no worker is still running
        // when this method throws.
        for (TestActionThread thread : threads) {
            thread.join();
        }
        // "First" means first in array order, not first in time.
        for (TestActionThread thread : threads) {
            if (thread.getException() != null) {
                throw thread.getException();
            }
        }
    }
}
