/*
 * Each run sends a plain query through a new Statement, with the thread name and run number put in
 * by sqlFor. It reads the first column of every row, then closes the Statement.
 */
package Test.concurr.threads;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Runs a query again and again, reading every row.
 */
public class MultipleReadSQLTestThread extends TestThread {

    public MultipleReadSQLTestThread(Connection connection, String name, String sql, int count, int waitBefore, int waitBetween) {
        super(connection, name, sql, count, waitBefore, waitBetween, null);
    }

    @Override
    protected void runOnce(int run) throws Exception {
        Statement statement = connection.createStatement();
        try {
            // The SQL text is built again for every run, because %count changes with each run.
            ResultSet rs = statement.executeQuery(sqlFor(run));
            while (rs.next()) {
                rs.getObject(1);
            }
        } finally {
            statement.close();
        }
    }
}
