package velvinex.jdbc.common.h2;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import velvinex.jdbc.common.h2.sql.ParsedQuery;

/**
 * A Statement of the driver. Each statement of the SQL it is given runs through a
 * CachingPreparedStatement, except the driver's own cache statements, which it runs itself. It is
 * also the base of CachingPreparedStatement, which keeps its H2 statement in {@link #statement}.
 */
public class BaseStatement implements Statement {
    /** The trial runs at most this many statements at once, in one batch or one execute. */
    static final int MAX_STATEMENTS = 50;
    /** The trial gives at most this many rows of a query. */
    static final int MAX_ROWS = 1000;

    protected final CommonConnection2 con;
    /** The H2 statement. */
    protected Statement statement;
    private final int resultSetType;
    private final int resultSetConcurrency;
    private final int resultSetHoldability;
    private int maxRows;
    private boolean closed;
    /** The statements of the last execute; the last of them holds its results. */
    private final List<CachingPreparedStatement> executed = new ArrayList<CachingPreparedStatement>();
    private final List<String> batch = new ArrayList<String>();

    protected BaseStatement(CommonConnection2 con) {
        this(con, -1, -1, -1);
    }

    public BaseStatement(CommonConnection2 con, int resultSetType, int resultSetConcurrency, int resultSetHoldability) {
        this.con = con;
        this.resultSetType = resultSetType;
        this.resultSetConcurrency = resultSetConcurrency;
        this.resultSetHoldability = resultSetHoldability;
        if (getClass() == BaseStatement.class) {
            con.register(this);
        }
    }

    /** Called once the H2 statement is made. */
    protected void init() throws SQLException {
        statement.setMaxRows(MAX_ROWS);
        con.register(this);
    }

    protected void checkOpen() throws SQLException {
        if (closed) {
            throw con.exceptions.createException("The statement is closed.");
        }
        con.checkOpen();
    }

    protected void beforeExecute() throws SQLException {
        clearWarnings();
    }

    /** Closes the results of the last execute. */
    protected void closeResults() throws SQLException {
        for (CachingPreparedStatement ps : executed) {
            ps.close();
        }
        executed.clear();
    }

    /** Loads the statement's tables into the cache, and gives the names to lock them by. */
    protected Set<String> getTableNames(Set<String> tableNames) throws SQLException {
        con.getCacheTableManager().load(tableNames);
        return tableNames;
    }

    // The H2 statement that holds the results: this one's own, or that of the last statement run.
    private Statement results() {
        return executed.isEmpty() ? statement : executed.get(executed.size() - 1).statement;
    }

    /**
     * Runs each statement of the SQL in turn; how says what the caller asked for: 0 execute,
     * 1 executeQuery, 2 executeUpdate.
     */
    private boolean run(String sql, int how) throws SQLException {
        checkOpen();
        beforeExecute();
        closeResults();
        boolean result = false;
        String text = sql;
        for (int count = 1; text != null; count++) {
            if (count > MAX_STATEMENTS) {
                throw con.exceptions.createException("The trial version allows executing of not more than "
                        + MAX_STATEMENTS + " queries at once.");
            }
            ParsedQuery query = null;
            try {
                query = ParsedQuery.parse(text);
            } catch (Exception e) {
                // CachingPreparedStatement reports the parse error
            }
            if (query != null && runCacheStatement(query)) {
                result = false;
            } else {
                CachingPreparedStatement ps = new CachingPreparedStatement(con, text, resultSetType,
                        resultSetConcurrency, resultSetHoldability, -1, null, null);
                executed.add(ps);
                if (maxRows > 0) {
                    ps.setMaxRows(maxRows);
                }
                if (how == 1) {
                    ps.executeQuery();
                    result = true;
                } else if (how == 2) {
                    ps.executeUpdate();
                } else {
                    result = ps.execute();
                }
            }
            text = query == null ? null : query.getRemainder();
        }
        return result;
    }

    /** Runs the driver's own statements: DROP TABLE ... FROM CACHE, RELOAD, SHUTDOWN. */
    private boolean runCacheStatement(ParsedQuery query) throws SQLException {
        CacheTableManager cache = con.getCacheTableManager();
        switch (query.getStatementType()) {
            case ParsedQuery.DROP:
                if (!"true".equals(query.getRoot().getAttribute("FROM_CACHE"))) {
                    return false;
                }
                cache.dropFromCache(query.getTableNames());
                return true;
            case ParsedQuery.RELOAD_TABLE:
                cache.reload(query.getTableNames());
                return true;
            case ParsedQuery.RELOAD_CACHE:
                cache.reloadAll();
                return true;
            case ParsedQuery.SHUTDOWN:
                con.close();
                return true;
            default:
                return false;
        }
    }

    public ResultSet executeQuery(String sql) throws SQLException {
        run(sql, 1);
        return getResultSet();
    }

    public int executeUpdate(String sql) throws SQLException {
        run(sql, 2);
        return getUpdateCount();
    }

    public boolean execute(String sql) throws SQLException {
        return run(sql, 0);
    }

    public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
        return executeUpdate(sql);
    }

    public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
        return executeUpdate(sql);
    }

    public int executeUpdate(String sql, String[] columnNames) throws SQLException {
        return executeUpdate(sql);
    }

    public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
        return execute(sql);
    }

    public boolean execute(String sql, int[] columnIndexes) throws SQLException {
        return execute(sql);
    }

    public boolean execute(String sql, String[] columnNames) throws SQLException {
        return execute(sql);
    }

    public void addBatch(String sql) throws SQLException {
        checkOpen();
        batch.add(sql);
    }

    public void clearBatch() throws SQLException {
        batch.clear();
    }

    public int[] executeBatch() throws SQLException {
        checkOpen();
        if (batch.size() > MAX_STATEMENTS) {
            batch.clear();
            throw con.exceptions.createException("The trial version allows executing of not more than "
                    + MAX_STATEMENTS + " queries at once.");
        }
        int[] counts = new int[batch.size()];
        try {
            for (int i = 0; i < counts.length; i++) {
                counts[i] = executeUpdate(batch.get(i));
            }
        } finally {
            batch.clear();
        }
        return counts;
    }

    public void close() throws SQLException {
        if (closed) {
            return;
        }
        closed = true;
        closeResults();
        if (statement != null) {
            statement.close();
        }
        con.unregister(this);
    }

    public boolean isClosed() throws SQLException {
        return closed;
    }

    public Connection getConnection() throws SQLException {
        return con;
    }

    public ResultSet getResultSet() throws SQLException {
        Statement results = results();
        return results == null ? null : results.getResultSet();
    }

    public int getUpdateCount() throws SQLException {
        Statement results = results();
        return results == null ? -1 : results.getUpdateCount();
    }

    public boolean getMoreResults() throws SQLException {
        Statement results = results();
        return results != null && results.getMoreResults();
    }

    public boolean getMoreResults(int current) throws SQLException {
        Statement results = results();
        return results != null && results.getMoreResults(current);
    }

    public ResultSet getGeneratedKeys() throws SQLException {
        Statement results = results();
        return results == null ? null : results.getGeneratedKeys();
    }

    public int getMaxRows() throws SQLException {
        return maxRows;
    }

    /** At most MAX_ROWS, whatever is asked. */
    public void setMaxRows(int max) throws SQLException {
        maxRows = max;
        if (statement != null) {
            statement.setMaxRows(max <= 0 || max > MAX_ROWS ? MAX_ROWS : max);
        }
    }

    public int getResultSetConcurrency() throws SQLException {
        return statement != null ? statement.getResultSetConcurrency()
                : resultSetConcurrency == -1 ? ResultSet.CONCUR_READ_ONLY : resultSetConcurrency;
    }

    public int getResultSetType() throws SQLException {
        return statement != null ? statement.getResultSetType()
                : resultSetType == -1 ? ResultSet.TYPE_FORWARD_ONLY : resultSetType;
    }

    public int getResultSetHoldability() throws SQLException {
        return statement != null ? statement.getResultSetHoldability()
                : resultSetHoldability == -1 ? ResultSet.HOLD_CURSORS_OVER_COMMIT : resultSetHoldability;
    }

    public int getMaxFieldSize() throws SQLException {
        return 0;
    }

    public void setMaxFieldSize(int max) throws SQLException {
        // no limit
    }

    public void setEscapeProcessing(boolean enable) throws SQLException {
        // statements are not escaped
    }

    public int getQueryTimeout() throws SQLException {
        return 0;
    }

    public void setQueryTimeout(int seconds) throws SQLException {
        // no timeout
    }

    public void cancel() throws SQLException {
        Statement results = results();
        if (results != null) {
            results.cancel();
        }
    }

    public SQLWarning getWarnings() throws SQLException {
        Statement results = results();
        return results == null ? null : results.getWarnings();
    }

    public void clearWarnings() throws SQLException {
        Statement results = results();
        if (results != null) {
            results.clearWarnings();
        }
    }

    public void setCursorName(String name) throws SQLException {
        // cursors have no names
    }

    public void setFetchDirection(int direction) throws SQLException {
        // forward only
    }

    public int getFetchDirection() throws SQLException {
        return ResultSet.FETCH_FORWARD;
    }

    public void setFetchSize(int rows) throws SQLException {
        // results are held whole
    }

    public int getFetchSize() throws SQLException {
        return 0;
    }

    public void setPoolable(boolean poolable) throws SQLException {
        // not pooled
    }

    public boolean isPoolable() throws SQLException {
        return false;
    }

    public void closeOnCompletion() throws SQLException {
        // closed by the caller
    }

    public boolean isCloseOnCompletion() throws SQLException {
        return false;
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        if (iface.isInstance(this)) {
            return iface.cast(this);
        }
        throw new SQLException("Not a wrapper for " + iface.getName());
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return iface.isInstance(this);
    }
}
