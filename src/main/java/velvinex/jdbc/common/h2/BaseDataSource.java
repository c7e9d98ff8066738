package velvinex.jdbc.common.h2;

import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.sql.DataSource;

/**
 * The base implementation of the javax.sql.DataSource interface.
 */
public abstract class BaseDataSource implements DataSource, Serializable, Referenceable {

    private String description = null;
    protected Properties properties = new Properties();
    public CommonDriver2 driver = null;
    
    protected BaseDataSource(CommonDriver2 driver) {
        this.driver = driver;
    }

    /**
     * The public interface method getConnection.
     *
     * @return the connection
     */
    @Override
    public abstract Connection getConnection() throws SQLException;

    /**
     * The public interface method getConnection. Unlike other getConnection
     * versions, this method ignores the user and password.
     *
     * @param user ignored
     * @param password ignored
     * @return the connection
     */
    @Override
    public Connection getConnection(String user, String password) throws SQLException {
        return getConnection();
    }

    /**
     * Gets the print writer used for logging.
     *
     * @return the print writer
     */
    @Override
    public PrintWriter getLogWriter() throws SQLException {
        return this.driver.getLogWriter();
    }

    /**
     * Set the current log writer used for logging.
     *
     * @param out the print writer
     */
    @Override
    public void setLogWriter(PrintWriter out) throws SQLException {
        // The writer is held by the driver, so every holder of the same driver instance sees the
        // change.
        this.driver.setLogWriter(out);
    }

    /**
     * Setting the login timeout is not supported. The value is ignored.
     *
     * @param seconds the timeout in seconds
     */
    @Override
    public void setLoginTimeout(int seconds) throws SQLException {
		// not supported
    }

    /**
     * Setting the login timeout is not supported. Always returns 0.
     *
     * @return 0
     */
    @Override
    public int getLoginTimeout() throws SQLException {
		return 0;
    }

    /**
     * Returns a new reference of this object.
     *
     * @return the new reference
     */
    @Override
    public abstract Reference getReference() throws NamingException;

    public Properties getProperties() {
        // This is the live object, so changes made by the caller act on this data source directly.
        return properties;
    }
    
    public void clearProperties() {
        // This also drops path and url, and getTempPath then returns the driver default.
        properties.clear();
    }
    
    /**
     * Get the description.
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }
    
    /**
     * Set the description.
     *
     * @param description the new description
     */
    public void setDescription(String description) {
        this.description = description;
    }
    
    public String getPath() {
        return properties.getProperty("path");
    }
    
    public void setPath(String path) throws Exception {
        // Checked here because Properties rejects null values with a NullPointerException, so
        // callers get this message instead.
        if (path == null) {
            throw new Exception("Path must not be null!");
        }
        
        // The path must be stored first, because updateUrl reads it back through getPath.
        properties.setProperty("path", path);
        
        // set the url
        updateUrl();
    }
    
    private void updateUrl() {
        // The url is rebuilt only when the path is set, e.g. prefix "jdbc:x:" and path "/data"
        // give "jdbc:x:/data".
        properties.setProperty("url", this.driver.getURLPrefix() + getPath());
    }
    
    /**
     * Set a function property
     * @param name The function name
     * @param value The function value
     */
	public void setFunction( String name, String value) {
		// The "function:" prefix keeps function entries apart from the path, url and flag keys in
		// the same Properties. A null value throws from Properties.
		properties.setProperty("function:"+name, value);
	}
	
	public String getFunction(String name) {
		return properties.getProperty("function:"+name);
	}
    
    /**
     * Set the ignoreCase setting
     * @param ignoreCase the ignoreCase setting
     */
	public void setIgnoreCase(boolean ignoreCase) {
		properties.setProperty("ignoreCase",Boolean.toString(ignoreCase));
	}

    /**
     * Flag whether to ignoreCase
     * @return the ignoreCase setting, true if not set
     */
	public boolean isIgnoreCase() {
		String flag = properties.getProperty("ignoreCase");
		// Absent means true; any stored text other than "true", ignoring case, reads as false.
		return (flag == null ? true : Boolean.valueOf(flag).booleanValue());
	}
	
    /**
     * Set the dbInMemory flag
     * @param dbInMemory
     */
	public void setDbInMemory(boolean dbInMemory) {
		properties.setProperty("dbInMemory", Boolean.toString(dbInMemory));
	}
	
	/**
	 * Get whether DB is in-memory
	 * @return dbInMemory, true if not set
	 */
	public boolean isDbInMemory() {
	    String inMemory = properties.getProperty("dbInMemory");
	    // Absent means true; any stored text other than "true", ignoring case, reads as false.
	    return (inMemory == null ? true : Boolean.valueOf(inMemory).booleanValue());
	}
	
	public void setTempPath(String tempPath) {
       	// A null is skipped rather than stored, so any earlier temp path stays in place; only
       	// clearProperties removes it.
       	if (tempPath != null) {
            properties.setProperty("tempPath", tempPath);
        }
	}
	
    // falls back to the driver's default temp path when none is set
    public String getTempPath() {
        String tempDir = properties.getProperty("tempPath");
        return (tempDir == null ? CommonDriver2.defaultTempPath : tempDir);
    }

}
