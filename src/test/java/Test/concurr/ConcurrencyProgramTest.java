package Test.concurr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import junit.framework.TestResult;

import org.junit.Test;

/** The concurrency program's suite, run in testdata/ as the README runs it. */
public class ConcurrencyProgramTest {

    @Test
    public void suitePassesAndEveryInsertedCsvRowIsInItsFile() throws Exception {
        TestResult result = junit.textui.TestRunner.run(ConcurrencyTests.suite());
        assertTrue(result.failureCount() + " failures, " + result.errorCount() + " errors", result.wasSuccessful());

        Connection c = DriverManager.getConnection("jdbc:velvinex:csv:csvfiles/concurr?locale=en_EN");
        try {
            for (int n = 0; n < 5; n++) {
                ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*), MIN(dec_col), MAX(ts_col) FROM h2_test" + n
                        + " WHERE int_col = 120 AND str_col = 'string new'");
                rs.next();
                assertEquals(50, rs.getInt(1));
                assertEquals("1234567890.12", rs.getBigDecimal(2).toPlainString());
                assertEquals("2012-12-01 21:35:00.0", rs.getTimestamp(3).toString());
            }
        } finally {
            c.close();
        }
    }
}
