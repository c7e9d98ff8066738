/*
 * Checks that INSERT, UPDATE, DELETE, CREATE and DROP change the CSV files, and that the cache and
 * the file agree afterwards. It also covers how transactions, batch limits, updatable result sets,
 * shared-connection threads and failing statements affect what is written. Most tests compare the
 * whole file text, then drop the table from the cache and query again so the values come from the
 * file.
 */
package velvinex.jdbc.csv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class WritingTest extends CsvTestSupport {
    /**
     * The exact text of the fixture test.txt; expected file images are built from it.
     */
    private static final String TEST = "int_col,str_col,dec_col,date_col\n123,abc,1.5,2001-01-02\n300,def,2.25,2002-03-04\n7,,3,2003-01-01\n";

    @Test
    public void insertsReachTheFileAtOnce() throws Exception {
        // Each insert is in the file as soon as it returns. The comma value is quoted, omitted
        // columns become empty fields, and INSERT ... SELECT puts price 10 into dec_col, giving
        // 1,,10,.
        stmt.execute("INSERT INTO test VALUES(1, 'x,y', 0.5, '2010-10-10')");
        stmt.execute("INSERT INTO test(int_col, str_col) VALUES(2, 'two')");
        stmt.execute("INSERT INTO test(int_col, dec_col) SELECT prodid, price FROM prices WHERE prodid = 1");
        assertEquals(TEST + "1,\"x,y\",0.5,2010-10-10\n2,two,,\n1,,10,\n", read("test.txt"));
        // A file with CRLF line ends gets its appended row with CRLF as well.
        write("crlf.txt", "id,name\r\n1,a\r\n");
        stmt.execute("INSERT INTO crlf VALUES(2, 'b')");
        assertEquals("id,name\r\n1,a\r\n2,b\r\n", new String(java.nio.file.Files.readAllBytes(new File(folder.getRoot(), "crlf.txt").toPath())));
    }

    @Test
    public void largeAndBinaryValuesAreWrittenAsTheyReadBack() throws Exception {
        // Binary values are written as lowercase hex, two digits per byte: 1, 2, 255 give 0102ff
        // and 10 gives 0a. CLOB and reader text is written plainly.
        stmt.execute("CREATE TABLE lob(id INT, t CLOB, b VARBINARY)");
        PreparedStatement ps = conn.prepareStatement("INSERT INTO lob VALUES(?, ?, ?)");
        ps.setInt(1, 1);
        ps.setClob(2, new java.io.StringReader("lob text"));
        ps.setBytes(3, new byte[]{1, 2, (byte) 255});
        ps.executeUpdate();
        ps.setInt(1, 2);
        ps.setCharacterStream(2, new java.io.StringReader("two"));
        ps.setBlob(3, new java.io.ByteArrayInputStream(new byte[]{10}));
        ps.executeUpdate();
        assertEquals("ID,T,B\n1,lob text,0102ff\n2,two,0a\n", read("lob.txt"));
        stmt.execute("UPDATE lob SET id = id + 10");
        stmt.execute("DROP TABLE lob FROM CACHE");
        assertEquals("11|lob text|0102ff;12|two|0a;", query("select * from lob"));
    }

    @Test
    public void updatesAndDeletesRewriteTheFile() throws Exception {
        stmt.execute("UPDATE test SET str_col = 'new' WHERE int_col = 300");
        assertEquals("int_col,str_col,dec_col,date_col\n123,abc,1.5,2001-01-02\n300,new,2.25,2002-03-04\n7,,3,2003-01-01\n", read("test.txt"));
        stmt.execute("DELETE FROM test WHERE int_col = 123");
        // DELETE without FROM is accepted.
        stmt.execute("DELETE test WHERE int_col = 7");
        assertEquals("int_col,str_col,dec_col,date_col\n300,new,2.25,2002-03-04\n", read("test.txt"));
        // The cached result must equal a fresh read of the rewritten file.
        String cached = query("select * from test");
        stmt.execute("DROP TABLE test FROM CACHE");
        assertEquals(cached, query("select * from test"));
        stmt.execute("DELETE FROM test");
        assertEquals("int_col,str_col,dec_col,date_col\n", read("test.txt"));
    }

    @Test
    public void createAndDropTableMakeAndRemoveTheFile() throws Exception {
        // The quoted name keeps its case and space, unquoted names are upper-cased in the header,
        // and the file is named as the table was written.
        stmt.execute("CREATE TABLE new_table(\"int col\" INT(7), str_col VARCHAR(20), bool_col BOOLEAN, num_col DECIMAL(15,2))");
        assertEquals("int col,STR_COL,BOOL_COL,NUM_COL\n", read("new_table.txt"));
        stmt.execute("INSERT INTO NEW_table VALUES(1, 'a', true, 1.5)");
        stmt.execute("INSERT INTO NEW_TABLE(\"int col\") VALUES(2)");
        // DECIMAL(15,2) writes 1.5 as 1.50.
        assertEquals("int col,STR_COL,BOOL_COL,NUM_COL\n1,a,true,1.50\n2,,,\n", read("new_table.txt"));
        stmt.execute("DROP TABLE new_table");
        assertFalse(new File(folder.getRoot(), "new_table.txt").exists());
        // A table named like a URL option is an ordinary table whose file keeps its mixed-case
        // name.
        stmt.execute("CREATE TABLE nullStringToWrite(int_col INT, str_col VARCHAR2)");
        assertTrue(new File(folder.getRoot(), "nullStringToWrite.txt").exists());
        conn.close();
        conn = java.sql.DriverManager.getConnection(url(""));
        // On a new connection, creating a table whose file already exists fails with 42S01 and
        // leaves the file untouched.
        assertSqlError("42S01", "already exists", () -> conn.createStatement().execute("CREATE TABLE prices(id INT, other VARCHAR(5))"));
        assertEquals("prodid,price\n1,10\n2,20\n", read("prices.txt"));
    }

    @Test
    public void transactionsReachFilesOnlyAtCommit() throws Exception {
        // With auto-commit off, the file stays unchanged until commit. The commit then keeps rows
        // in place and appends the insert at the end.
        conn.setAutoCommit(false);
        stmt.execute("INSERT INTO test(int_col) VALUES(1)");
        stmt.execute("UPDATE test SET str_col = 'u' WHERE int_col = 7");
        stmt.execute("DELETE FROM test WHERE int_col = 300");
        assertEquals(TEST, read("test.txt"));
        conn.commit();
        assertEquals("int_col,str_col,dec_col,date_col\n123,abc,1.5,2001-01-02\n7,u,3,2003-01-01\n1,,,\n", read("test.txt"));
        String committed = query("select * from test");
        stmt.execute("DELETE FROM test");
        stmt.execute("INSERT INTO test(int_col) VALUES(2)");
        // Cache commands are refused while this table has uncommitted changes.
        assertSqlError(null, "waiting for commit", () -> stmt.execute("DROP TABLE test FROM CACHE"));
        assertSqlError(null, "waiting for commit", () -> stmt.execute("RELOAD TABLE test"));
        conn.rollback();
        stmt.execute("INSERT INTO prices VALUES(50, 1)");
        stmt.execute("CREATE TABLE ddl(id INT)");
        conn.rollback();
        // The prices insert issued before CREATE TABLE is in the file despite the rollback, while
        // test returns to its committed state.
        assertEquals("prodid,price\n1,10\n2,20\n50,1\n", read("prices.txt"));
        assertEquals(committed, query("select * from test"));
        assertEquals("int_col,str_col,dec_col,date_col\n123,abc,1.5,2001-01-02\n7,u,3,2003-01-01\n1,,,\n", read("test.txt"));
    }

    @Test
    public void batchesRunUpToFiftyStatements() throws Exception {
        for (int i = 0; i < 50; i++) {
            stmt.addBatch("INSERT INTO prices VALUES(" + (10 + i) + ", 1)");
        }
        // Fifty statements run. A batch of 51 is refused whole, so the count stays at 2 + 50 = 52.
        assertEquals(50, stmt.executeBatch().length);
        for (int i = 0; i < 51; i++) {
            stmt.addBatch("INSERT INTO prices VALUES(0, 0)");
        }
        assertSqlError(null, "not more than 50", () -> stmt.executeBatch());
        assertEquals("52;", query("select count(*) from prices"));
        StringBuilder many = new StringBuilder();
        for (int i = 0; i < 51; i++) {
            many.append("INSERT INTO prices VALUES(0, 0);");
        }
        assertSqlError(null, "not more than 50", () -> stmt.execute(many.toString()));
        for (int i = 0; i < 10; i++) {
            // Ten entries of ten statements each make 100, so the limit counts the statements
            // inside entries, not the entries.
            stmt.addBatch(many.substring(0, 10 * "INSERT INTO prices VALUES(0, 0);".length()));
        }
        assertSqlError(null, "not more than 50", () -> stmt.executeBatch());
        PreparedStatement rows = conn.prepareStatement("INSERT INTO prices VALUES(0, 0)");
        for (int i = 0; i < 51; i++) {
            rows.addBatch();
        }
        assertSqlError(null, "not more than 50", () -> rows.executeBatch());
        assertEquals("52;", query("select count(*) from prices"));
        // The file has 53 lines: the header plus 52 rows, none from the refused batches.
        assertEquals(53, read("prices.txt").split("\n").length);
        stmt.execute("DELETE FROM prices WHERE prodid >= 0");
        stmt.execute("INSERT INTO prices VALUES(1, 1); INSERT INTO prices VALUES(2, 2)");
        assertEquals("prodid,price\n1,1\n2,2\n", read("prices.txt"));

        stmt.execute("CREATE TABLE types(i INT, s VARCHAR(10), f REAL, d DATE, t TIME, ts TIMESTAMP, i2 INT, l BIGINT, db DOUBLE, dc DECIMAL(10,2))");
        PreparedStatement ps = conn.prepareStatement("INSERT INTO types VALUES(?,?,?,?,?,?,?,?,?,?)");
        ps.setInt(1, 1);
        ps.setNString(2, "s");
        ps.setFloat(3, 1.5f);
        ps.setDate(4, java.sql.Date.valueOf("2001-02-03"));
        ps.setTime(5, java.sql.Time.valueOf("10:11:12"));
        ps.setTimestamp(6, java.sql.Timestamp.valueOf("2001-02-03 10:11:12"));
        // Binding a null INTEGER writes an empty field, and the all-null second row writes nine
        // commas.
        ps.setNull(7, Types.INTEGER);
        ps.setLong(8, 123456789012L);
        ps.setDouble(9, 2.5);
        ps.setBigDecimal(10, new java.math.BigDecimal("3.25"));
        ps.addBatch();
        ps.clearParameters();
        for (int i = 1; i <= 10; i++) {
            ps.setNull(i, Types.VARCHAR);
        }
        ps.addBatch();
        assertArrayEquals(new int[]{1, 1}, ps.executeBatch());
        ps.setInt(1, 3);
        ps.addBatch();
        // Each batch entry reports one row. The third entry binds only the first parameter and
        // writes 3 with nine empty fields.
        assertArrayEquals(new int[]{1}, ps.executeBatch());
        assertEquals("I,S,F,D,T,TS,I2,L,DB,DC\n1,s,1.5,2001-02-03,10:11:12,2001-02-03 10:11:12,,123456789012,2.5,3.25\n,,,,,,,,,\n3,,,,,,,,,\n",
                read("types.txt"));
    }

    @Test
    public void updatableResultSetWritesTheFile() throws Exception {
        stmt.execute("CREATE TABLE keyed(id INT PRIMARY KEY, name VARCHAR(10))");
        stmt.execute("INSERT INTO keyed VALUES(1, 'a'); INSERT INTO keyed VALUES(2, 'b')");
        // The change to row 1, the inserted id 3 and the deleted row at position 2 (id 2) all
        // reach the file.
        Statement us = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
        ResultSet rs = us.executeQuery("SELECT * FROM keyed ORDER BY id");
        rs.next();
        rs.updateString("NAME", "changed");
        rs.updateRow();
        rs.moveToInsertRow();
        rs.updateInt(1, 3);
        rs.updateString(2, "c");
        rs.insertRow();
        rs.moveToCurrentRow();
        rs.absolute(2);
        rs.deleteRow();
        assertEquals("ID,NAME\n1,changed\n3,c\n", read("keyed.txt"));
    }

    @Test
    public void threadsShareOneConnection() throws Exception {
        write("concurr.txt", "thread,rowindex\n");
        List<Thread> threads = new ArrayList<Thread>();
        final List<Exception> errors = new ArrayList<Exception>();
        // Ten threads share conn, each with its own statement. Eight insert 20 rows each, one
        // renames t0's rows and one keeps reloading; exceptions are collected under a lock on the
        // list.
        for (int t = 0; t < 10; t++) {
            final String name = "t" + t;
            // Only the insert text contains %d, so String.format leaves the other two statements
            // unchanged.
            final String sql = t < 8 ? "INSERT INTO concurr(thread, rowindex) VALUES('" + name + "', %d)"
                    : t == 8 ? "UPDATE concurr SET thread = 'updated' WHERE thread = 't0'" : "RELOAD TABLE concurr";
            threads.add(new Thread() {
                public void run() {
                    try {
                        Statement own = conn.createStatement();
                        for (int i = 0; i < 20; i++) {
                            own.execute(String.format(sql, i));
                            rows(own.executeQuery("select count(*) from concurr"));
                        }
                    } catch (Exception e) {
                        synchronized (errors) {
                            errors.add(e);
                        }
                    }
                }
            });
        }
        for (Thread thread : threads) {
            thread.start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        assertEquals("[]", errors.toString());
        String cached = query("select * from concurr order by thread, rowindex");
        stmt.execute("DROP TABLE concurr FROM CACHE");
        assertEquals(cached, query("select * from concurr order by thread, rowindex"));
        // 8 × 20 = 160, because the rename and the reloads add no rows.
        assertEquals("160;", query("select count(*) from concurr"));
    }

    @Test
    public void failedStatementLeavesFileAndCache() throws Exception {
        write("source.txt", "v\n1\n2\nx\n");
        stmt.execute("CREATE TABLE target(v INT)");
        stmt.execute("INSERT INTO target VALUES(0)");
        // The text x cannot convert to INT (state 22018), and none of the rows before it reaches
        // the file or the cache.
        assertSqlError("22018", "x", () -> stmt.execute("INSERT INTO target SELECT v FROM source ORDER BY v"));
        assertEquals("V\n0\n", read("target.txt"));
        assertEquals("0;", query("select * from target"));
        // This query loads test into the cache before its file is replaced by a directory.
        assertEquals("3;", query("select count(*) from test"));
        new File(folder.getRoot(), "test.txt").delete();
        new File(folder.getRoot(), "test.txt").mkdir();
        // Writing to the directory fails with an error naming test.txt, and the cached row keeps
        // its null str_col.
        assertSqlError(null, "test.txt", () -> stmt.execute("UPDATE test SET str_col = 'X' WHERE int_col = 7"));
        assertEquals("null;", query("select str_col from test where int_col = 7"));
        // Later writes to another table still succeed.
        stmt.execute("UPDATE target SET v = 1");
        assertEquals("V\n1\n", read("target.txt"));
    }
}
