/*
 * Runs the ConcurrencyTests suite through the JUnit 3 text runner, then checks what the suite left
 * in the files. A second test calls the suite's helpers directly against a scratch folder,
 * counting calls through the bump SQL function. It also checks, through connection numbers, that
 * every connection the helpers opened was closed again, including on the paths where they fail.
 */
package Test.concurr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static velvinex.jdbc.csv.CsvTestSupport.newConnectionNumber;
import static velvinex.jdbc.csv.CsvTestSupport.openSince;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import junit.framework.AssertionFailedError;
import junit.framework.TestResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The concurrency program's suite, run in testdata/ as the README runs it. */
public class ConcurrencyProgramTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Static and never reset, so the count of 50 holds only if nothing else calls bump.
     */
    static int calls;

    /** An SQL function that counts its calls. */
    public static int bump() {
        return ++calls;
    }

    @Test
    public void suitePassesAndEveryInsertedCsvRowIsInItsFile() throws Exception {
        // The runner prints its report to standard output; the assertion message gives the failure
        // and error counts.
        TestResult result = junit.textui.TestRunner.run(ConcurrencyTests.suite());
        assertTrue(result.failureCount() + " failures, " + result.errorCount() + " errors", result.wasSuccessful());

        // The path is relative, so the working directory decides which files are opened.
        Connection c = DriverManager.getConnection("jdbc:velvinex:csv:csvfiles/concurr?locale=en_EN");
        try {
            // Tables h2_test0 through h2_test4 are each checked on their own.
            for (int n = 0; n < 5; n++) {
                ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*), MIN(dec_col), MAX(ts_col) FROM h2_test" + n
                        + " WHERE int_col = 120 AND str_col = 'string new'");
                rs.next();
                // Each table must hold exactly 50 rows with these column values.
                assertEquals(50, rs.getInt(1));
                assertEquals("1234567890.12", rs.getBigDecimal(2).toPlainString());
                assertEquals("2012-12-01 21:35:00.0", rs.getTimestamp(3).toString());
            }
        } finally {
            c.close();
        }
    }

    @Test
    public void helpersRunTheQueryGivenAndCloseTheirConnection() throws Exception {
        // A single-column file t with header "a" and one row, 1.
        Files.write(new File(folder.getRoot(), "t.txt").toPath(), "a\n1\n".getBytes("UTF-8"));
        // The function:bump property maps the SQL name bump to the static method above.
        String url = "jdbc:velvinex:csv:" + folder.getRoot() + "?function:bump=" + getClass().getName() + ".bump";
        ConcurrencyTests tests = new ConcurrencyTests();
        // Taken before any helper runs, so openSince counts only the helpers' connections.
        int first = newConnectionNumber();

        tests.testMultipleReadSameTable(url, "SELECT bump() FROM t");
        // With t holding one row, 50 calls means the helper ran the query 50 times in total.
        assertEquals(50, calls);
        tests.testMultipleWritingTables(url, new String[] {"INSERT INTO t VALUES(2)"}, 1);
        // The folder has no tables of these queries, so the helpers fail.
        try {
            tests.testConcurrentReloadingCache(url);
            fail();
        } catch (AssertionFailedError expected) {
        }
        try {
            tests.testMultipleReadingTables(url, new String[] {"SELECT * FROM missing"}, 1, false);
            fail();
        } catch (AssertionFailedError expected) {
        }
        // Zero means every connection the helpers opened was closed again, including on the
        // failing paths.
        assertEquals(0, openSince(first));
    }
}
