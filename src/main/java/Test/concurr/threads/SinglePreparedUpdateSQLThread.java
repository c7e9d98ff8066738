/*
 * Each run prepares the SQL afresh, binds the parameters with %thread and %count filled in for
 * that run, and executes it as an update. The statement is closed in finally even when binding or
 * executing throws.
 */
package Test.concurr.threads;

import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * Runs a prepared statement again and again with its parameters, each time prepared anew.
 */
public class SinglePreparedUpdateSQLThread extends TestThread {

    public SinglePreparedUpdateSQLThread(Connection connection, String name, String sql, int count, int waitBefore,
                                         int waitBetween, Object[] parameters) {
        super(connection, name, sql, count, waitBefore, waitBetween, parameters);
    }

    @Override
    protected void runOnce(int run) throws Exception {
        PreparedStatement statement = connection.prepareStatement(sql);
        try {
            setParameters(statement, run);
            statement.executeUpdate();
        } finally {
            statement.close();
        }
    }
}
