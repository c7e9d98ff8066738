/*
 * A DataSource backed by its own CsvDriver2 instance. The properties gathered by the inherited
 * setters go to connect unchanged, and getReference copies them into a JNDI Reference under this
 * class's name.
 */
package velvinex.jdbc.csv;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Logger;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

import velvinex.jdbc.common.h2.BaseDataSource;

/**
 * A DataSource for CSV folders: setPath gives the folder, the other setters the connection
 * properties.
 */
public class CsvDataSource extends BaseDataSource {

    public CsvDataSource() {
        super(new CsvDriver2());
    }

    @Override
    public Connection getConnection() throws SQLException {
        // A url property, if set, is used as it is; without one the driver's bare prefix is the
        // URL.
        return driver.connect(properties.getProperty("url", driver.getURLPrefix()), properties);
    }

    @Override
    public Reference getReference() throws NamingException {
        Reference reference = new Reference(getClass().getName());
        // stringPropertyNames includes the defaults of the Properties, and each value is stored as
        // a string address.
        for (String name : properties.stringPropertyNames()) {
            reference.add(new StringRefAddr(name, properties.getProperty(name)));
        }
        return reference;
    }

    public Logger getParentLogger() {
        return Logger.getLogger(getClass().getPackage().getName());
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        // Only this object itself is unwrapped; there is no wrapped delegate to hand out.
        if (iface.isInstance(this)) {
            return iface.cast(this);
        }
        throw new SQLException("Not a wrapper for " + iface.getName());
    }

    public boolean isWrapperFor(Class<?> iface) {
        return iface.isInstance(this);
    }
}
