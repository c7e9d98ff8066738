/*
 * Base of the concurrency test workers: run() sleeps once and then calls the subclass's runOnce
 * for run numbers 0 to count-1. A failing run is stored and the loop goes on. Subclasses build
 * their SQL through sqlFor or bind it through setParameters, both filling in this thread's name
 * and run number. Once the thread has ended, wasException and getExceptions show what failed.
 */
package Test.concurr.threads;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A worker of the concurrency tests: after waitBefore ms it runs its SQL count times on the shared
 * connection, waitBetween ms apart, and records every exception instead of ending. In the SQL
 * (or the parameters) %thread stands for the thread's name (in SQL as a quoted string) and
 * %count for the number of the run.
 */
public abstract class TestThread extends Thread {
    protected final Connection connection;
    protected final String sql;
    private final int count;
    private final int waitBefore;
    private final int waitBetween;
    private final Object[] parameters;
    /**
     * Synchronized because the worker thread adds to it while another thread may read it through
     * wasException or getExceptions.
     */
    private final List<Exception> exceptions = Collections.synchronizedList(new ArrayList<Exception>());

    protected TestThread(Connection connection, String name, String sql, int count, int waitBefore, int waitBetween,
                         Object[] parameters) {
        super(name);
        this.connection = connection;
        this.sql = sql;
        this.count = count;
        this.waitBefore = waitBefore;
        this.waitBetween = waitBetween;
        this.parameters = parameters;
    }

    /** Runs the SQL once; run is the number of the run, from 0. */
    protected abstract void runOnce(int run) throws Exception;

    @Override
    public void run() {
        try {
            Thread.sleep(waitBefore);
            for (int run = 0; run < count; run++) {
                try {
                    runOnce(run);
                } catch (Exception e) {
                    exceptions.add(e);
                }
                // The pause follows every run, failed or not, including the last one.
                Thread.sleep(waitBetween);
            }
        } catch (InterruptedException e) {
            exceptions.add(e);
        }
    }

    protected String sqlFor(int run) {
        // Quotes inside the name are doubled so it stays one SQL string: name a'b on run 3 turns
        // VALUES(%thread, %count) into VALUES('a''b', 3).
        return sql.replace("%thread", "'" + getName().replace("'", "''") + "'").replace("%count", String.valueOf(run));
    }

    protected void setParameters(PreparedStatement ps, int run) throws Exception {
        for (int i = 0; parameters != null && i < parameters.length; i++) {
            Object value = parameters[i];
            // Only a parameter equal to the whole text %thread or %count is replaced, by the plain
            // name or the run as an Integer; JDBC parameter indexes start at 1.
            if ("%thread".equals(value)) {
                value = getName();
            } else if ("%count".equals(value)) {
                value = run;
            }
            ps.setObject(i + 1, value);
        }
    }

    public boolean wasException() {
        return !exceptions.isEmpty();
    }

    public List<Exception> getExceptions() {
        return exceptions;
    }
}
