/*
 * Presents a folder of files as a JDBC connection by running every statement on a private H2
 * database whose tables mirror the files, which the subclass reads and writes through readTable,
 * writeTable and appendRows. The constructor opens two H2 sessions on one URL, one for the user's
 * statements and a loader session that defines the SQL functions, and it registers the connection
 * by id in a static map so that H2 triggers can find it. Statements are built through
 * BaseStatement. Commit, turning auto-commit back on and invalidateCache hand pending changes to
 * CacheTableManager.writeChanges, while rollback forgets them. findFiles and findFile map table
 * names to files, and shutdown persists the cache, closes statements and sessions, and deletes a
 * temporary database.
 */
package velvinex.jdbc.common.h2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import h2.tools.SimpleResultSet;
import velvinex.jdbc.common.h2.sql.ParsedQuery;

/**
 * A connection to a folder of files. It keeps an H2 database of its own, in which each file the
 * statements name becomes a table (see CacheTableManager); the driver's subclass reads and writes
 * the files' format.
 */
public abstract class CommonConnection2 implements Connection {
    /**
     * Numbers connection ids across all instances in the JVM: incrementAndGet makes the first id
     * VELVINEX1 and keeps ids distinct across threads.
     */
    private static final AtomicInteger counter = new AtomicInteger();
    /** Open connections by id, for the H2 triggers of their tables. */
    static final Map<String, CommonConnection2> connections = new ConcurrentHashMap<String, CommonConnection2>();

    protected final CommonDriver2 driver;
    /**
     * Holds the properties merged from the URL, the info argument and a properties file.
     * setClientInfo writes into this same object, so later property reads see those values.
     */
    protected final Properties properties;
    /** The cache of the files' tables, which also keeps statements of different threads apart. */
    public final CacheTableManager tableLocks;
    /**
     * Builds this connection's SQLExceptions, such as the closed-connection error thrown by
     * checkOpen.
     */
    public final SQLExceptionFactory exceptions = new SQLExceptionFactory();
    /** Set when a statement changed a cached table in a way its file must be rewritten for. */
    public volatile boolean cacheDirty;

    /**
     * Unique per connection. It names the in-memory database and the temporary database file, and
     * it is the key in connections.
     */
    private final String id;
    /**
     * The session that runs the user's statements and transactions. It stays null when
     * openDatabase is false, and shutdown checks for that before closing it.
     */
    private Connection h2;
    /**
     * A second session on the same URL, opened and closed together with the user's session.
     */
    private Connection loader;
    /**
     * Created on first request by getTriggerConnection and reused afterwards.
     */
    private CommonConnection2 triggerConnection;
    /**
     * Volatile so that a shutdown in one thread is seen by checkOpen, isClosed and isValid in
     * others.
     */
    private volatile boolean closed;
    /**
     * Volatile for the same reason. It starts as true, which matches the JDBC default.
     */
    private volatile boolean autoCommit = true;
    /**
     * Set only when the database lives on disk in the temp path; its H2 files are deleted at
     * shutdown.
     */
    private File temporaryDatabase;
    /**
     * Loaded lazily and cached by getSchemaFile, under this object's lock.
     */
    private SchemaFile schema;
    /** A singleton connection is shared by all who ask for its URL; only SHUTDOWN closes it. */
    boolean singleton;
    /**
     * The open statements, guarded by this object's monitor; shutdown closes a copy of the list.
     */
    private final List<Statement> statements = new ArrayList<Statement>();

    /** The rows of a file: column names, each column's declared type (null where none) and values. */
    public static class TableData {
        public final List<String> columns = new ArrayList<String>();
        public final List<String> types = new ArrayList<String>();
        public final List<String[]> rows = new ArrayList<String[]>();
    }

    /**
     * Always opens the H2 database.
     */
    protected CommonConnection2(CommonDriver2 driver, Properties properties) throws SQLException {
        this(driver, properties, true);
    }

    /**
     * @param openDatabase false for a connection that only reads and writes files
     */
    protected CommonConnection2(CommonDriver2 driver, Properties properties, boolean openDatabase) throws SQLException {
        this.driver = driver;
        this.properties = properties;
        this.id = "VELVINEX" + counter.incrementAndGet();
        // Built before the database opens; restore is called on it at the end, once both sessions
        // and the functions exist.
        this.tableLocks = new CacheTableManager(this);
        if (openDatabase) {
            // In memory by default; dbPath keeps the database on disk, and a data source that is not
            // in memory keeps it in its temp path until the connection closes.
            String dbPath = properties.getProperty("dbPath");
            // For example, id VELVINEX3 gives mem:VELVINEX3, a database that no other connection's
            // URL names.
            String database = "mem:" + id;
            if (dbPath != null) {
                // dbPath takes precedence over dbInMemory. MV_STORE=FALSE selects H2's older
                // page-store file format.
                database = "file:" + new File(dbPath).getAbsolutePath() + ";MV_STORE=FALSE";
            } else if (!getBooleanProperty("dbInMemory", true)) {
                // The database file is named by the connection id inside tempPath, or inside the
                // JVM's temp directory by default, for example a file VELVINEX3 in that folder.
                temporaryDatabase = new File(properties.getProperty("tempPath", CommonDriver2.defaultTempPath), id);
                database = "file:" + temporaryDatabase.getAbsolutePath() + ";MV_STORE=FALSE";
            }
            // DB_CLOSE_DELAY=-1 keeps the database alive while no session is open, so both
            // sessions share it until a SHUTDOWN. The two booleans let properties turn off the
            // upper-casing of identifiers and case-insensitive text comparison.
            String url = "jdbc:h2:" + database + ";DB_CLOSE_DELAY=-1;MODE=HSQLDB;CASE_INSENSITIVE_IDENTIFIERS=TRUE"
                    + ";DATABASE_TO_UPPER=" + getBooleanProperty("identifiersToUpperCase", true)
                    + ";IGNORECASE=" + getBooleanProperty("ignoreCase", true);
            // Both sessions get an empty Properties, so only the settings in the URL reach H2.
            h2 = new h2.Driver().connect(url, new Properties());
            loader = new h2.Driver().connect(url, new Properties());
            // Registered before createFunctions and restore run, so a trigger fired while tables
            // are restored can already find this connection through forId.
            connections.put(id, this);
            createFunctions();
            tableLocks.restore();
        }
    }

    /**
     * The driver's SQL functions, and those the properties name as function:NAME=class.method.
     */
    private void createFunctions() throws SQLException {
        // The defaults are set first and the properties after them, so a property function:MATCHES
        // replaces the driver's own mapping, because setProperty overwrites the key.
        Properties functions = new Properties();
        functions.setProperty("MATCHES", SqlFunctions.class.getName() + ".matches");
        functions.setProperty("TO_STRING", SqlFunctions.class.getName() + ".toString");
        functions.setProperty("TO_DOUBLE", SqlFunctions.class.getName() + ".toDouble");
        for (String name : properties.stringPropertyNames()) {
            // For example, function:SQUARE=Util.square gives the alias SQUARE for Util.square.
            if (name.startsWith("function:")) {
                functions.setProperty(name.substring("function:".length()), properties.getProperty(name));
            }
        }
        // Runs on the loader session; H2 aliases belong to the database, so the user's session
        // sees them as well.
        Statement st = loader.createStatement();
        try {
            for (String name : functions.stringPropertyNames()) {
                // Names are upper-cased, and both parts are quoted by ParsedQuery.quote. Because
                // of IF NOT EXISTS, a database that already has an alias with that name keeps its
                // existing target.
                st.execute("CREATE ALIAS IF NOT EXISTS " + ParsedQuery.quote(name.toUpperCase())
                        + " FOR " + ParsedQuery.quote(functions.getProperty(name)));
            }
        } finally {
            // Closed in finally, so a failing alias does not leave the statement open; the
            // exception still reaches the constructor.
            st.close();
        }
    }

    /** Reads a table's file. */
    protected abstract TableData readTable(File file) throws IOException;

    /** Writes a table's file anew with the given rows. */
    protected abstract void writeTable(File file, List<String> columns, List<String> types, List<Object[]> rows) throws IOException;

    /** Adds rows at the end of a table's file. */
    protected abstract void appendRows(File file, List<String> columns, List<Object[]> rows) throws IOException;

    /** The open connection with the id, or null. */
    public static CommonConnection2 forId(String id) {
        // Returns null after shutdown as well, since shutdown removes the id.
        return connections.get(id);
    }

    public String getId() {
        return id;
    }

    public CommonDriver2 getDriver() {
        return driver;
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }

    public boolean getBooleanProperty(String name, boolean defaultValue) {
        // A missing property gives the default. A present value gives true only if it is "true" in
        // any case after trimming, so " TRUE " gives true and "yes" gives false.
        String value = properties.getProperty(name);
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    public File getFolder() {
        // Creates a new File on every call from the path property, which connect sets from the
        // URL; a relative path resolves against the working directory.
        return new File(properties.getProperty("path", "."));
    }

    /** The schema file: the property schema, else schema.xml in the data folder. */
    public synchronized SchemaFile getSchemaFile() throws SQLException {
        // Synchronized so that concurrent callers build only one SchemaFile; it is never reloaded
        // afterwards.
        if (schema == null) {
            String path = properties.getProperty("schema");
            schema = new SchemaFile(path != null ? new File(path) : new File(getFolder(), "schema.xml"));
        }
        return schema;
    }

    /** The files of a table: as its schema entry names them, else findFile's. */
    public List<File> findFiles(String tableName) throws SQLException {
        List<File> result = new ArrayList<File>();
        org.w3c.dom.Element table = getSchemaFile().table(tableName);
        // With no schema entry, or an empty file attribute, the table falls back to findFile and
        // the list holds at most one file.
        if (table == null || table.getAttribute("file").length() == 0) {
            File file = findFile(tableName);
            if (file != null) {
                result.add(file);
            }
            return result;
        }
        String name = table.getAttribute("file");
        // Placeholders such as {region} in the file attribute are filled from parameter_region. An
        // unset parameter leaves the placeholder text itself, since group() is the whole match;
        // for example, data_{region}.csv with parameter_region=north gives data_north.csv.
        java.util.regex.Matcher parameter = java.util.regex.Pattern.compile("\\{(\\w+)\\}").matcher(name);
        StringBuffer filled = new StringBuffer();
        while (parameter.find()) {
            String value = properties.getProperty("parameter_" + parameter.group(1), parameter.group());
            // quoteReplacement makes a dollar sign or backslash in a value count literally instead
            // of as a group reference.
            parameter.appendReplacement(filled, java.util.regex.Matcher.quoteReplacement(value));
        }
        parameter.appendTail(filled);
        // Without regex=true, the filled name is a single file relative to the folder, kept only
        // if it exists as a regular file.
        if (!"true".equals(table.getAttribute("regex"))) {
            File file = new File(getFolder(), filled.toString());
            if (file.isFile()) {
                result.add(file);
            }
            return result;
        }
        // With regex=true, the filled name is a regular expression tested against file names, and
        // sorting returns the matches in pathname order.
        File[] files = getFolder().listFiles();
        java.util.Arrays.sort(files);
        for (File file : files) {
            // matches needs the whole name to match, so data.* matches data1.csv but not
            // olddata.csv.
            if (file.isFile() && file.getName().matches(filled.toString())) {
                result.add(file);
            }
        }
        return result;
    }

    /** The file of a table: the name with the default extension, else the name itself, in any case. */
    public File findFile(String tableName) {
        // For example, with extension .csv the table orders tries orders.csv and then orders.
        String[] candidates = {tableName + driver.getDefaultFileExtension(), tableName};
        for (String candidate : candidates) {
            // An exact hit avoids listing the folder at all.
            File exact = new File(getFolder(), candidate);
            if (exact.isFile()) {
                return exact;
            }
        }
        // Falls back to a case-insensitive scan that still prefers the candidate with the
        // extension over the bare name. A folder that can't be listed gives null here, and so the
        // method returns null.
        File[] files = getFolder().listFiles();
        for (String candidate : candidates) {
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].isFile() && files[i].getName().equalsIgnoreCase(candidate)) {
                    return files[i];
                }
            }
        }
        return null;
    }

    /** The file a new table gets: its name, with the default extension unless it has one. */
    public File newFile(String tableName) {
        // Any dot counts as an extension: "a.b" stays as it is, while "orders" becomes orders plus
        // the default extension.
        return new File(getFolder(), tableName.indexOf('.') < 0 ? tableName + driver.getDefaultFileExtension() : tableName);
    }

    /** The files of the folder that are tables: those with the default extension. */
    public List<File> listTableFiles() {
        List<File> result = new ArrayList<File>();
        File[] files = getFolder().listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            // Only the file name is lower-cased, so ORDERS.CSV counts as a table when the
            // extension is .csv.
            if (files[i].isFile() && files[i].getName().toLowerCase().endsWith(driver.getDefaultFileExtension())) {
                result.add(files[i]);
            }
        }
        return result;
    }

    public Connection getH2Connection() {
        return h2;
    }

    /** A second H2 session, in which tables are loaded and dropped apart from the user's transaction. */
    Connection getLoaderConnection() {
        return loader;
    }

    public CacheTableManager getCacheTableManager() {
        return tableLocks;
    }

    /** The connection the driver writes a table's records through. */
    public synchronized CommonConnection2 getTriggerConnection() throws SQLException {
        // Created through the driver on first use, with this connection's properties, then kept.
        // The synchronized method stops two threads from creating two of them.
        if (triggerConnection == null) {
            triggerConnection = (CommonConnection2) driver.createTriggerConnection(properties);
        }
        return triggerConnection;
    }

    /** Brings the files of changed tables in line with the cache, once changes may reach files. */
    public void invalidateCache(Collection<?> tableNames) throws SQLException {
        // In auto-commit mode every change reaches the files at once; otherwise commit, or turning
        // auto-commit back on, writes the changes later.
        if (getAutoCommit()) {
            tableLocks.writeChanges();
        }
    }

    protected void checkOpen() throws SQLException {
        if (closed) {
            throw exceptions.createException("The connection is closed.");
        }
    }

    /**
     * The list is what shutdown closes; statements still in it are closed with the connection.
     */
    synchronized void register(Statement statement) {
        statements.add(statement);
    }

    synchronized void unregister(Statement statement) {
        statements.remove(statement);
    }

    public Statement createStatement() throws SQLException {
        return createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
    }

    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
        return createStatement(resultSetType, resultSetConcurrency, -1);
    }

    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        checkOpen();
        // The overloads pass -1 for each option the caller left out.
        return new BaseStatement(this, resultSetType, resultSetConcurrency, resultSetHoldability);
    }

    public PreparedStatement prepareStatement(String sql) throws SQLException {
        return prepareStatement(sql, -1, -1, -1, -1, null, null);
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        return prepareStatement(sql, resultSetType, resultSetConcurrency, -1, -1, null, null);
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability, -1, null, null);
    }

    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
        return prepareStatement(sql, -1, -1, -1, autoGeneratedKeys, null, null);
    }

    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
        return prepareStatement(sql, -1, -1, -1, -1, columnIndexes, null);
    }

    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
        return prepareStatement(sql, -1, -1, -1, -1, null, columnNames);
    }

    private PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability,
                                               int autoGeneratedKeys, int[] columnIndexes, String[] columnNames) throws SQLException {
        checkOpen();
        return BaseStatement.prepare(this, sql, resultSetType, resultSetConcurrency, resultSetHoldability,
                autoGeneratedKeys, columnIndexes, columnNames);
    }

    public CallableStatement prepareCall(String sql) throws SQLException {
        // Every prepareCall overload ends here and fails, whatever its arguments.
        throw new SQLFeatureNotSupportedException("Stored procedures are not supported.");
    }

    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        return prepareCall(sql);
    }

    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return prepareCall(sql);
    }

    public String nativeSQL(String sql) throws SQLException {
        // Statements are returned unchanged, with no escape translation.
        return sql;
    }

    public void setAutoCommit(boolean autoCommit) throws SQLException {
        checkOpen();
        // Read before the switch, because files are written only when auto-commit goes from off to
        // on: false then true writes the pending changes, while true then true writes nothing.
        boolean wasOff = !this.autoCommit;
        // H2 is switched first, so if that fails the stored flag keeps its old value.
        h2.setAutoCommit(autoCommit);
        this.autoCommit = autoCommit;
        if (autoCommit && wasOff) {
            tableLocks.writeChanges();
        }
    }

    /** Kept here, since H2's session reports auto-commit off while a statement runs. */
    public boolean getAutoCommit() throws SQLException {
        checkOpen();
        return autoCommit;
    }

    public void commit() throws SQLException {
        checkOpen();
        // H2's transaction is committed before the changes go to the files, so a failing H2 commit
        // throws before any file is written.
        h2.commit();
        tableLocks.writeChanges();
    }

    public void rollback() throws SQLException {
        checkOpen();
        // Forgetting the changes after H2's rollback keeps rows that H2 no longer holds from
        // reaching the files.
        h2.rollback();
        tableLocks.forgetChanges();
    }

    /**
     * Closes the statements and the database. A SHUTDOWN statement ends the connection the same
     * way.
     */
    public void close() throws SQLException {
        // A singleton is shared by every caller of its URL, so close leaves it open; only
        // shutdown, directly or through a SHUTDOWN statement, ends it.
        if (!singleton) {
            shutdown();
        }
    }

    /** Ends the connection, whoever shares it. */
    public void shutdown() throws SQLException {
        // Once closed is set, a second call returns at once.
        if (closed) {
            return;
        }
        // Removed from the driver's singleton map first, so that connect builds a new connection
        // instead of returning this one while it closes.
        driver.forget(this);
        // Set before the statements are closed, so that calls arriving in the meantime fail in
        // checkOpen.
        closed = true;
        List<Statement> open;
        // Copied under the lock, since closing a statement may unregister it from the list being
        // walked.
        synchronized (this) {
            open = new ArrayList<Statement>(statements);
        }
        for (Statement statement : open) {
            statement.close();
        }
        // From here on, triggers can no longer find this connection by id.
        connections.remove(id);
        if (h2 != null) {
            try {
                // The cache is persisted while the database is still open, and SHUTDOWN then
                // closes the database despite DB_CLOSE_DELAY=-1. An error from either step is
                // ignored, so both sessions are still closed.
                tableLocks.persist();
                h2.createStatement().execute("SHUTDOWN");
            } catch (SQLException ignore) {
                // already gone
            }
            loader.close();
            h2.close();
        }
        // Deletes the files H2 created next to the temporary path, named by adding H2's suffixes
        // to it.
        if (temporaryDatabase != null) {
            new File(temporaryDatabase.getPath() + ".h2.db").delete();
            new File(temporaryDatabase.getPath() + ".trace.db").delete();
            new File(temporaryDatabase.getPath() + ".lock.db").delete();
        }
    }

    public boolean isClosed() throws SQLException {
        return closed;
    }

    /**
     * H2's metadata about this connection's tables, after every file of the folder has been loaded.
     * Catalog and schema are not matched, and table names match in any case.
     */
    public DatabaseMetaData getMetaData() throws SQLException {
        // Every table file in the folder is loaded first, so H2's metadata lists all of them and
        // not only the ones that statements have used.
        checkOpen();
        for (File file : listTableFiles()) {
            String name = file.getName();
            try {
                // The table name is the file name minus the extension's length, so orders.csv with
                // .csv gives orders.
                tableLocks.load(java.util.Collections.singleton(name.substring(0, name.length() - driver.getDefaultFileExtension().length())));
            } catch (SQLException e) {
                // a file that can't be read as a table is not listed
            }
        }
        // The proxy answers getConnection, getDriverName and getURL itself, so callers see this
        // connection instead of H2's. Every other call is passed on to H2's metadata.
        final DatabaseMetaData meta = h2.getMetaData();
        final CommonConnection2 connection = this;
        return (DatabaseMetaData) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{DatabaseMetaData.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String name = method.getName();
                        if (name.equals("getConnection")) {
                            return connection;
                        }
                        if (name.equals("getDriverName")) {
                            return driver.getDriverName();
                        }
                        if (name.equals("getURL")) {
                            return properties.getProperty("url");
                        }
                        // call starts as the caller's array and is cloned before any change, so
                        // args itself is never modified.
                        Object[] call = args;
                        String pattern = null;
                        if (name.equals("getTables") || name.equals("getColumns") || name.equals("getPrimaryKeys")
                                || name.equals("getIndexInfo")) {
                            // The catalog is dropped and the schema forced to PUBLIC, so whatever
                            // catalog or schema the caller names, H2's tables are found.
                            call = args.clone();
                            call[0] = null;
                            call[1] = "PUBLIC";
                            pattern = (String) args[2];
                            // H2 takes these two tables by their exact name
                            boolean exact = name.equals("getPrimaryKeys") || name.equals("getIndexInfo");
                            // For getTables and getColumns, H2 is asked for every table, and the
                            // names are filtered afterwards without regard to case. getPrimaryKeys
                            // and getIndexInfo need one exact name, which tableLocks.h2Name
                            // supplies.
                            call[2] = exact && pattern != null ? tableLocks.h2Name(pattern) : null;
                            // An empty column pattern is turned into null, which asks H2 for all
                            // columns.
                            if (name.equals("getColumns") && "".equals(args[3])) {
                                call[3] = null;
                            }
                        }
                        try {
                            Object result = method.invoke(meta, call);
                            // Only the four table methods with a non-null table pattern get
                            // filtered; every other result is returned as H2 gave it.
                            return pattern == null ? result : filterByTable((ResultSet) result, pattern);
                        } catch (InvocationTargetException e) {
                            // Unwraps reflection's wrapper so that callers get H2's own exception.
                            throw e.getCause();
                        }
                    }
                });
    }

    /** The rows of a metadata result whose TABLE_NAME matches the pattern, ignoring case. */
    private static ResultSet filterByTable(ResultSet rs, String pattern) throws SQLException {
        // Regex metacharacters are escaped first, then % becomes .* and _ becomes a single dot,
        // following LIKE rules. For example, ord_r% becomes ord.r.*, which matches ORDERS.
        String regex = pattern.replaceAll("([\\\\\\[\\](){}.*+?^$|])", "\\\\$1").replace("%", ".*").replace("_", ".");
        java.util.regex.Pattern match = java.util.regex.Pattern.compile(regex,
                java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.UNICODE_CASE);
        // Copies rs into a SimpleResultSet with the same column labels, types, precision and
        // scale, keeping only the matching rows, and then closes rs.
        SimpleResultSet result = new SimpleResultSet();
        int count = rs.getMetaData().getColumnCount();
        for (int i = 1; i <= count; i++) {
            result.addColumn(rs.getMetaData().getColumnLabel(i), rs.getMetaData().getColumnType(i),
                    rs.getMetaData().getPrecision(i), rs.getMetaData().getScale(i));
        }
        while (rs.next()) {
            // Rows with a null TABLE_NAME are dropped.
            String table = rs.getString("TABLE_NAME");
            if (table != null && match.matcher(table).matches()) {
                Object[] row = new Object[count];
                for (int i = 1; i <= count; i++) {
                    row[i - 1] = rs.getObject(i);
                }
                result.addRow(row);
            }
        }
        rs.close();
        return result;
    }

    public void setReadOnly(boolean readOnly) throws SQLException {
        h2.setReadOnly(readOnly);
    }

    public boolean isReadOnly() throws SQLException {
        return h2.isReadOnly();
    }

    public void setCatalog(String catalog) throws SQLException {
        // one catalog only
    }

    public String getCatalog() throws SQLException {
        return h2.getCatalog();
    }

    public void setTransactionIsolation(int level) throws SQLException {
        h2.setTransactionIsolation(level);
    }

    public int getTransactionIsolation() throws SQLException {
        return h2.getTransactionIsolation();
    }

    public SQLWarning getWarnings() throws SQLException {
        return h2.getWarnings();
    }

    public void clearWarnings() throws SQLException {
        h2.clearWarnings();
    }

    public Map<String, Class<?>> getTypeMap() throws SQLException {
        return h2.getTypeMap();
    }

    public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
        h2.setTypeMap(map);
    }

    public void setHoldability(int holdability) throws SQLException {
        h2.setHoldability(holdability);
    }

    public int getHoldability() throws SQLException {
        return h2.getHoldability();
    }

    public Savepoint setSavepoint() throws SQLException {
        return h2.setSavepoint();
    }

    public Savepoint setSavepoint(String name) throws SQLException {
        return h2.setSavepoint(name);
    }

    public void rollback(Savepoint savepoint) throws SQLException {
        // Changes made before the savepoint still reach their files at commit, so none are forgotten.
        h2.rollback(savepoint);
    }

    public void releaseSavepoint(Savepoint savepoint) throws SQLException {
        h2.releaseSavepoint(savepoint);
    }

    public Clob createClob() throws SQLException {
        return h2.createClob();
    }

    public Blob createBlob() throws SQLException {
        return h2.createBlob();
    }

    public NClob createNClob() throws SQLException {
        return h2.createNClob();
    }

    public SQLXML createSQLXML() throws SQLException {
        return h2.createSQLXML();
    }

    public boolean isValid(int timeout) throws SQLException {
        // Reports only whether this connection has been shut down; no query is run.
        return !closed;
    }

    public void setClientInfo(String name, String value) throws SQLClientInfoException {
        // Writes into the connection's own properties, so later getProperty and getBooleanProperty
        // calls see the new value.
        properties.setProperty(name, value);
    }

    public void setClientInfo(Properties info) throws SQLClientInfoException {
        properties.putAll(info);
    }

    public String getClientInfo(String name) throws SQLException {
        return properties.getProperty(name);
    }

    public Properties getClientInfo() throws SQLException {
        // Returns the live properties object, not a copy.
        return properties;
    }

    public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
        return h2.createArrayOf(typeName, elements);
    }

    public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
        return h2.createStruct(typeName, attributes);
    }

    public void setSchema(String schema) throws SQLException {
        h2.setSchema(schema);
    }

    public String getSchema() throws SQLException {
        return h2.getSchema();
    }

    public void abort(Executor executor) throws SQLException {
        close();
    }

    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
        // no network
    }

    public int getNetworkTimeout() throws SQLException {
        // In JDBC, 0 means no timeout.
        return 0;
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        // Unwraps only to types this connection itself implements; the H2 session is reached
        // through getH2Connection instead.
        if (iface.isInstance(this)) {
            return iface.cast(this);
        }
        throw new SQLException("Not a wrapper for " + iface.getName());
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return iface.isInstance(this);
    }
}
