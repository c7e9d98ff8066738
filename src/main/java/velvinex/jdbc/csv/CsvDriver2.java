package velvinex.jdbc.csv;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import velvinex.jdbc.common.h2.CommonDriver2;
import velvinex.jdbc.csv.h2.CsvConnection;
import velvinex.jdbc.csv.h2.CsvTriggerConnection;

/**
 * JDBC driver for StelsCSV
 */
public class CsvDriver2 extends CommonDriver2 {
	public static final String NULL_STRING = null;

	private final static String driverName = "StelsCSV JDBC driver";

	private final static int majorVersion = 6;
	private final static int minorVersion = 0;
	private final static String versionString = "" + majorVersion + "." + minorVersion;
	private final static String urlPrefix = "jdbc:velvinex:csv:";

	public static final String DEFAULT_FILE_EXTENSION = ".txt";
	public static final String triggerClassName = "velvinex.jdbc.common.h2.sql.DefaultH2Trigger";

	
	/*
	 * Registers the driver and prints the trial notice.
	 */
	static {
		try {
			java.sql.DriverManager.registerDriver(new CsvDriver2());
			try {
				System.out.println(driverName + " " + versionString + " (Trial version)");
				System.out.println("Trial limitations: ");
				System.out.println("1) The trial version allows executing of not more than 50 queries at once.");
				System.out.println("2) SELECT queries return the first 1000 records in the result set.");
			} catch (Exception ignore) {}

		} catch (SQLException e) {
			throw new RuntimeException("[StelsCSV JDBC Driver] FATAL ERROR: Could not initialise CSV driver. " + "Message was: " + e.getMessage());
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
		return urlPrefix;
	}

	@Override
	public String getDriverName() {
		return driverName;
	}

	/**
	 * The extension to be used for data source files when they are
	 * specified without an extension
	 *
	 * @return the extension
	 */
	public String getDefaultFileExtension() {
		return DEFAULT_FILE_EXTENSION;
	}

	@Override
	public String getH2TriggerClassName() {
		return triggerClassName;
	}

	@Override
	protected Connection createTriggerConnection(Properties properties) throws SQLException {
		return new CsvTriggerConnection(this, properties);
	}

	@Override
	protected Connection createConnection(Properties properties) throws SQLException {
		return new CsvConnection(this, properties);
	}

	/**
	 * Major version of the CSV driver
	 *
	 * @return the major version number
	 */
	@Override
	public int getMajorVersion() {
		return majorVersion;
	}

	/**
	 * Minor version of the CSV driver
	 *
	 * @return the minor version number
	 */
	@Override
	public int getMinorVersion() {
		return minorVersion;
	}

}
