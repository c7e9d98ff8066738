/*
 * Registers itself with DriverManager when loaded; on opening a database, stores path as schema
 * and its parent folder as path before connecting.
 */
package velvinex.jdbc.xml;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import velvinex.jdbc.standin.StandInDriver;

/**
 * STAND-IN, not the real XML driver of this family: a small working replacement, so that the
 * concurrency program (Test.concurr.ConcurrencyTests) can run. URL:
 * jdbc:velvinex:xml:schemaFile?readAPI=SAX|NUX; the schema file names the tables, their XML files
 * and the XPaths of their rows and columns (see XMLConnection).
 */
public class XMLDriver2 extends StandInDriver {
    static {
        try {
            java.sql.DriverManager.registerDriver(new XMLDriver2());
        } catch (SQLException e) {
            throw new RuntimeException("Could not register the XML driver: " + e.getMessage());
        }
    }

    @Override
    public String getURLPrefix() {
        return "jdbc:velvinex:xml:";
    }

    @Override
    public String getDriverName() {
        return "XML JDBC driver (stand-in)";
    }

    @Override
    public String getDefaultFileExtension() {
        return ".xml";
    }

    @Override
    protected Connection connect(Properties properties, boolean openDatabase) throws SQLException {
        // The files the schema names lie beside it; a trigger connection has these properties already.
        if (openDatabase) {
            java.io.File schema = new java.io.File(properties.getProperty("path"));
            properties.setProperty("schema", schema.getPath());
            properties.setProperty("path", schema.getAbsoluteFile().getParent());
        }
        return new XMLConnection(this, properties, openDatabase);
    }
}
