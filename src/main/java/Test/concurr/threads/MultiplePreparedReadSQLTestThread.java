/*
 * Each run binds this thread's parameters into one prepared query and walks every row of its
 * result. The statement is prepared on the first run and reused for every later run of this
 * thread.
 */
package Test.concurr.threads;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Runs a prepared query again and again with its parameters, reading every row.
 */
public class MultiplePreparedReadSQLTestThread extends TestThread {
    private PreparedStatement statement;

    public MultiplePreparedReadSQLTestThread(Connection connection, String name, String sql, int count, int waitBefore,
                                             int waitBetween, Object[] parameters) {
        super(connection, name, sql, count, waitBefore, waitBetween, parameters);
    }

    @Override
    protected void runOnce(int run) throws Exception {
        // Prepared inside runOnce, so it happens on the worker thread once run() has started, and
        // only once.
        if (statement == null) {
            statement = connection.prepareStatement(sql);
        }
        setParameters(statement, run);
        ResultSet rs = statement.executeQuery();
        while (rs.next()) {
            rs.getObject(1);
        }
    }
}
