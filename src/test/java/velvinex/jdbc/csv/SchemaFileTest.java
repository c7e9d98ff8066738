/*
 * Checks tables described by a schema XML file, and the definitions the driver keeps for tables
 * created through SQL. The schema maps a file-name regex to one table and renames a column from
 * its header. It also fills a file name from a connection parameter and declares keys and an
 * autonumber column.
 */
package velvinex.jdbc.csv;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import org.junit.Test;

public class SchemaFileTest extends CsvTestSupport {

    @Test
    public void schemaDescribesTables() throws Exception {
        write("products_2012_a.txt", "prodid,description,price\n1,Mouse,5\n");
        write("products_2012_b.txt", "prodid,description,price\n2,Monitor,100\n");
        write("keyed.txt", "id,code,name\n1,A,first\n");
        write("param_file.txt", "x\n42\n");
        write("my.xml", "<schema>\n"
                + " <table name=\"products_2012\" file=\"products_2012_.*\\.txt\" regex=\"true\">\n"
                + "  <column name=\"descr\" header=\"description\" type=\"VARCHAR\" size=\"10\"/>\n"
                + " </table>\n"
                + " <table name=\"keyed\">\n"
                + "  <column name=\"id\" type=\"AUTONUMBER\" primaryKey=\"true\"/>\n"
                + "  <column name=\"code\" type=\"VARCHAR\" size=\"5\" unique=\"true\"/>\n"
                + " </table>\n"
                + " <table name=\"params\" file=\"{fileName}.txt\"/>\n"
                + "</schema>\n");
        Properties info = new Properties();
        info.setProperty("parameter_fileName", "param_file");
        // The parameter_fileName property fills {fileName}, so params reads param_file.txt.
        Connection c = DriverManager.getConnection(url("?schema=" + new File(folder.getRoot(), "my.xml").getPath()), info);
        // Both matching files feed one table, and descr takes its values from the description
        // header.
        assertEquals("1|Mouse|5;2|Monitor|100;", rows(c.createStatement().executeQuery("select prodid, descr, price from products_2012 order by prodid")));
        // Writes to the regex table fail with an error that names it, and the file is left
        // unchanged.
        assertSqlError(null, "PRODUCTS_2012", () -> c.createStatement().execute("UPDATE products_2012 SET price = 4 WHERE prodid = 2"));
        assertSqlError(null, "PRODUCTS_2012", () -> c.createStatement().execute("INSERT INTO products_2012 VALUES(3, 'Pad', 1)"));
        assertEquals("prodid,description,price\n2,Monitor,100\n", read("products_2012_b.txt"));
        assertEquals("42;", rows(c.createStatement().executeQuery("select * from params")));
        // The AUTONUMBER id continues after the existing 1 and gives 2.
        c.createStatement().execute("INSERT INTO keyed(code, name) VALUES('B', 'second')");
        assertEquals("id,code,name\n1,A,first\n2,B,second\n", read("keyed.txt"));
        // After the cache is dropped, the key and unique rules still raise 23505.
        c.createStatement().execute("DROP TABLE keyed FROM CACHE");
        assertSqlError("23505", "ID", () -> c.createStatement().execute("INSERT INTO keyed VALUES(1, 'C', 'x')"));
        assertSqlError("23505", "CODE", () -> c.createStatement().execute("INSERT INTO keyed VALUES(5, 'A', 'x')"));
        c.close();
    }

    @Test
    public void createdTablesKeepTypesAndKeys() throws Exception {
        stmt.execute("CREATE TABLE ident(id AUTONUMBER, description VARCHAR(10), PRIMARY KEY(id))");
        stmt.execute("INSERT INTO ident VALUES(null, 'a')");
        stmt.execute("INSERT INTO ident(description) VALUES('b')");
        stmt.execute("DROP TABLE ident FROM CACHE");
        // Numbering resumes at 3 after a reread.
        stmt.execute("INSERT INTO ident(description) VALUES('c')");
        assertEquals("1|a;2|b;3|c;", query("select * from ident"));
        assertSqlError("23505", "primary key violation", () -> stmt.execute("INSERT INTO ident VALUES(1, 'd')"));
        // Twelve characters exceed VARCHAR(10), which gives state 22001.
        assertSqlError("22001", "Value too long", () -> stmt.execute("INSERT INTO ident(description) VALUES('abcdefghijkl')"));
        // Dropping the table also removes its entry from schema.xml.
        stmt.execute("DROP TABLE ident");
        assertEquals(false, read("schema.xml").contains("ident"));
    }
}
