package velvinex.jdbc.mdb;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import velvinex.jdbc.common.h2.CommonDriver2;

/**
 * STAND-IN, not the real MDB driver of this family: a small working replacement, so that the
 * concurrency program (Test.concurr.ConcurrencyTests) can run. URL: jdbc:velvinex:mdb:file.mdb;
 * each table of the Access file is a table, read and written through Jackcess.
 */
public class MDBDriver2 extends CommonDriver2 {
    static {
        try {
            java.sql.DriverManager.registerDriver(new MDBDriver2());
        } catch (SQLException e) {
            throw new RuntimeException("Could not register the MDB driver: " + e.getMessage());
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
        return "jdbc:velvinex:mdb:";
    }

    @Override
    public String getDriverName() {
        return "MDB JDBC driver (stand-in)";
    }

    @Override
    public String getDefaultFileExtension() {
        return ".mdb";
    }

    @Override
    public String getH2TriggerClassName() {
        return "velvinex.jdbc.common.h2.sql.DefaultH2Trigger";
    }

    @Override
    protected Connection createTriggerConnection(Properties properties) throws SQLException {
        return new MDBConnection(this, properties, false);
    }

    @Override
    protected Connection createConnection(Properties properties) throws SQLException {
        return new MDBConnection(this, properties, true);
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
