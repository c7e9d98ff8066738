/*
 * Each run executes the SQL through a new Statement, after sqlFor has put in the thread's name and
 * run number. The Statement is closed whether or not execute throws.
 */
package Test.concurr.threads;

import java.sql.Connection;
import java.sql.Statement;

/**
 * Runs a statement again and again, each time with a new Statement.
 */
public class SingleUpdateSQLThread extends TestThread {

    public SingleUpdateSQLThread(Connection connection, String name, String sql, int count, int waitBefore, int waitBetween) {
        super(connection, name, sql, count, waitBefore, waitBetween, null);
    }

    @Override
    protected void runOnce(int run) throws Exception {
        Statement statement = connection.createStatement();
        try {
            statement.execute(sqlFor(run));
        } finally {
            statement.close();
        }
    }
}
