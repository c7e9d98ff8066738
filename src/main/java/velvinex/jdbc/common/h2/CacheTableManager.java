/*
 * Mirrors data files as H2 tables for one connection. load reads a file into a new table with a
 * row trigger, and rowChanged hears each change: it appends the row to the file or marks the table
 * for rewrite. writeChanges, revertCache and updateCache bring files and tables back in line at
 * commit, failure and DDL. load, dropFromCache, reload and writeChanges take the exclusive hold
 * themselves, which works inside begin because the lock is reentrant. VELVINEX.FILES records which
 * file each table holds; restore reads it back when the connection opens, and persist refreshes
 * it.
 */
package velvinex.jdbc.common.h2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Pattern;

import h2.util.IOUtils;
import velvinex.jdbc.common.h2.sql.ParsedQuery;

/**
 * The cache of a connection: each file a statement names becomes an H2 table the first time, and
 * stays until it is dropped from the cache. Queries hold a shared lock while they run (lock and
 * unlock); updates and cache statements hold it alone (begin and end), so statements of different
 * threads on one connection don't meet inside a table.
 */
public class CacheTableManager {
    /**
     * At most 18 digits, so every match fits a long and Long.parseLong in inferType can't
     * overflow; a value of 19 or more digits matches none of the number patterns here.
     */
    private static final Pattern INTEGER = Pattern.compile("[-+]?\\d{1,18}");
    /**
     * Needs a dot with a digit on at least one side: 1., .5 and -2.50 match, while 5 alone is left
     * to INTEGER.
     */
    private static final Pattern DECIMAL = Pattern.compile("[-+]?(\\d+\\.\\d*|\\.\\d+)");
    /**
     * Needs an exponent; the digits after the dot may be missing, as in 1.e5, or the digits before
     * it, as in .5E-3.
     */
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)[eE][-+]?\\d+");
    private static final Pattern DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
    private static final Pattern TIMESTAMP = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}(\\.\\d+)?");
    private static final Pattern TIME = Pattern.compile("\\d{2}:\\d{2}:\\d{2}");
    private static final Pattern BOOLEAN = Pattern.compile("(?i)true|false");

    private final CommonConnection2 con;
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Keyed by key() of the name a statement used, which can differ from CachedTable.name when a
     * schema entry renames the table; several methods, rowChanged among them, read or change it
     * without taking the lock.
     */
    private final Map<String, CachedTable> tables = new ConcurrentHashMap<String, CachedTable>();
    /**
     * Per thread, how many read holds lockForPrepare has taken that prepared has not yet released.
     */
    private final ThreadLocal<Integer> preparing = new ThreadLocal<Integer>() {
        protected Integer initialValue() {
            return 0;
        }
    };

    /** A file's table in H2, and whether its file is behind it. */
    static class CachedTable {
        /**
         * Used quoted in every statement on the table, so its case must match the one CREATE TABLE
         * used.
         */
        String name;
        /**
         * For a table read from several files, the first of them.
         */
        File file;
        /** The column names in H2, and as the file's header has them. */
        List<String> columns;
        List<String> header;
        /**
         * One entry per column, as written back to the file: AUTONUMBER stays AUTONUMBER here
         * while H2 holds BIGINT AUTO_INCREMENT.
         */
        List<String> types;
        /** Read from several files, so that its changes have no one file to go to. */
        boolean severalFiles;
        /**
         * H2 holds changes the file doesn't have yet. writeChanges clears this after rewriting,
         * and forgetChanges after a rollback. While it is set, dropFromCache refuses the table and
         * isStale reports false.
         */
        boolean rewrite;
        /**
         * Set when rowChanged appended a row to the file during the current update; begin clears
         * it, and revertCache uses it to rewrite the file once H2 has rolled the row back.
         */
        boolean appended;
        /** The file as it was when read or written last, and when it was last looked at. */
        long modified;
        long length;
        /**
         * When isStale last compared the file; once stale is found true it stays true until the
         * table is dropped and loaded again.
         */
        long checked;
        boolean stale;
    }

    public CacheTableManager(CommonConnection2 con) {
        this.con = con;
    }

    private static String key(Object name) {
        // Upper-cases with Locale.ROOT so that matching doesn't depend on the default locale:
        // orders and Orders both give ORDERS.
        return name.toString().toUpperCase(Locale.ROOT);
    }

    /** Before a query runs: loads what it needs, then shares the lock with other queries. */
    public void lock(Set<?> tableNames) throws SQLException {
        // Loops because another thread may drop or stale the tables between releasing the read
        // hold, loading under the write lock and taking the read hold again. On return the caller
        // holds one read hold that unlock must release.
        while (true) {
            lock.readLock().lock();
            if (isLoaded(tableNames)) {
                return;
            }
            lock.readLock().unlock();
            load(tableNames);
        }
    }

    public void unlock(Set<?> tableNames) {
        // Releases the read hold that a matching lock call took.
        lock.readLock().unlock();
    }

    /**
     * While a statement is prepared: loads its tables and keeps them from being dropped until
     * prepared() is called, whether the preparing succeeded or not.
     */
    public void lockForPrepare(Set<?> tableNames) throws SQLException {
        if (!con.getBooleanProperty("caching", true)) {
            // each statement reads its tables again, but those with changes waiting for commit
            List<Object> unchanged = new ArrayList<Object>();
            for (Object name : tableNames) {
                CachedTable table = tables.get(key(name));
                // Tables with rewrite set are left out because dropFromCache would throw for them.
                if (table != null && !table.rewrite) {
                    unchanged.add(name);
                }
            }
            dropFromCache(unchanged);
        }
        // Loads under the write lock first; lock then checks again and takes the read hold, which
        // outlives this method until prepared releases it.
        load(tableNames);
        lock(tableNames);
        // Counted so that prepared releases only holds this thread took: after two lockForPrepare
        // calls, two prepared calls release and a third does nothing.
        preparing.set(preparing.get() + 1);
    }

    public void prepared() {
        if (preparing.get() > 0) {
            preparing.set(preparing.get() - 1);
            lock.readLock().unlock();
        }
    }

    /**
     * Before an update runs: holds the lock alone and loads what the update needs. In auto-commit,
     * H2 commits the update only at end, once its files are written, so that revertCache can undo it.
     */
    public void begin(Collection<?> tableNames) throws SQLException {
        // The exclusive hold outlives this method and is released in end. If loading fails here it
        // is released at once, so end belongs only after a successful begin.
        lock.writeLock().lock();
        try {
            load(tableNames);
            // With H2 auto-commit off, the update stays open until end turns it back on; until
            // then revertCache can still roll it back.
            if (con.getAutoCommit()) {
                con.getH2Connection().setAutoCommit(false);
            }
            for (Object name : tableNames) {
                CachedTable table = tables.get(key(name));
                if (table != null) {
                    // Cleared so that appended tells only of rows this update appended, which
                    // revertCache rewrites away if the update fails.
                    table.appended = false;
                }
            }
        } catch (SQLException e) {
            lock.writeLock().unlock();
            throw e;
        }
    }

    public void end(Collection<?> tableNames) throws SQLException {
        try {
            // Turning JDBC auto-commit back on commits the open transaction, so this is where an
            // auto-commit update becomes permanent in H2.
            if (con.getAutoCommit()) {
                con.getH2Connection().setAutoCommit(true);
            }
        } finally {
            // Released even when the commit throws, so other threads are not left waiting.
            lock.writeLock().unlock();
        }
    }

    private boolean isLoaded(Collection<?> tableNames) throws SQLException {
        for (Object name : tableNames) {
            CachedTable table = tables.get(key(name));
            // An uncached name counts as not loaded only when files exist for it; without a file
            // it is left to H2 as a table or view. A cached table counts as not loaded once
            // isStale says so.
            if (table == null ? !con.findFiles(name.toString()).isEmpty() : isStale(table)) {
                return false;
            }
        }
        return true;
    }

    /**
     * With watchFileModifications: whether the file changed since it was read, looked at no more
     * often than every checkPeriod ms.
     */
    private boolean isStale(CachedTable table) {
        // A table with pending changes is never reported stale, since rereading its file would
        // lose them; without watchFileModifications no table ever is.
        if (table.rewrite || !con.getBooleanProperty("watchFileModifications", false)) {
            return false;
        }
        long now = System.currentTimeMillis();
        // checkPeriod is read on every call. With the default of 1000 and a last check at t, a
        // call at t+400 reuses the old answer and one at t+1200 looks at the file again.
        if (!table.stale && now - table.checked >= Long.parseLong(con.getProperty("checkPeriod", "1000"))) {
            table.checked = now;
            // A differing time or length both count as a change. remember, rewrite and the append
            // in rowChanged refresh modified and length, so the driver's own writes don't count.
            table.stale = table.file.lastModified() != table.modified || table.file.length() != table.length;
        }
        return table.stale;
    }

    /**
     * Makes sure the files of the named tables are in the cache. A name that is no file must be an
     * H2 table or view already.
     */
    public void load(Collection<?> tableNames) throws SQLException {
        lock.writeLock().lock();
        try {
            for (Object name : tableNames) {
                CachedTable cached = tables.get(key(name));
                // A stale table is dropped and read again below; a fresh one is skipped.
                if (cached != null && isStale(cached)) {
                    dropFromCache(Collections.singleton(name));
                } else if (cached != null) {
                    continue;
                }
                // Several files may come back for one name, as with a schema entry naming more
                // than one; they become one table.
                List<File> files = con.findFiles(name.toString());
                if (!files.isEmpty()) {
                    loadFile(name.toString(), files);
                } else if (h2Name(name.toString()) == null) {
                    throw con.exceptions.createException("The table '" + name + "' was not found: there is no file "
                            + con.newFile(name.toString()).getPath() + ".", "42S02", null);
                }
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /** The name of the H2 table or view that a name stands for in any case, or null where there is none. */
    String h2Name(String name) throws SQLException {
        // Upper-cases both sides, so the caller's case doesn't matter, and looks only in the
        // PUBLIC schema, so the VELVINEX.FILES table of restore is never matched.
        PreparedStatement ps = con.getLoaderConnection().prepareStatement(
                "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE UPPER(TABLE_NAME) = ? AND TABLE_SCHEMA = 'PUBLIC'");
        try {
            ps.setString(1, key(name));
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        } finally {
            ps.close();
        }
    }

    /**
     * Makes the H2 table of a file (or of the files a schema entry names): the columns as the
     * header names them, with the types and keys of the schema entry, else types from the values.
     */
    private void loadFile(String name, List<File> files) throws SQLException {
        // The first file gives the table its name and receives every later write; the other files
        // only add rows.
        File file = files.get(0);
        CommonConnection2.TableData data = null;
        try {
            for (File each : files) {
                CommonConnection2.TableData part = con.readTable(each);
                // Columns and types come from the first file alone; rows of later files are
                // matched to them by position.
                if (data == null) {
                    data = part;
                } else {
                    data.rows.addAll(part.rows);
                }
            }
        } catch (IOException e) {
            throw con.exceptions.createException("Can't read the file " + file.getPath() + ": " + e.getMessage(), e);
        }
        boolean upperCase = con.getBooleanProperty("identifiersToUpperCase", true);
        org.w3c.dom.Element schema = con.getSchemaFile().table(name);
        CachedTable table = new CachedTable();
        // A schema entry's name wins. Otherwise the driver's default extension is cut off in any
        // case: with .csv, Orders.CSV becomes Orders, then ORDERS with identifiersToUpperCase.
        String base = schema != null ? schema.getAttribute("name") : file.getName();
        if (schema == null && base.toLowerCase(Locale.ROOT).endsWith(con.getDriver().getDefaultFileExtension())) {
            base = base.substring(0, base.length() - con.getDriver().getDefaultFileExtension().length());
        }
        table.name = upperCase ? key(base) : base;
        table.file = file;
        table.severalFiles = files.size() > 1;
        // header keeps the file's own column names so that rewrite writes them back unchanged,
        // while columns gets the H2 names built below.
        table.header = data.columns;
        table.columns = new ArrayList<String>();
        table.types = new ArrayList<String>();
        // Compared upper-cased, so even with identifiersToUpperCase off, a and A count as the same
        // column.
        Set<String> used = new HashSet<String>();
        List<String> autonumbers = new ArrayList<String>();
        StringBuilder create = new StringBuilder("CREATE TABLE " + ParsedQuery.quote(table.name) + "(");
        StringBuilder keys = new StringBuilder();
        StringBuilder insert = new StringBuilder("INSERT INTO " + ParsedQuery.quote(table.name) + " VALUES(");
        for (int i = 0; i < data.columns.size(); i++) {
            String column = data.columns.get(i) == null ? "" : data.columns.get(i).trim();
            org.w3c.dom.Element described = SchemaFile.column(schema, column);
            if (described != null) {
                column = described.getAttribute("name");
            }
            if (upperCase) {
                column = key(column);
            }
            // A blank third header cell becomes COLUMN3.
            if (column.length() == 0) {
                column = "COLUMN" + (i + 1);
            }
            String unique = column;
            // Duplicates get a suffix counted from 2: headers A, A, A become A, A_2, A_3.
            for (int n = 2; !used.add(key(unique)); n++) {
                unique = column + "_" + n;
            }
            // A type the file itself gives comes first, else one inferred from the values. A
            // schema type overrides both: type VARCHAR with size 20 gives VARCHAR(20).
            String type = i < data.types.size() && data.types.get(i) != null ? data.types.get(i) : inferType(data.rows, i);
            if (described != null && described.getAttribute("type").length() > 0) {
                type = described.getAttribute("type") + (described.hasAttribute("size") ? "(" + described.getAttribute("size") + ")" : "");
            }
            table.columns.add(unique);
            table.types.add(type);
            // H2 gets an auto-increment column, while types keeps AUTONUMBER for writing the file;
            // the column also gets the restart below.
            if (type.equalsIgnoreCase("AUTONUMBER")) {
                autonumbers.add(unique);
                type = "BIGINT AUTO_INCREMENT";
            }
            create.append(i == 0 ? "" : ", ").append(ParsedQuery.quote(unique)).append(' ').append(type);
            // primaryKey wins over unique when a column has both; each key covers only that one
            // column.
            if (described != null && "true".equals(described.getAttribute("primaryKey"))) {
                keys.append(", PRIMARY KEY(").append(ParsedQuery.quote(unique)).append(')');
            } else if (described != null && "true".equals(described.getAttribute("unique"))) {
                keys.append(", UNIQUE(").append(ParsedQuery.quote(unique)).append(')');
            }
            insert.append(i == 0 ? "?" : ", ?");
        }
        Connection h2 = con.getLoaderConnection();
        Statement st = h2.createStatement();
        try {
            st.execute(create.append(keys).append(')').toString());
            PreparedStatement ps = h2.prepareStatement(insert.append(')').toString());
            try {
                for (String[] row : data.rows) {
                    for (int i = 0; i < table.columns.size(); i++) {
                        // Short rows are padded with NULL, and cells beyond the header are left
                        // out.
                        String value = i < row.length ? row[i] : null;
                        // an empty value is NULL where the column holds no text
                        boolean text = table.types.get(i).toUpperCase(Locale.ROOT).contains("CHAR");
                        // Every value is bound as a string for H2 to convert to the column type. A
                        // blank becomes NULL only in a column without CHAR in its type, as in INT,
                        // while a VARCHAR keeps the blank string.
                        ps.setString(i + 1, value != null && value.trim().length() == 0 && !text ? null : value);
                    }
                    ps.addBatch();
                }
                // One batch holds the rows of all files; if any row fails to convert, the catch
                // below drops the half-built table.
                ps.executeBatch();
            } finally {
                ps.close();
            }
            // numbering goes on from the highest value in the file
            for (String column : autonumbers) {
                ResultSet max = st.executeQuery("SELECT MAX(" + ParsedQuery.quote(column) + ") FROM " + ParsedQuery.quote(table.name));
                max.next();
                // Numbering goes on after the highest value: a maximum of 41 restarts at 42, and a
                // column of only NULLs gives getLong 0 and so starts at 1.
                st.execute("ALTER TABLE " + ParsedQuery.quote(table.name) + " ALTER COLUMN " + ParsedQuery.quote(column)
                        + " RESTART WITH " + (max.getLong(1) + 1));
            }
            // Created after the rows are in, so the load's own inserts never reach rowChanged.
            createTrigger(st, table.name);
        } catch (SQLException e) {
            // Dropping the partial table lets a later load create it again under the same name.
            st.execute("DROP TABLE IF EXISTS " + ParsedQuery.quote(table.name));
            throw con.exceptions.createException("Can't load the file " + file.getPath() + ". " + e.getMessage(), e);
        } finally {
            st.close();
        }
        remember(table);
        // The map entry comes last, so isLoaded sees the table only once it is filled, triggered
        // and recorded.
        tables.put(key(name), table);
    }

    // The driver's trigger hands the table's changed rows to this cache.
    private void createTrigger(Statement st, String tableName) throws SQLException {
        // The trigger name joins the connection's id and the table name with $, so each
        // connection's trigger on a table is separate, and restore can list and drop all of them.
        st.execute("CREATE TRIGGER " + ParsedQuery.quote(con.getId() + "$" + tableName) + " AFTER INSERT, UPDATE, DELETE ON "
                + ParsedQuery.quote(tableName) + " FOR EACH ROW CALL " + ParsedQuery.quote(con.getDriver().getH2TriggerClassName()));
    }

    /** The narrowest SQL type that holds every value of a column. */
    static String inferType(List<String[]> rows, int column) {
        // A flag stays true only while every value so far fits its type; max keeps the largest
        // magnitude, which decides INT or BIGINT.
        boolean integer = true, decimal = true, number = true, date = true, timestamp = true, time = true, bool = true;
        boolean any = false;
        long max = 0;
        for (String[] row : rows) {
            String value = column < row.length ? row[column] : null;
            // Missing cells and short rows don't count. A blank cell does count, and since it fits
            // no pattern it makes the column VARCHAR.
            if (value == null) {
                continue;
            }
            value = value.trim();
            any = true;
            boolean isInteger = INTEGER.matcher(value).matches();
            if (isInteger) {
                max = Math.max(max, Math.abs(Long.parseLong(value.startsWith("+") ? value.substring(1) : value)));
            }
            integer &= isInteger;
            decimal &= isInteger || DECIMAL.matcher(value).matches();
            number &= isInteger || DECIMAL.matcher(value).matches() || DOUBLE.matcher(value).matches();
            date &= DATE.matcher(value).matches();
            timestamp &= DATE.matcher(value).matches() || TIMESTAMP.matcher(value).matches();
            time &= TIME.matcher(value).matches();
            bool &= BOOLEAN.matcher(value).matches();
        }
        // No values at all, as with no rows, gives VARCHAR.
        if (!any) {
            return "VARCHAR";
        }
        // The checks run from the narrowest type to the widest. 1 and 2.5 give DECIMAL, adding 3e2
        // gives DOUBLE, and 1 with 3000000000 gives BIGINT, since 3000000000 exceeds
        // Integer.MAX_VALUE.
        if (integer) {
            return max <= Integer.MAX_VALUE ? "INT" : "BIGINT";
        }
        if (decimal) {
            return "DECIMAL";
        }
        if (number) {
            return "DOUBLE";
        }
        // A date also passes the timestamp test, so a column of dates gives DATE, while dates
        // mixed with timestamps give TIMESTAMP.
        if (date) {
            return "DATE";
        }
        if (timestamp) {
            return "TIMESTAMP";
        }
        if (time) {
            return "TIME";
        }
        // The match ignores case, so true, FALSE and True all count as BOOLEAN.
        return bool ? "BOOLEAN" : "VARCHAR";
    }

    /** Forgets the tables, so that the next statement that names them reads their files again. */
    public void dropFromCache(Collection<?> tableNames) throws SQLException {
        lock.writeLock().lock();
        try {
            // All names are checked before any is dropped, so one table with pending changes makes
            // the whole call fail and drops nothing.
            for (Object name : tableNames) {
                CachedTable table = tables.get(key(name));
                if (table != null && table.rewrite) {
                    throw con.exceptions.createException("The table " + table.name + " has changes waiting for commit.");
                }
            }
            for (Object name : tableNames) {
                CachedTable table = tables.remove(key(name));
                if (table != null) {
                    // Both the VELVINEX.FILES record and the H2 table go, so the next load builds
                    // the table anew from its file.
                    forget(table);
                    Statement st = con.getLoaderConnection().createStatement();
                    try {
                        st.execute("DROP TABLE IF EXISTS " + ParsedQuery.quote(table.name));
                    } finally {
                        st.close();
                    }
                }
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /** Reads the tables' files again. */
    public void reload(Collection<?> tableNames) throws SQLException {
        // The outer write hold spans both steps, so no query slips in while the table is gone; the
        // inner calls take the same write lock again, which a reentrant lock allows.
        lock.writeLock().lock();
        try {
            dropFromCache(tableNames);
            load(tableNames);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /** Forgets every table; each is read again when a statement next names it. */
    public void reloadAll() throws SQLException {
        // Copied first because dropFromCache removes entries from the map. Like dropFromCache, it
        // fails as a whole if any table has pending changes.
        dropFromCache(new ArrayList<String>(tables.keySet()));
    }

    /**
     * Called by the H2 trigger of a table for each row a statement inserts, updates or deletes. An
     * insert that the driver writes row by row goes to the file at once in auto-commit; any other
     * change leaves the file to be rewritten after the statement, or at commit.
     */
    public void rowChanged(String tableName, Object[] oldRow, Object[] newRow) throws SQLException {
        CachedTable table = tables.get(key(tableName));
        // Rows of tables not in the cache, such as plain H2 tables, are ignored.
        if (table == null) {
            return;
        }
        if (table.severalFiles) {
            // Throwing from the trigger fails the statement before anything reaches any of the
            // files.
            throw con.exceptions.createException("The table " + table.name + " is read from several files and can't be changed.");
        }
        // Appending at once needs an insert (no old row), a driver that can append records,
        // auto-commit and no pending rewrite; every other case marks the whole file for rewriting.
        if (oldRow == null && con.getDriver().supportsInsertOnRecord() && con.getAutoCommit() && !table.rewrite) {
            Object[] row = new Object[newRow.length];
            for (int i = 0; i < row.length; i++) {
                // Large objects are read into text or bytes before writing.
                row[i] = plain(newRow[i]);
            }
            try {
                con.getTriggerConnection().appendRows(table.file, table.header, Collections.singletonList(row));
            } catch (IOException e) {
                throw writeError(table, e);
            }
            // appended lets revertCache undo the row. Taking the file's new time and length keeps
            // isStale from treating this append as an outside change.
            table.appended = true;
            table.modified = table.file.lastModified();
            table.length = table.file.length();
        } else {
            table.rewrite = true;
            // cacheDirty stays true until writeChanges or forgetChanges clears it.
            con.cacheDirty = true;
        }
    }

    /** Rewrites the files of the tables that changed, from their H2 tables. */
    public void writeChanges() throws SQLException {
        lock.writeLock().lock();
        try {
            for (CachedTable table : tables.values()) {
                // Only tables with rewrite set are written; rows appended by rowChanged are
                // already in their files.
                if (table.rewrite) {
                    rewrite(table);
                }
            }
            // Cleared only when every rewrite succeeded; a failing one throws first and leaves it
            // set.
            con.cacheDirty = false;
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void rewrite(CachedTable table) throws SQLException {
        List<Object[]> rows = new ArrayList<Object[]>();
        // Reads through the connection that begin takes out of auto-commit, so rows of a
        // still-open update are included.
        Statement st = con.getH2Connection().createStatement();
        try {
            ResultSet rs = st.executeQuery("SELECT * FROM " + ParsedQuery.quote(table.name));
            int count = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                Object[] row = new Object[count];
                for (int i = 0; i < count; i++) {
                    row[i] = plain(rs.getObject(i + 1));
                }
                rows.add(row);
            }
        } finally {
            st.close();
        }
        try {
            // Written with the header and types from loading, so the file keeps its own column
            // names and AUTONUMBER marks; values follow H2's column order.
            con.getTriggerConnection().writeTable(table.file, table.header, table.types, rows);
        } catch (IOException e) {
            throw writeError(table, e);
        }
        table.rewrite = false;
        table.appended = false;
        // The new time and length become the baseline that isStale compares the file with.
        table.modified = table.file.lastModified();
        table.length = table.file.length();
    }

    /** A value as the driver writes it: a large object read into its text or bytes. */
    private static Object plain(Object value) throws SQLException {
        try {
            if (value instanceof Clob) {
                // Clob and Blob positions start at 1, so these calls read each object from its
                // first character or byte to its length.
                return ((Clob) value).getSubString(1, (int) ((Clob) value).length());
            } else if (value instanceof Blob) {
                return ((Blob) value).getBytes(1, (int) ((Blob) value).length());
            } else if (value instanceof Reader) {
                // Readers and streams are read in full and closed.
                return IOUtils.readStringAndClose((Reader) value, -1);
            } else if (value instanceof InputStream) {
                return IOUtils.readBytesAndClose((InputStream) value, -1);
            }
            return value;
        } catch (IOException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    private SQLException writeError(CachedTable table, IOException e) {
        return con.exceptions.createException("Can't write the file " + table.file.getPath() + ": " + e.getMessage(), e);
    }

    /** After a rollback: H2 holds what the files hold again. */
    public void forgetChanges() {
        for (CachedTable table : tables.values()) {
            // Only the flags change: after the rollback H2 matches the files again, since rewrite
            // tables had not yet been written.
            table.rewrite = false;
        }
        con.cacheDirty = false;
    }

    /**
     * After a statement failed in auto-commit: H2 undoes it, and the files it reached are written
     * again from their tables where they can be.
     */
    public void revertCache(ParsedQuery query) {
        try {
            // Outside auto-commit this returns at once, and the rewrite flags stay set.
            if (!con.getAutoCommit()) {
                return;
            }
            // The rollback can undo the statement because begin turned H2 auto-commit off, so the
            // failed update is still open.
            con.getH2Connection().rollback();
            for (String name : query.getTableNames()) {
                CachedTable table = tables.get(key(name));
                // Files that got appended rows or awaited a rewrite are written from the
                // rolled-back tables, which takes out rows the update had already appended.
                if (table != null && (table.appended || table.rewrite)) {
                    rewrite(table);
                }
            }
        } catch (SQLException ignore) {
            // the statement's own error is the one reported
        }
        // Runs whether or not the rewrites succeeded.
        forgetChanges();
    }

    /** H2 reports that the statement failed. */
    public void clearCache(ParsedQuery query) {
        // revertCache runs first so that rows of the failed statement are rolled back before
        // writeCommitted writes any pending changes.
        revertCache(query);
        try {
            writeCommitted(query);
        } catch (SQLException ignore) {
            // the statement's own error is the one reported
        }
    }

    /** H2 commits at a DDL statement, whether it ran or failed: the changes before it reach their files. */
    private void writeCommitted(ParsedQuery query) throws SQLException {
        int type = query.getStatementType();
        // CREATE_ALIAS counts as DDL too; every other statement type leaves pending changes for a
        // later commit.
        if (type == ParsedQuery.CREATE || type == ParsedQuery.DROP || type == ParsedQuery.ALTER || type == ParsedQuery.CREATE_ALIAS) {
            writeChanges();
        }
    }

    /**
     * H2 reports that the statement ran: a table it created gets its file, and a table it dropped
     * loses its file.
     */
    public void updateCache(ParsedQuery query, int updatedRows) {
        try {
            String type = query.getRoot().getAttribute("TYPE");
            // Only TABLE objects get or lose a file; other CREATE and DROP statements only reach
            // writeCommitted.
            if (query.getStatementType() == ParsedQuery.CREATE && "TABLE".equals(type)) {
                createFile(query.getCreatedTable());
            } else if (query.getStatementType() == ParsedQuery.DROP && "TABLE".equals(type)) {
                for (String name : query.getTableNames()) {
                    // The map entry, VELVINEX.FILES record and schema entry go before the file is
                    // deleted; a name that isn't cached deletes nothing.
                    CachedTable table = tables.remove(key(name));
                    if (table != null) {
                        forget(table);
                        con.getSchemaFile().removeTable(table.name);
                    }
                    if (table != null && !table.file.delete()) {
                        throw con.exceptions.createException("Can't delete the file " + table.file.getPath());
                    }
                }
            }
            writeCommitted(query);
        } catch (SQLException e) {
            // Wrapped in an unchecked exception because this method declares no SQLException.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static List<String> columnsOf(ResultSet rs) throws SQLException {
        List<String> columns = new ArrayList<String>();
        while (rs.next()) {
            columns.add(rs.getString("COLUMN_NAME"));
        }
        rs.close();
        return columns;
    }

    private void createFile(String name) throws SQLException {
        CachedTable table = new CachedTable();
        table.file = con.newFile(name);
        table.columns = new ArrayList<String>();
        table.types = new ArrayList<String>();
        Statement st = con.getH2Connection().createStatement();
        try {
            // WHERE 1=0 fetches no rows, only the metadata that names and types the columns.
            ResultSet rs = st.executeQuery("SELECT * FROM " + ParsedQuery.quote(name) + " WHERE 1=0");
            ResultSetMetaData meta = rs.getMetaData();
            // The name as H2 stores it, which may differ in case from the one the statement used.
            table.name = meta.getTableName(1);
            List<String> primaryKey = columnsOf(con.getH2Connection().getMetaData().getPrimaryKeys(null, "PUBLIC", table.name));
            // Asks only for unique indexes; a column counts as unique when it appears in any of
            // them.
            List<String> uniques = columnsOf(con.getH2Connection().getMetaData().getIndexInfo(null, "PUBLIC", table.name, true, false));
            List<String[]> described = new ArrayList<String[]>();
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                String column = meta.getColumnName(i);
                table.columns.add(column);
                // the declared type: each connection's ignoreCase decides how text compares
                String type = meta.isAutoIncrement(i) ? "AUTONUMBER" : meta.getColumnTypeName(i).replace("VARCHAR_IGNORECASE", "VARCHAR");
                // Sizes are kept where bounded: text of precision 20 gives VARCHAR(20), and
                // precision 10 with scale 2 gives DECIMAL(10,2). Text whose precision is
                // Integer.MAX_VALUE gets no size.
                if (type.contains("CHAR") && meta.getPrecision(i) < Integer.MAX_VALUE) {
                    type += "(" + meta.getPrecision(i) + ")";
                } else if (type.equals("DECIMAL")) {
                    type += "(" + meta.getPrecision(i) + "," + meta.getScale(i) + ")";
                }
                table.types.add(type);
                // Attribute name and value pairs for the schema entry, with the key flags given as
                // true or false.
                described.add(new String[]{"name", column, "type", type, "primaryKey", "" + primaryKey.contains(column),
                        "unique", "" + uniques.contains(column)});
            }
            // A later load reads the types and keys back from the schema file.
            con.getSchemaFile().putTable(table.name, table.file.getName(), described);
            createTrigger(st, table.name);
        } finally {
            st.close();
        }
        try {
            table.header = table.columns;
            // The new file holds only the header; here header and columns are the same list.
            con.getTriggerConnection().writeTable(table.file, table.header, table.types, new ArrayList<Object[]>());
        } catch (IOException e) {
            throw writeError(table, e);
        }
        remember(table);
        tables.put(key(name), table);
    }

    private static String join(List<String> values) {
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            // Tab-separated, with null written as empty: A, null, B is stored as A, two tabs, B.
            sb.append(sb.length() == 0 ? "" : "\t").append(value == null ? "" : value);
        }
        return sb.toString();
    }

    /**
     * Notes which file a table holds, in the database itself, so that a connection that opens the
     * same database later (dbPath) finds its tables still tied to their files.
     */
    private void remember(CachedTable table) throws SQLException {
        // Taken from the file now, so the record and isStale both start from the file as it is.
        table.modified = table.file.lastModified();
        table.length = table.file.length();
        // MERGE on TABLE_NAME replaces an earlier record of the same table. The values go in the
        // order TABLE_NAME, FILE, MODIFIED, LENGTH, HEADER, TYPES.
        PreparedStatement ps = con.getLoaderConnection().prepareStatement("MERGE INTO VELVINEX.FILES KEY(TABLE_NAME) VALUES(?, ?, ?, ?, ?, ?)");
        try {
            ps.setString(1, table.name);
            ps.setString(2, table.file.getAbsolutePath());
            ps.setLong(3, table.modified);
            ps.setLong(4, table.length);
            ps.setString(5, join(table.header));
            ps.setString(6, join(table.types));
            ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    private void forget(CachedTable table) throws SQLException {
        PreparedStatement ps = con.getLoaderConnection().prepareStatement("DELETE FROM VELVINEX.FILES WHERE TABLE_NAME = ?");
        try {
            ps.setString(1, table.name);
            ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /** Before the database closes: what each file was like when this connection last saw it. */
    public void persist() throws SQLException {
        for (CachedTable table : tables.values()) {
            // remember also refreshes each table's modified and length from its file before
            // writing the record.
            remember(table);
        }
    }

    /**
     * When the connection opens: makes the table that notes the files, and takes back the tables a
     * database on disk already holds, with fresh triggers.
     */
    void restore() throws SQLException {
        Connection loader = con.getLoaderConnection();
        Statement st = loader.createStatement();
        try {
            // Created here, so this must run before any load, remember or forget touches
            // VELVINEX.FILES.
            st.execute("CREATE SCHEMA IF NOT EXISTS VELVINEX");
            st.execute("CREATE TABLE IF NOT EXISTS VELVINEX.FILES(TABLE_NAME VARCHAR PRIMARY KEY, FILE VARCHAR, "
                    + "MODIFIED BIGINT, LENGTH BIGINT, HEADER VARCHAR, TYPES VARCHAR)");
            // The join keeps only records whose table still exists in PUBLIC.
            ResultSet rs = st.executeQuery("SELECT F.* FROM VELVINEX.FILES F JOIN INFORMATION_SCHEMA.TABLES T "
                    + "ON T.TABLE_NAME = F.TABLE_NAME AND T.TABLE_SCHEMA = 'PUBLIC'");
            while (rs.next()) {
                CachedTable table = new CachedTable();
                table.name = rs.getString("TABLE_NAME");
                table.file = new File(rs.getString("FILE"));
                table.modified = rs.getLong("MODIFIED");
                table.length = rs.getLong("LENGTH");
                // Limit -1 keeps empty entries: A, two tabs, B splits into A, an empty entry and
                // B.
                table.header = new ArrayList<String>(java.util.Arrays.asList(rs.getString("HEADER").split("\t", -1)));
                table.types = new ArrayList<String>(java.util.Arrays.asList(rs.getString("TYPES").split("\t", -1)));
                table.columns = new ArrayList<String>();
                // The H2 column names come from the table itself, since the record holds only the
                // file's header.
                ResultSet columns = loader.getMetaData().getColumns(null, "PUBLIC", table.name, null);
                while (columns.next()) {
                    table.columns.add(columns.getString("COLUMN_NAME"));
                }
                tables.put(key(table.name), table);
            }
            rs.close();
            rs = st.executeQuery("SELECT TRIGGER_NAME FROM INFORMATION_SCHEMA.TRIGGERS WHERE TABLE_SCHEMA = 'PUBLIC'");
            List<String> old = new ArrayList<String>();
            // Collected first because running another statement on st closes this result set.
            while (rs.next()) {
                old.add(rs.getString(1));
            }
            // All PUBLIC triggers go, including those named with earlier connections' ids, and
            // each restored table gets one with this connection's id.
            for (String trigger : old) {
                st.execute("DROP TRIGGER " + ParsedQuery.quote(trigger));
            }
            for (CachedTable table : tables.values()) {
                createTrigger(st, table.name);
            }
        } finally {
            st.close();
        }
    }
}
