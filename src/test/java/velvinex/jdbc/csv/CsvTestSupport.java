/*
 * A base class for the CSV driver tests. Before each test it writes a fresh folder with test.txt
 * and prices.txt, opens a connection to it, and closes that connection afterwards unless the test
 * already did. Helpers build URLs, read and write files, flatten results into strings and expect
 * SQL errors. Two static helpers read connection numbers from connection ids to count how many are
 * still open.
 */
package velvinex.jdbc.csv;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import velvinex.jdbc.common.h2.CommonConnection2;

/** A folder of files the test writes, and a connection to it. */
public abstract class CsvTestSupport {
    /**
     * A new temporary folder for each test, deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected Connection conn;
    protected Statement stmt;

    @Before
    public void connect() throws Exception {
        // Loads the driver class so that DriverManager can resolve the URL.
        Class.forName(CsvDriver2.class.getName());
        // The third row of test.txt has an empty str_col.
        write("test.txt", "int_col,str_col,dec_col,date_col\n123,abc,1.5,2001-01-02\n300,def,2.25,2002-03-04\n7,,3,2003-01-01\n");
        write("prices.txt", "prodid,price\n1,10\n2,20\n");
        conn = DriverManager.getConnection(url(""));
        stmt = conn.createStatement();
    }

    @After
    public void close() throws Exception {
        // Tests may close the connection or shut it down themselves, so it is closed here only if
        // still open.
        if (!conn.isClosed()) {
            conn.close();
        }
    }

    protected String url(String options) {
        // Options are appended unchanged, so they must start with "?" or be empty.
        return "jdbc:velvinex:csv:" + folder.getRoot().getPath() + options;
    }

    protected void write(String name, String content) throws Exception {
        Files.write(new File(folder.getRoot(), name).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    protected String read(String name) throws Exception {
        // Platform line separators become "\n", so expected file contents can be written one way
        // for every platform.
        return new String(Files.readAllBytes(new File(folder.getRoot(), name).toPath()), StandardCharsets.UTF_8)
                .replace(System.lineSeparator(), "\n");
    }

    /** The rows of a query, each as its values joined by "|", the rows by ";". */
    protected String query(String sql) throws SQLException {
        return rows(stmt.executeQuery(sql));
    }

    /**
     * Example: prices gives "1|10;2|20;". A SQL NULL appears as "null". The result set is closed
     * afterwards.
     */
    protected static String rows(ResultSet rs) throws SQLException {
        StringBuilder sb = new StringBuilder();
        int count = rs.getMetaData().getColumnCount();
        while (rs.next()) {
            for (int i = 1; i <= count; i++) {
                sb.append(i == 1 ? "" : "|").append(rs.getString(i));
            }
            sb.append(';');
        }
        rs.close();
        return sb.toString();
    }

    /**
     * Passes only if call throws an SQLException whose message contains messagePart and whose
     * state matches sqlState, unless sqlState is null.
     */
    protected static void assertSqlError(String sqlState, String messagePart, ThrowingRunnable call) {
        try {
            call.run();
            // An AssertionError is not an SQLException, so the catch below never swallows it.
            throw new AssertionError("no SQLException");
        } catch (SQLException e) {
            if (sqlState != null) {
                assertEquals(e.getMessage(), sqlState, e.getSQLState());
            }
            if (!e.getMessage().contains(messagePart)) {
                throw new AssertionError("message without '" + messagePart + "': " + e.getMessage());
            }
        }
    }

    /** The number of a connection opened and closed now: connections are numbered as they open. */
    public static int newConnectionNumber() throws Exception {
        Class.forName(CsvDriver2.class.getName());
        // "." is the working directory; only the new connection's id is needed.
        Connection c = DriverManager.getConnection("jdbc:velvinex:csv:.");
        c.close();
        // The id is "VELVINEX" followed by the number, so "VELVINEX12" gives 12.
        return Integer.parseInt(((CommonConnection2) c).getId().substring("VELVINEX".length()));
    }

    /** How many of the connections opened after the one numbered first are still open. */
    public static int openSince(int first) throws Exception {
        int open = 0;
        // A new number taken now bounds the range; with first 10 and last 14, ids 11 to 13 are
        // checked, and forId returns null for closed ones.
        for (int n = first + 1, last = newConnectionNumber(); n < last; n++) {
            open += CommonConnection2.forId("VELVINEX" + n) == null ? 0 : 1;
        }
        return open;
    }

    /**
     * Lets assertSqlError take a lambda or anonymous class that throws SQLException.
     */
    protected interface ThrowingRunnable {
        void run() throws SQLException;
    }
}
