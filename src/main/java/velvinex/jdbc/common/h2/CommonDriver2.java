/*
 * Implements the JDBC Driver entry point shared by the file drivers. The subclass supplies the URL
 * prefix, file extension, trigger class and connection factory, and connect turns a URL into the
 * Properties those connections read. Properties come from the URL's query part, then the info
 * argument, then an optional properties file, and a later source only adds names the earlier ones
 * lack, except that info replaces URL values. With singletonConnection=true, connections are
 * shared per URL in a static map until CommonConnection2.shutdown calls forget.
 */
package velvinex.jdbc.common.h2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import velvinex.jdbc.common.h2.sql.ParsedQuery;

/**
 * The part of the file drivers that they share: the URL, the connection properties, and the
 * connections over an H2 database that holds the files' tables.
 */
public abstract class CommonDriver2 implements Driver {
    /** Where a database that is not in memory keeps its files when no tempPath is given. */
    public static String defaultTempPath = System.getProperty("java.io.tmpdir");

    private PrintWriter logWriter;
    /** The singleton connections by URL, whichever driver object or data source asks. */
    private static final Map<String, CommonConnection2> singletons = new HashMap<String, CommonConnection2>();

    protected CommonDriver2() {
        // Every driver instance registers its extension with ParsedQuery when it is constructed.
        ParsedQuery.addDefaultExtension(getDefaultFileExtension());
    }

    public abstract boolean supportsInsertOnRecord();

    public abstract boolean supportsUpdateOnRecord();

    public abstract boolean supportsDeleteOnRecord();

    public abstract String getURLPrefix();

    public abstract String getDriverName();

    /** The extension of a table's file when the table is named without one. */
    public abstract String getDefaultFileExtension();

    /** The H2 trigger class that hands the rows of a cached table's changes to the driver. */
    public abstract String getH2TriggerClassName();

    /** A connection the trigger writes the records of one table's file through. */
    protected abstract Connection createTriggerConnection(Properties properties) throws SQLException;

    protected abstract Connection createConnection(Properties properties) throws SQLException;

    public boolean acceptsURL(String url) throws SQLException {
        // A null URL is refused instead of causing a failure.
        return url != null && url.startsWith(getURLPrefix());
    }

    /**
     * The URL is the prefix, the data path, and optionally "?" and name=value pairs joined by "&"
     * or "!". The pairs and info together give the connection's properties; propertiesFile names
     * a file of more.
     */
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Properties properties = new Properties();
        // For example, prefix P and URL P/data?ignoreCase=false&dbInMemory=false give path /data
        // and two properties.
        String rest = url.substring(getURLPrefix().length());
        int question = rest.indexOf('?');
        String path = question < 0 ? rest : rest.substring(0, question);
        if (question >= 0) {
            // Both & and ! separate pairs. A pair with no = or starting with = is skipped, and
            // only the first = splits the pair, so a=b=c sets a to b=c.
            for (String pair : rest.substring(question + 1).split("[&!]")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    properties.setProperty(pair.substring(0, equals), pair.substring(equals + 1));
                }
            }
        }
        if (info != null) {
            // info replaces a property of the same name taken from the URL.
            for (String name : info.stringPropertyNames()) {
                properties.setProperty(name, info.getProperty(name));
            }
        }
        String propertiesFile = properties.getProperty("propertiesFile");
        if (propertiesFile != null) {
            try (InputStream in = new FileInputStream(propertiesFile)) {
                Properties fromFile = new Properties();
                fromFile.load(in);
                for (String name : fromFile.stringPropertyNames()) {
                    // The file only fills in names that neither the URL nor info set.
                    if (!properties.containsKey(name)) {
                        properties.setProperty(name, fromFile.getProperty(name));
                    }
                }
            } catch (IOException e) {
                throw new SQLException("Can't read the properties file " + propertiesFile + ": " + e.getMessage(), e);
            }
        }
        // path and url are always set last, so no source can override them.
        properties.setProperty("path", path);
        properties.setProperty("url", url);
        // Any value other than true, in any case, gives a new connection on every call.
        if (!Boolean.parseBoolean(properties.getProperty("singletonConnection"))) {
            return createConnection(properties);
        }
        // Synchronized on the map, so two threads asking for one URL get the same connection, and
        // a closed singleton is replaced. The key is the exact URL string, so a later caller gets
        // the first connection whatever its info holds.
        synchronized (singletons) {
            CommonConnection2 connection = singletons.get(url);
            if (connection == null || connection.isClosed()) {
                connection = (CommonConnection2) createConnection(properties);
                connection.singleton = true;
                singletons.put(url, connection);
            }
            return connection;
        }
    }

    /** A connection that ended is no longer handed out as a singleton. */
    void forget(CommonConnection2 connection) {
        synchronized (singletons) {
            // Removes by value, since no URL key is kept for the connection here.
            singletons.values().remove(connection);
        }
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
        return new DriverPropertyInfo[0];
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    public PrintWriter getLogWriter() {
        return logWriter;
    }

    public void setLogWriter(PrintWriter logWriter) {
        this.logWriter = logWriter;
    }
}
