/*
 * Checks how URL properties and data-source settings change a connection's behaviour: sharing, a
 * kept database, file watching, property files, disk swapping, caching, file locks and SQL
 * functions. Each test starts from the base class's folder, which holds test.txt with three rows
 * and prices.txt with two, and from its open connection.
 */
package velvinex.jdbc.csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class ConnectionModesTest extends CsvTestSupport {

    @Test
    public void singletonConnectionIsShared() throws Exception {
        // All getConnection calls with this exact URL are expected to return one shared instance.
        final String url = url("?singletonConnection=true");
        Connection first = DriverManager.getConnection(url);
        final AtomicReference<Connection> other = new AtomicReference<Connection>();
        // The second connection is fetched on another thread, to show the sharing is not per
        // thread.
        Thread thread = new Thread() {
            public void run() {
                try {
                    other.set(DriverManager.getConnection(url));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        thread.start();
        thread.join();
        assertSame(first, other.get());
        // Adding marker=2 changes the URL, and that yields a different connection.
        assertNotSame(first, DriverManager.getConnection(url("?singletonConnection=true&marker=2")));
        // Closing one holder does not end the shared connection: the other can still query the
        // three rows of test.txt.
        first.close();
        assertEquals("3;", rows(other.get().createStatement().executeQuery("select count(*) from test")));
        // SHUTDOWN really closes it, and the next getConnection builds a new one.
        first.createStatement().execute("SHUTDOWN");
        assertTrue(first.isClosed());
        assertNotSame(first, DriverManager.getConnection(url));
        // Two separate data sources with the same path and property also share one connection.
        CsvDataSource[] sources = {new CsvDataSource(), new CsvDataSource()};
        for (CsvDataSource source : sources) {
            source.setPath(folder.getRoot().getPath());
            source.getProperties().setProperty("singletonConnection", "true");
        }
        assertSame(sources[0].getConnection(), sources[1].getConnection());
        // Shut down so the shared connection does not outlive this test.
        sources[0].getConnection().createStatement().execute("SHUTDOWN");
    }

    @Test
    public void dbPathKeepsTheDatabase() throws Exception {
        // The database kept by dbPath is expected on disk as db + ".h2.db" after close.
        String db = new File(folder.getRoot(), "db/cache").getPath();
        Connection c = DriverManager.getConnection(url("?dbPath=" + db));
        c.createStatement().execute("INSERT INTO prices VALUES(3, 30)");
        c.close();
        assertTrue(new File(db + ".h2.db").exists());
        // prices.txt is overwritten with a single row 9, yet the reopened connection reads rows 1,
        // 2 and 3 from the kept database.
        write("prices.txt", "prodid,price\n9,90\n");
        c = DriverManager.getConnection(url("?dbPath=" + db));
        assertEquals("1|10;2|20;3|30;", rows(c.createStatement().executeQuery("select * from prices")));
        // The delete rewrites prices.txt from the database contents, so the 9,90 line is gone and
        // rows 1 and 2 remain.
        c.createStatement().execute("DELETE FROM prices WHERE prodid = 3");
        assertEquals("prodid,price\n1,10\n2,20\n", read("prices.txt"));
        c.close();
    }

    @Test
    public void watchedFilesAreReadAgainWhenChanged() throws Exception {
        // With checkPeriod=0 the file is checked on every query, so the rewrite below shows up at
        // once.
        Connection c = DriverManager.getConnection(url("?watchFileModifications=true&checkPeriod=0"));
        assertEquals("2;", rows(c.createStatement().executeQuery("select count(*) from prices")));
        write("prices.txt", "prodid,price\n1,10\n2,20\n3,30\n");
        assertEquals("3;", rows(c.createStatement().executeQuery("select count(*) from prices")));
        // The insert counts together with the three rows reread from the file, giving four.
        c.createStatement().execute("INSERT INTO prices VALUES(4, 40)");
        assertEquals("4;", rows(c.createStatement().executeQuery("select count(*) from prices")));
        c.close();
    }

    @Test
    public void propertiesFileAddsProperties() throws Exception {
        // The separator comes only from the properties file; with it, "a;b" parses into two
        // columns.
        write("semi.txt", "a;b\n1;2\n");
        write("config.properties", "separator=;\n");
        Connection c = DriverManager.getConnection(url("?propertiesFile=" + new File(folder.getRoot(), "config.properties")));
        assertEquals("1|2;", rows(c.createStatement().executeQuery("select * from semi")));
        c.close();
    }

    @Test
    public void dataSourceWithoutCachingAndOnDisk() throws Exception {
        File temp = folder.newFolder("swap");
        CsvDataSource source = new CsvDataSource();
        source.setPath(folder.getRoot().getPath());
        // With dbInMemory off, the database is swapped to files under tempPath while the
        // connection is open.
        source.setDbInMemory(false);
        source.setTempPath(temp.getPath());
        source.getProperties().setProperty("caching", "false");
        StringWriter log = new StringWriter();
        source.setLogWriter(new PrintWriter(log));
        // The log writer set on the data source is handed to its driver.
        assertSame(source.getLogWriter(), source.driver.getLogWriter());
        assertEquals(source.getPath(), source.getReference().get("path").getContent());
        Connection c = source.getConnection();
        assertEquals("2;", rows(c.createStatement().executeQuery("select count(*) from prices")));
        // The swap folder fills while the connection is open and is empty again after close.
        assertTrue(temp.list().length > 0);
        // With caching off, the shortened file is read again by the next query.
        write("prices.txt", "prodid,price\n1,10\n");
        assertEquals("1;", rows(c.createStatement().executeQuery("select count(*) from prices")));
        c.close();
        assertEquals(0, temp.list().length);
    }

    @Test
    public void withoutCachingEachStatementReadsItsFiles() throws Exception {
        Connection c = DriverManager.getConnection(url("?caching=false"));
        // Preparing a statement and, below, reading the metadata do not stop later queries from
        // reading the file again.
        c.prepareStatement("select * from prices").close();
        write("prices.txt", "prodid,price\n1,10\n2,20\n3,30\n");
        assertEquals("3;", rows(c.createStatement().executeQuery("select count(*) from prices")));
        c.getMetaData();
        write("prices.txt", "prodid,price\n1,10\n");
        assertEquals("1;", rows(c.createStatement().executeQuery("select count(*) from prices")));
        // With autocommit off, the update is visible inside the connection at once but reaches
        // prices.txt only on commit.
        c.setAutoCommit(false);
        c.createStatement().execute("UPDATE prices SET price = 0 WHERE prodid = 1");
        assertEquals("1|0;", rows(c.createStatement().executeQuery("select * from prices")));
        c.commit();
        assertEquals("prodid,price\n1,0\n", read("prices.txt"));
        c.close();
    }

    @Test
    public void lockedFilesStillWork() throws Exception {
        // With lockFiles on, insert, update and delete still rewrite the file, keeping row order 1
        // then 3.
        Connection c = DriverManager.getConnection(url("?lockFiles=true"));
        c.createStatement().execute("INSERT INTO prices VALUES(3, 30)");
        c.createStatement().execute("UPDATE prices SET price = 0 WHERE prodid = 1");
        c.createStatement().execute("DELETE FROM prices WHERE prodid = 2");
        assertEquals("1|0;3|30;", rows(c.createStatement().executeQuery("select * from prices")));
        assertEquals("prodid,price\n1,0\n3,30\n", read("prices.txt"));
        c.close();
    }

    @Test
    public void functionsWorkInSql() throws Exception {
        // matches returns 1 on a match; 'a.*' matches only abc, since row 7's str_col is empty.
        assertEquals("abc;", query("select str_col from test where matches(str_col, 'a.*') = 1"));
        assertEquals("123|123.0;", query("select to_string(int_col), to_double(int_col) from test where int_col = 123"));
        Properties info = new Properties();
        // function:twice maps the SQL name to a public static method, given by its full class and
        // method name.
        info.setProperty("function:twice", "velvinex.jdbc.csv.ConnectionModesTest.twice");
        Connection c = DriverManager.getConnection(url(""), info);
        assertEquals("246;", rows(c.createStatement().executeQuery("select twice(int_col) from test where int_col = 123")));
        c.close();
        // The base class's connection stays open after the extra connection closes.
        assertFalse(conn.isClosed());
    }

    /**
     * Called from SQL through the function:twice mapping above; twice(123) gives 246.
     */
    public static int twice(int value) {
        return 2 * value;
    }
}
