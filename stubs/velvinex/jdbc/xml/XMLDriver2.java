package velvinex.jdbc.xml;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import velvinex.jdbc.common.h2.CommonDriver2;

/**
 * STAND-IN, not the real XML driver of this family: a small working replacement, so that the
 * concurrency program (Test.concurr.ConcurrencyTests) can run. URL:
 * jdbc:velvinex:xml:schemaFile?readAPI=SAX|NUX; the schema file names the tables, their XML files
 * and the XPaths of their rows and columns (see XMLConnection).
 */
public class XMLDriver2 extends CommonDriver2 {
    static {
        try {
            java.sql.DriverManager.registerDriver(new XMLDriver2());
        } catch (SQLException e) {
            throw new RuntimeException("Could not register the XML driver: " + e.getMessage());
        }
    }

    @Override
    public boolean supportsInsertOnRecord() {
        return true;
    }

    @Override
    public boolean supportsUpdateOnRecord() {
        return false;
    }

    @Override
    public boolean supportsDeleteOnRecord() {
        return false;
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
    public String getH2TriggerClassName() {
        return "velvinex.jdbc.common.h2.sql.DefaultH2Trigger";
    }

    @Override
    protected Connection createTriggerConnection(Properties properties) throws SQLException {
        return new XMLConnection(this, properties, false);
    }

    @Override
    protected Connection createConnection(Properties properties) throws SQLException {
        // The files the schema names lie beside it.
        java.io.File schema = new java.io.File(properties.getProperty("path"));
        properties.setProperty("schema", schema.getPath());
        properties.setProperty("path", schema.getAbsoluteFile().getParent());
        return new XMLConnection(this, properties, true);
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }
}
