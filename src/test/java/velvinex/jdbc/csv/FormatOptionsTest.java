/*
 * Reopens the connection with one URL option at a time and checks how each option changes both
 * reading and writing. The options cover separators, comment lines, a column-details row, null
 * strings, blank-line rows, ignored rows, locale, a byte order mark, quoting, header names and
 * case. Writes are checked against the exact file text. Many tests then drop the table from the
 * cache so that values are read again from the file.
 */
package velvinex.jdbc.csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Test;

public class FormatOptionsTest extends CsvTestSupport {

    /**
     * Closes the current connection and replaces both inherited fields, so every later step in the
     * test uses the new options.
     */
    private Statement open(String options) throws Exception {
        conn.close();
        conn = DriverManager.getConnection(url(options));
        stmt = conn.createStatement();
        return stmt;
    }

    @Test
    public void separatorOfSeveralCharacters() throws Exception {
        write("sep.txt", "a|##|b\n1|##|x,y\n");
        open("?separator=|##|");
        assertEquals("1|x,y;", query("select * from sep"));
        // The value contains the separator, so it is written quoted; the comma in x,y needs no
        // quotes.
        stmt.execute("INSERT INTO sep VALUES(2, 'p|##|q')");
        assertEquals("a|##|b\n1|##|x,y\n2|##|\"p|##|q\"\n", read("sep.txt"));
    }

    @Test
    public void commentLinesStayInPlace() throws Exception {
        write("c.txt", "// head\nid,name\n1,a\n// between\n2,b\n");
        open("?commentLine=//");
        assertEquals("1|a;2|b;", query("select * from c"));
        // The rewrite after the update keeps both comment lines where they stood.
        stmt.execute("UPDATE c SET name = 'z' WHERE id = 2");
        assertEquals("// head\nid,name\n1,a\n// between\n2,z\n", read("c.txt"));
        write("tags.txt", "tag\nx\n");
        // A value that begins with the comment marker is read back as a row after the cache is
        // dropped.
        stmt.execute("INSERT INTO tags VALUES('//tag')");
        stmt.execute("DROP TABLE tags FROM CACHE");
        assertEquals("x;//tag;", query("select * from tags"));
    }

    @Test
    public void columnDetailsRowGivesTypes() throws Exception {
        write("d.csv", "id,name\nINT,VARCHAR(5)\n");
        write("less.csv", "id,name\nINT\n1,a\n");
        open("?supportsColumnDetailsRow=true");
        // The insert goes after the details row, and the VARCHAR(5) declared there rejects a
        // seven-character value.
        stmt.execute("INSERT INTO \"d.csv\" VALUES(1, 'a')");
        assertEquals("id,name\nINT,VARCHAR(5)\n1,a\n", read("d.csv"));
        assertSqlError(null, "Value too long", () -> stmt.execute("INSERT INTO \"d.csv\" VALUES(2, 'abcdefg')"));
        assertEquals("1|a;", query("select * from \"less.csv\""));
        // The created file gets a details row. DECIMAL(15,2) is quoted because its comma is the
        // separator.
        stmt.execute("CREATE TABLE made(id INT, n DECIMAL(15,2))");
        assertEquals("ID,N\nINTEGER,\"DECIMAL(15,2)\"\n", read("made.txt"));
        stmt.execute("DELETE FROM \"d.csv\"");
        stmt.execute("DROP TABLE \"d.csv\" FROM CACHE");
        assertEquals("", query("select * from \"d.csv\""));
        // No rows are left, yet TYPE_NAME (field 5) still comes from the details row.
        assertEquals("INTEGER", rows(conn.getMetaData().getColumns(null, null, "d.csv", "ID")).split("\\|")[5]);
    }

    @Test
    public void nullStringsReadAndWrite() throws Exception {
        write("n.txt", "id,s\n1,null\n2,\"\"\n3,NULL\n4,x\n");
        // The case-insensitive regex matches null, NULL and the quoted empty value, so rows 1 to 3
        // read as null; nulls are then written as "".
        open("?nullString=(?i)null|\"\"&nullStringToWrite=\"\"");
        assertEquals("1|null;2|null;3|null;4|x;", query("select * from n"));
        stmt.execute("INSERT INTO n VALUES(5, null)");
        assertTrue(read("n.txt").endsWith("5,\"\"\n"));
        write("n.txt", "id,s,o\n1,,a\n2,\"null\",b\n3,NULL,c\n");
        open("?nullString=(?i)null|\"\"&nullStringToWrite=NULL");
        // Only row 3 is rewritten, with NULL; the other rows keep their exact text.
        stmt.execute("UPDATE n SET o = 'z' WHERE id = 3");
        assertEquals("id,s,o\n1,,a\n2,\"null\",b\n3,NULL,z\n", read("n.txt"));
        // An empty write string gives empty fields: the three omitted columns become 9,,,.
        open("?nullStringToWrite=");
        stmt.execute("INSERT INTO test(int_col) VALUES(9)");
        assertTrue(read("test.txt").endsWith("9,,,\n"));
    }

    @Test
    public void nullRowAsBlankLine() throws Exception {
        write("b.txt", "id,s\n1,a\n\n");
        open("?nullRowAsBlankLine=true");
        // The trailing blank line reads as an all-null row, and an all-null insert writes another
        // blank line.
        assertEquals("1|a;null|null;", query("select * from b"));
        stmt.execute("INSERT INTO b VALUES(null, null)");
        assertEquals("id,s\n1,a\n\n\n", read("b.txt"));
    }

    @Test
    public void ignoredRowsAreNotRead() throws Exception {
        StringBuilder rows = new StringBuilder("n\n");
        for (int i = 1; i <= 12; i++) {
            rows.append(i).append('\n');
        }
        write("nums.txt", rows.toString());
        open("?ignoreRows=1, 2,3");
        // Rows are numbered from the first data line, and spaces after commas are allowed.
        // Skipping 3 of 12 rows leaves 9.
        assertEquals("9;", query("select count(*) from nums"));
        open("?ignoreRows=2, 4-7, 10+");
        // This option skips rows 2, 4 to 7 and 10 to 12, leaving 1, 3, 8 and 9. The rewrite keeps
        // the skipped rows in the file.
        assertEquals("1;3;8;9;", query("select * from nums"));
        stmt.execute("UPDATE nums SET n = 0 WHERE n = 8");
        assertEquals(rows.toString().replace("\n8\n", "\n0\n"), read("nums.txt"));
    }

    @Test
    public void localeFormatsNumbersAndDates() throws Exception {
        write("loc.txt", "s;d;when\na;1.234,5;03.02.01\n");
        write("text.txt", "s;n\n1.2.3;1\nabc;2\n");
        open("?locale=de_DE&separator=;");
        // Under de_DE, 1.234,5 reads as 1234.5 and 03.02.01 as 2001-02-03, while 1.2.3 stays text.
        assertEquals("a|1234.5|2001-02-03;", query("select * from loc"));
        assertEquals("1.2.3;abc;", query("select s from text"));
        stmt.execute("INSERT INTO loc VALUES('b', 2.25, '2002-03-04')");
        assertEquals("s;d;when\na;1.234,5;03.02.01\nb;2,25;04.03.02\n", read("loc.txt"));
    }

    @Test
    public void byteOrderMarkIsNoPartOfTheHeader() throws Exception {
        write("bom.csv", "\ufeffid,name\n1,a\n");
        open("?ignoreBOM=true");
        assertEquals("a;", query("select name from \"bom.csv\" where id = 1"));
    }

    @Test
    public void quotedValuesRoundTrip() throws Exception {
        write("q.txt", "id,s\n\"1\",   abc   \n2,\"multi\nline\"\n3,last");
        // Spaces around an unquoted value are kept, and the quoted "1" still reads as a number, so
        // 1 + 1 = 2.
        assertEquals("2;", query("select id + 1 from q where s = '   abc   '"));
        // The value has six double quotes. Each is doubled and the whole value is wrapped in
        // quotes, and the append starts a new line because the file had no final newline.
        stmt.execute("INSERT INTO q VALUES(4, '\"value2\"\"text\"')");
        assertEquals("id,s\n\"1\",   abc   \n2,\"multi\nline\"\n3,last\n4,\"\"\"value2\"\"\"\"text\"\"\"\n", read("q.txt"));
        stmt.execute("DROP TABLE q FROM CACHE");
        assertEquals("\"value2\"\"text\";", query("select s from q where id = 4"));
        assertEquals("multi\nline;", query("select s from q where id = 2"));
    }

    @Test
    public void awkwardHeadersGiveDistinctColumns() throws Exception {
        // The space and the dot stay in the names, the empty header becomes COLUMN3, and the
        // repeated x becomes X_2.
        write("h.txt", "a b,a.b,,x,x\n1,2,3,4,5\n");
        assertEquals("1|2|3|4|5;", query("select \"A B\", \"A.B\", COLUMN3, X, X_2 from h"));
    }

    @Test
    public void identifiersKeepTheirCaseOrNot() throws Exception {
        DatabaseMetaData upper = conn.getMetaData();
        assertTrue(upper.storesUpperCaseIdentifiers());
        assertEquals("INT_COL", rows(upper.getColumns(null, null, "test", "INT%")).split("\\|")[3]);
        // With upper-casing off, metadata gives names as they are spelled in the file, while SQL
        // still matches them in any case.
        open("?identifiersToUpperCase=false");
        DatabaseMetaData mixed = conn.getMetaData();
        assertTrue(mixed.storesMixedCaseIdentifiers());
        assertFalse(mixed.storesUpperCaseIdentifiers());
        assertEquals("int_col", rows(mixed.getColumns(null, null, "TEST", "INT%")).split("\\|")[3]);
        assertEquals("123;", query("select INT_COL from TEST where Int_Col = 123"));
    }

    @Test
    public void ignoreCaseComparesText() throws Exception {
        write("ic.txt", "s\nA1\nb2\n");
        open("?ignoreCase=true");
        assertEquals("A1;", query("select * from ic where s = 'a1'"));
        assertEquals("A1;b2;", query("select * from ic order by s"));
        stmt.execute("CREATE TABLE made(s VARCHAR(5))");
        stmt.execute("INSERT INTO made VALUES('A1')");
        // With ignoreCase=false neither table matches, so the setting belongs to the connection
        // and not to the table created under it.
        Connection exact = DriverManager.getConnection(url("?ignoreCase=false"));
        assertEquals("", rows(exact.createStatement().executeQuery("select * from ic where s = 'a1'")));
        assertEquals("", rows(exact.createStatement().executeQuery("select * from made where s = 'a1'")));
        exact.close();
    }
}
