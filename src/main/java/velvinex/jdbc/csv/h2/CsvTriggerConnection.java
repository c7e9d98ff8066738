/*
 * Subclasses CsvConnection only to pass false as its third constructor argument, along with the
 * driver and properties the caller supplies.
 */
package velvinex.jdbc.csv.h2;

import java.sql.SQLException;
import java.util.Properties;

import velvinex.jdbc.common.h2.CommonDriver2;

/**
 * The connection through which the H2 triggers of a CSV connection's tables write records to the
 * files. It has no database of its own.
 */
public class CsvTriggerConnection extends CsvConnection {

    public CsvTriggerConnection(CommonDriver2 driver, Properties properties) throws SQLException {
        super(driver, properties, false);
    }
}
