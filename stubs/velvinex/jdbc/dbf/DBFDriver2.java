/*
 * Registers with DriverManager on class load, names the jdbc:velvinex:dbf: prefix and .dbf
 * extension, and connects through DBFConnection.
 */
package velvinex.jdbc.dbf;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import velvinex.jdbc.standin.StandInDriver;

/**
 * STAND-IN, not the real DBF driver of this family: a small working replacement, so that the
 * concurrency program (Test.concurr.ConcurrencyTests) can run. URL: jdbc:velvinex:dbf:folder; each
 * .dbf file of the folder is a table (dBase III with a .dbt memo file, or Visual FoxPro with a
 * .fpt memo file).
 */
public class DBFDriver2 extends StandInDriver {
    static {
        try {
            java.sql.DriverManager.registerDriver(new DBFDriver2());
        } catch (SQLException e) {
            throw new RuntimeException("Could not register the DBF driver: " + e.getMessage());
        }
    }

    @Override
    public String getURLPrefix() {
        return "jdbc:velvinex:dbf:";
    }

    @Override
    public String getDriverName() {
        return "DBF JDBC driver (stand-in)";
    }

    @Override
    public String getDefaultFileExtension() {
        return ".dbf";
    }

    @Override
    protected Connection connect(Properties properties, boolean openDatabase) throws SQLException {
        return new DBFConnection(this, properties, openDatabase);
    }
}
