/*
 * Runs SQL through the CSV driver over text files in a temporary folder, and checks connection
 * options, typed queries on files, table-cache commands, error messages and metadata. Each test
 * works through the inherited conn and stmt. It writes files with write and reads results through
 * query or rows, which join a row's values with "|" and end each row with ";". The fixture tables
 * test (int_col 123, 300, 7) and prices (1→10, 2→20) supply the expected values.
 */
package velvinex.jdbc.csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import org.junit.Test;

public class DriverCoreTest extends CsvTestSupport {

    @Test
    public void connectsWithUrlPairsAndProperties() throws Exception {
        // The separator is set only in the Properties argument, so "a;b" splits into two columns
        // only if these properties are combined with the URL pairs.
        Properties info = new Properties();
        info.setProperty("separator", ";");
        write("semi.txt", "a;b\n1;2\n");
        Connection c = DriverManager.getConnection(url("?nullString=x&commentLine=#!ignoreRows=2"), info);
        assertEquals("1|2;", rows(c.createStatement().executeQuery("select * from semi")));
        c.close();
        // A URL for another driver is refused, while the driver's own form is accepted even with
        // an empty option string.
        assertFalse(new CsvDriver2().acceptsURL("jdbc:h2:mem:x"));
        assertTrue(new CsvDriver2().acceptsURL(url("")));
    }

    @Test
    public void queriesFilesAsTypedTables() throws Exception {
        // A file with another extension and one with a non-ASCII name are each queried by quoting
        // the full file name.
        write("h2_test.bak", "id\n5\n");
        write("тест.txt", "имя\nзначение\n");
        assertEquals("123|abc;", query("select int_col, str_col from test where int_col=123"));
        // Unquoted, quoted upper-case and schema-qualified names, with or without a trailing
        // semicolon, all reach the same file.
        assertEquals(query("select * from test"), query("select * from \"TEST\""));
        assertEquals(query("select * from test"), query("select * from PUBLIC.\"test.txt\";"));
        // The values 300, 123 and 7 are doubled and sorted in descending order, giving 600, 246
        // and 14, so int_col is read as a number.
        assertEquals("600;246;14;", query("select int_col * 2 from test order by int_col desc"));
        // On the row dated 2001-01-02, dec_col is 1.5, and 1.5 + 2.25 = 3.75.
        assertEquals("3.75;", query("select dec_col + 2.25 from test where date_col = '2001-01-02'"));
        assertEquals("5;", query("select * from \"h2_test.bak\""));
        assertEquals("значение;", query("select * from \"тест.txt\""));
        // Only 123 maps to an existing prodid: 123 - 122 = 1, and prodid 1 has price 10.
        assertEquals("1|10;", query("select t.int_col - 122, p.price from test t join prices p on p.prodid = t.int_col - 122"));
        // The sorted values are 7, 123 and 300, so OFFSET 2 with LIMIT 1 keeps 300; the FOR UPDATE
        // suffix is accepted.
        assertEquals("300;", query("select int_col from test order by int_col LIMIT 1 OFFSET 2 FOR UPDATE"));
        assertEquals("7;", query("select TOP 1 int_col from test order by int_col"));
        assertEquals("123|123;", query("select CAST(int_col AS VARCHAR), CONVERT(int_col, VARCHAR) from test where int_col=123"));
        assertEquals("03.02.2001;", query("select FORMATDATETIME(PARSEDATETIME('2001-02-03','yyyy-MM-dd'),'dd.MM.yyyy')"));
        assertEquals("2;", query("select count(*) from SYSTEM_RANGE(1, 2)"));
        stmt.execute("SET @USER = 'Joe'");
        assertEquals("Joe;", query("SELECT @USER"));
        assertTrue(query("EXPLAIN SELECT * FROM test").contains("TEST"));
        stmt.execute("CREATE VIEW big AS SELECT * FROM test WHERE int_col > 100");
        assertEquals("2;", query("select count(*) from big"));
        stmt.execute("DROP VIEW big");
        stmt.execute("CREATE INDEX idx ON test(int_col)");
        assertEquals("abc;", query("select str_col from test where int_col = 123"));
    }

    @Test
    public void preparedQueryRunsTwice() throws Exception {
        // The same prepared statement is bound again. execute returns true for a query, and
        // getResultSet then holds its rows.
        PreparedStatement ps = conn.prepareStatement("select * from prices where prodid = ?");
        ps.setInt(1, 2);
        assertEquals("2|20;", rows(ps.executeQuery()));
        ps.setInt(1, 1);
        assertTrue(ps.execute());
        assertEquals("1|10;", rows(ps.getResultSet()));
    }

    @Test
    public void cacheStatementsReadFilesAgain() throws Exception {
        // The first count caches prices. Rewriting the file with three rows leaves the count at 2
        // until the table is dropped from the cache.
        assertEquals("2;", query("select count(*) from prices"));
        write("prices.txt", "prodid,price\n1,10\n2,20\n3,30\n");
        assertEquals("2;", query("select count(*) from prices"));
        stmt.execute("DROP TABLE prices FROM CACHE");
        assertEquals("3;", query("select count(*) from prices"));
        write("prices.txt", "prodid,price\n1,10\n");
        // RELOAD TABLE rereads one table and RELOAD CACHE rereads all of them; a header-only file
        // gives 0.
        stmt.execute("RELOAD TABLE prices");
        assertEquals("1;", query("select count(*) from prices"));
        write("prices.txt", "prodid,price\n");
        stmt.execute("RELOAD CACHE");
        assertEquals("0;", query("select count(*) from prices"));
        stmt.execute("SHUTDOWN");
        assertTrue(conn.isClosed());
    }

    @Test
    public void errorsSayWhatWentWrong() throws Exception {
        // Parse failures have state 42001 and quote the SQL. A missing file is reported by its
        // file name, and a missing column gives 42S22 with the name in upper case.
        assertSqlError("42001", "Can't parse SQL query 'selectaaaaaaa * from t'", () -> stmt.execute("selectaaaaaaa * from t"));
        assertSqlError("42001", "Can't parse SQL query", () -> conn.prepareStatement("selectaaaaaaa * from t"));
        assertSqlError(null, "nope.txt", () -> stmt.executeQuery("select * from nope"));
        assertSqlError("42S22", "Column \"NOPE\" not found", () -> stmt.executeQuery("select nope from test"));
        assertSqlError(null, "only allowed for a query", () -> stmt.executeQuery("update test set int_col=1"));
        assertSqlError(null, "not allowed for a SELECT query", () -> stmt.executeUpdate("select * from test"));
        // Backtick quoting and the & operator fail at parse time, even when the statement is only
        // prepared.
        assertSqlError("42001", "Can't parse SQL query", () -> stmt.execute("SELECT `str_col` FROM test"));
        assertSqlError("42001", "Can't parse SQL query", () -> conn.prepareStatement("SELECT int_col & 1 FROM test"));
        assertSqlError(null, "only allowed for a query", () -> stmt.executeQuery("RELOAD CACHE"));
        assertSqlError(null, "only allowed for a query", () -> stmt.executeQuery("DROP TABLE test FROM CACHE"));
        // The statement runs once before it is closed, so the getters below have a result that
        // they must refuse.
        Statement closed = conn.createStatement();
        closed.execute("select 1");
        closed.close();
        assertSqlError(null, "closed", () -> closed.executeQuery("select * from test"));
        assertSqlError(null, "closed", () -> closed.getResultSet());
        assertSqlError(null, "closed", () -> closed.getUpdateCount());
        assertSqlError(null, "closed", () -> closed.getMoreResults());
        conn.close();
        assertSqlError(null, "closed", () -> conn.createStatement());
    }

    @Test
    public void onlyCommentsAndSemicolonsAfterTheLastStatement() throws Exception {
        // Comments and extra semicolons after the last statement are ignored. An empty statement
        // between two semicolons is skipped, and the last statement's rows are left on stmt.
        assertTrue(stmt.execute("select 1; -- done"));
        assertTrue(stmt.execute("select 1; /* x */"));
        assertTrue(stmt.execute("select 1;;"));
        stmt.execute("select 1;; select int_col from test where int_col = 7");
        assertEquals("7;", rows(stmt.getResultSet()));
    }

    @Test
    public void metadataListsKeysIndexesAndCreatedNames() throws Exception {
        stmt.execute("CREATE TABLE keyed(id INT PRIMARY KEY, code VARCHAR(5) UNIQUE)");
        stmt.execute("CREATE INDEX idx_name ON test(str_col)");
        stmt.execute("CREATE VIEW v1 AS SELECT * FROM test");
        DatabaseMetaData meta = conn.getMetaData();
        assertTrue(rows(meta.getPrimaryKeys(null, null, "keyed")).contains("|KEYED|ID|"));
        assertTrue(rows(meta.getIndexInfo("", "", "keyed", true, false)).contains("|CODE|"));
        assertTrue(rows(meta.getIndexInfo("", "", "test", false, false)).contains("|IDX_NAME|"));
        // test has four columns, so an empty column pattern gives four rows.
        assertEquals(4, rows(meta.getColumns("", "", "test", "")).split(";").length);
        // The (?s) flag lets the match span rows, and KEYED must come before V1.
        assertTrue(rows(meta.getTables(null, null, "%", null)).matches("(?s).*\\|KEYED\\|.*\\|V1\\|.*"));
        conn.close();
        // A fresh connection still lists KEYED, so a created table outlives the connection that
        // made it.
        conn = DriverManager.getConnection(url(""));
        assertTrue(rows(conn.getMetaData().getTables(null, null, "keyed", null)).contains("|KEYED|"));
    }

    @Test
    public void metadataListsTheFolderFiles() throws Exception {
        write("TEst2.txt", "x\n1\n");
        DatabaseMetaData meta = conn.getMetaData();
        // "TEst%" matches TEST and TEST2 whatever the case. That gives exactly two tables, with
        // TEST first.
        ResultSet tables = meta.getTables("", "", "TEst%", null);
        assertTrue(tables.next());
        assertEquals("TEST", tables.getString("TABLE_NAME"));
        assertTrue(tables.next());
        assertFalse(tables.next());
        assertFalse(meta.getTables(null, null, "%", new String[]{"VIEW"}).next());
        ResultSet columns = meta.getColumns("", "", "test", null);
        assertTrue(columns.next());
        assertEquals("INT_COL", columns.getString("COLUMN_NAME"));
        assertEquals(java.sql.Types.INTEGER, columns.getInt("DATA_TYPE"));
        assertTrue(meta.storesUpperCaseIdentifiers());
    }

    @Test
    public void queriesGiveAtMostThousandRows() throws Exception {
        // There are 1500 data rows. The aggregate counts all of them, but iterating a plain select
        // stops at 1000.
        StringBuilder big = new StringBuilder("id\n");
        for (int i = 0; i < 1500; i++) {
            big.append(i).append('\n');
        }
        write("big.txt", big.toString());
        assertEquals("1500;", query("select count(*) from big"));
        ResultSet rs = stmt.executeQuery("select * from big");
        int count = 0;
        while (rs.next()) {
            count++;
        }
        assertEquals(1000, count);
    }
}
