/*
 * Registers with DriverManager on class load, names the jdbc:velvinex:mdb: prefix and .mdb
 * extension, and connects through MDBConnection.
 */
package velvinex.jdbc.mdb;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import velvinex.jdbc.standin.StandInDriver;

/**
 * STAND-IN, not the real MDB driver of this family: a small working replacement, so that the
 * concurrency program (Test.concurr.ConcurrencyTests) can run. URL: jdbc:velvinex:mdb:file.mdb;
 * each table of the Access file is a table, read and written through Jackcess.
 */
public class MDBDriver2 extends StandInDriver {
    static {
        try {
            java.sql.DriverManager.registerDriver(new MDBDriver2());
        } catch (SQLException e) {
            throw new RuntimeException("Could not register the MDB driver: " + e.getMessage());
        }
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
    protected Connection connect(Properties properties, boolean openDatabase) throws SQLException {
        return new MDBConnection(this, properties, openDatabase);
    }
}
