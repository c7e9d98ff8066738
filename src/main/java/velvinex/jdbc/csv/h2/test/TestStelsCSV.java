/*
 * Runs a JUnit 3 regression suite against the CSV JDBC driver, which it reaches through
 * jdbc:velvinex:csv: URLs over the csvfiles directory. Each test opens its own connection and
 * often first restores a data file from its .bak copy. It then runs SQL, batches, transactions or
 * metadata calls and writes tables, raw file text and caught error messages into its own text file
 * under outputDir. Writes are checked either by printing the data file itself or by running DROP
 * TABLE ... FROM CACHE and querying again, which the printed labels call reloading. Failures show
 * up as thrown exceptions or as a change in the total size of outputDir, which main measures
 * before and after the run.
 */
package velvinex.jdbc.csv.h2.test;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;

import velvinex.jdbc.common.h2.CommonConnection2;
import velvinex.jdbc.csv.CsvDriver2;
import velvinex.utils.FileUtils;
import velvinex.utils.TestUtils;
import velvinex.utils.threads.ThreadUtils;
import velvinex.utils.test.TestActionThread;

import junit.framework.TestCase;
import junit.framework.TestFailure;
import junit.framework.TestResult;
import junit.framework.TestSuite;

import org.apache.log4j.PropertyConfigurator;

/**
 * The test checks sql statements and files working.
 */
public class TestStelsCSV extends TestCase {
    /**
     * Relative to the working directory, so the suite must start in the folder that also holds
     * csvfiles and debug/csv. Every test opens outputDir plus its own file name through a
     * FileOutputStream, which truncates it, so each run replaces the previous output. main sums
     * the size of this folder before and after the suite.
     */
    private static final String outputDir = "drivertest_h2/";

    /**
     * JUnit 3 runs the public method whose name equals this string, so the names passed in main
     * must match the method names exactly; a misspelled name makes JUnit report a failure when
     * that test runs.
     */
    public TestStelsCSV(String name) {
        super(name);
    }

    public void testCustomSeparator() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testCustomSeparator.txt"));
        Properties info = new Properties();
        // The data file is restored from its .bak copy before connecting, so the rows written
        // below start from the same content on every run and the output file keeps the same size.
        FileUtils.copyFile(new File("csvfiles/customSeparator.bak"), new File("csvfiles/customSeparator.txt"));
        // The separator here is four characters long, |##|, and is given in the URL while the
        // Properties object stays empty.
        String url2 = "jdbc:velvinex:csv:csvfiles?separator=|##|";

        Connection conn = DriverManager.getConnection(url2, info);
        Statement stmt = conn.createStatement();

        TestUtils.printTableOut(stmt, "customSeparator", out);

        // The three rows carry 4, 5 and 7 in both field3 and field4, the values that the UPDATE
        // and DELETE below select on.
        stmt.execute("INSERT INTO customSeparator VALUES('String 1', 'String 2', 4, 4, 'String 5')");
        stmt.execute("INSERT INTO customSeparator VALUES('String 11', 'String 22', 5, 5, 'String 55')");
        stmt.execute("INSERT INTO customSeparator VALUES('String 111', 'String 222', 7, 7, 'String 555')");
        out.println("---after inserting---");
        TestUtils.printTableOut(stmt, "customSeparator", out, true);

        // Worked case: among the inserted rows, 'String 1' matches field3=4 and 'String 111'
        // matches field4=7, while 'String 11' matches neither; rows restored from the .bak file
        // can match as well.
        stmt.execute("UPDATE customSeparator SET field1='updated' WHERE field3=4 OR field4=7");
        out.println("---after updating---");
        TestUtils.printTableOut(stmt, "customSeparator", out, true);

        // Removes every row whose field1 now reads 'updated', so of the three inserted rows only
        // 'String 11' should be left in the printout that follows.
        stmt.execute("DELETE FROM customSeparator WHERE field1='updated'");
        out.println("---after deleting---");
        TestUtils.printTableOut(stmt, "customSeparator", out, true);

        stmt.close();
        conn.close();
        out.close();
    }


    public void testColumnDetailsRow() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testColumnDetailsRow.txt"));

        Properties info = new Properties();

        // Three settings share one URL, joined by &: a comma separator, supportsColumnDetailsRow
        // and # as the comment marker.
        String url2 = "jdbc:velvinex:csv:csvfiles?separator=,&supportsColumnDetailsRow=true&commentLine=#";
        Connection conn = DriverManager.getConnection(url2, info);
        Statement stmt = conn.createStatement();

        // The copy comes after getConnection but before the first statement that touches
        // colDetails.csv, so the first read and the inserts below work on the restored file.
        FileUtils.copyFile(new File("csvfiles/colDetails.bak"), new File("csvfiles/colDetails.csv"));
        // Each name is double-quoted with its extension so the whole file name, dot included, is
        // one identifier and the dot is not read as a schema separator. Five variants are printed
        // whole, and the three after them are cut to 3 rows with LIMIT.
        TestUtils.printTableOut(stmt, "\"colDetails.csv\"", out);
        TestUtils.printTableOut(stmt, "\"colDetails_empty.csv\"", out);
        TestUtils.printTableOut(stmt, "\"colDetails_without.csv\"", out);
        TestUtils.printTableOut(stmt, "\"colDetails_less_cols.csv\"", out);
        TestUtils.printTableOut(stmt, "\"colDetails_more_cols.csv\"", out);
        TestUtils.printQueryOut(stmt, "SELECT * FROM \"colDetails2.csv\" LIMIT 3", out);
        TestUtils.printQueryOut(stmt, "SELECT * FROM \"colDetails3.csv\" LIMIT 3", out);
        TestUtils.printQueryOut(stmt, "SELECT * FROM \"colDetails4.csv\" LIMIT 3", out);

        out.println("\n###testing files after writing operations###");

        // Values are positional, so their order must match the column order that colDetails.csv
        // defines.
        stmt.execute("INSERT INTO \"colDetails.csv\" VALUES(2, 3, 107, 'B', 'D', 'Test item')");
        stmt.execute("INSERT INTO \"colDetails.csv\" VALUES(3, 5, 107, 'B', 'D', 'Test item 2')");
        stmt.execute("INSERT INTO \"colDetails.csv\" VALUES(4, 7, 108, 'E', 'D', 'Test item 3')");

        out.println("---initial file after inserting---");
        out.println(FileUtils.fileContentToString("csvfiles/colDetails.csv"));

        out.println("---after updating---");
        // The effect of the UPDATE is checked from the file text printed after the cache drop, not
        // from a query.
        stmt.execute("UPDATE \"colDetails.csv\" SET name='updated' WHERE ModifiedBy_id=99");
        stmt.execute("DROP TABLE \"colDetails.csv\" FROM CACHE");
        out.println(FileUtils.fileContentToString("csvfiles/colDetails.csv"));

        out.println("---after deleting---");
        stmt.execute("DELETE FROM \"colDetails.csv\" WHERE ModifiedBy_id=107");
        out.println(FileUtils.fileContentToString("csvfiles/colDetails.csv"));

        out.println("---after deleting all rows---");
        // A DELETE without WHERE removes every data row; the file printed next shows which lines
        // remain once no data rows are left.
        stmt.execute("DELETE FROM \"colDetails.csv\"");
        out.println(FileUtils.fileContentToString("csvfiles/colDetails.csv"));

        out.println("---checking data types read---");
        // The table is dropped from the cache and read back from the emptied file, so the printed
        // columns come only from what is left in that file.
        stmt.execute("DROP TABLE \"colDetails.csv\" FROM CACHE");
        TestUtils.printTableOut(stmt, "\"colDetails.csv\"", out);

        stmt.close();
        conn.close();
        out.close();
    }

    public void testCharType() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testCharType.txt"));
        Properties info = new Properties();
        // The same nullRowAsBlankLine setting that testNullRowAsBlankLine uses, passed through
        // Properties rather than the URL.
        info.setProperty("nullRowAsBlankLine", "true");

        FileUtils.copyFile(new File("csvfiles/charTest.bak"), new File("csvfiles/charTest.txt"));

        String url2 = "jdbc:velvinex:csv:csvfiles";
        Connection conn = DriverManager.getConnection(url2, info);
        Statement stmt = conn.createStatement();

        stmt.execute("INSERT INTO charTest VALUES(4, 'value1', 'value1')");
        // The Java escapes give the SQL literal with embedded double quotes, so the stored value
        // is "value2""text" with four double-quote characters, two of them adjacent, which
        // exercises quoting when the row is written to the file.
        stmt.execute("INSERT INTO charTest VALUES(5, '\"value2\"\"text\"', '\"value2\"\"text\"')");
        out.println("---file after inserting---");
        out.println(FileUtils.fileContentToString("csvfiles/charTest.txt"));

        out.println("---table in H2 after reloading---");
        // Reloads from the file between the write and the read, so the printed rows show how the
        // quoted value came back from its round trip.
        stmt.execute("DROP TABLE charTest FROM CACHE");
        TestUtils.printTableOut(stmt, "charTest", out);

        // The WHERE picks the quoted row inserted above and a row holding '   abc   ', which none
        // of the inserts here supply, so that one must come from charTest.bak. The appended text
        // has spaces on both sides, so the printouts show whether leading and trailing blanks
        // survive.
        stmt.execute("UPDATE charTest SET char_col = char_col + '  modified  ', str_col = str_col + '  modified  ' WHERE char_col = '\"value2\"\"text\"' OR char_col='   abc   '");

        out.println("\n---file after updating---");
        out.println(FileUtils.fileContentToString("csvfiles/charTest.txt"));

        out.println("---table in H2 after reloading---");
        stmt.execute("DROP TABLE charTest FROM CACHE");
        TestUtils.printTableOut(stmt, "charTest", out);

        out.println("\n---meta data for columns---");
        // Empty catalog and schema strings with a null column pattern; the same result set goes to
        // both print helpers, header first, then rows.
        ResultSet cols = conn.getMetaData().getColumns("", "", "charTest", null);
        TestUtils.printColumnsOut(cols, out);
        TestUtils.printResultSetOut(cols, out);

        stmt.close();
        conn.close();
        out.close();
    }

    public void testLocalFormats() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testLocalFormats.txt"));
        Properties info = new Properties();
        // The locale is a connection property. The rows inserted below hold decimals, negatives
        // and numbers with many digits, and the file printed after inserting shows how they are
        // written under this setting.
        info.setProperty("locale", "en_EN");

        String url2 = "jdbc:velvinex:csv:csvfiles";
        Connection conn = DriverManager.getConnection(url2, info);
        Statement stmt = conn.createStatement();
        // As in testColumnDetailsRow, the restore runs after connecting but before the first
        // access to localFormats.
        FileUtils.copyFile(new File("csvfiles/localFormats.bak"), new File("csvfiles/localFormats.txt"));

        out.println("---initial file---");
        out.println(FileUtils.fileContentToString("csvfiles/localFormats.txt"));

        out.println("---file in H2---");
        TestUtils.printTableOut(stmt, "localFormats", out);

        // Columns are positional: one string, five numeric values and three date-time values, all
        // three built from the same PARSEDATETIME text.
        stmt.execute("INSERT INTO localFormats VALUES('string 5', 1234.56, 1234567.8, 12345678901234.1234, 1234567, 123456789012, PARSEDATETIME('01:12:2002 20:35','dd:MM:yyyy hh:mm'), PARSEDATETIME('01:12:2002 20:35','dd:MM:yyyy hh:mm'), PARSEDATETIME('01:12:2002 20:35','dd:MM:yyyy hh:mm'))");
        stmt.execute("INSERT INTO localFormats VALUES('string 6', -2234.56, -2234567.8, -12345678901234.1234, -1234567, -123456789012, PARSEDATETIME('02:01:2012 20:45','dd:MM:yyyy hh:mm'),PARSEDATETIME('02:01:2012 20:45','dd:MM:yyyy hh:mm'),PARSEDATETIME('02:01:2012 20:45','dd:MM:yyyy hh:mm'))");
        stmt.execute("INSERT INTO localFormats VALUES('string 7', 5234.56, 5234567.8, 52345678901234.1234, 5234567, 52345678901234, PARSEDATETIME('05:01:2015 22:37','dd:MM:yyyy hh:mm'),PARSEDATETIME('05:01:2015 22:37','dd:MM:yyyy hh:mm'),PARSEDATETIME('05:01:2015 22:37','dd:MM:yyyy hh:mm'))");
        // Every column except the string is null, to show how a null of each type is written to
        // the file and read back.
        stmt.execute("INSERT INTO localFormats VALUES('string 8', null, null, null, null, null, null, null, null)");
        out.println("\n---file after inserting---");
        out.println(FileUtils.fileContentToString("csvfiles/localFormats.txt"));

        out.println("---file in H2 after reloading---");
        stmt.execute("DROP TABLE localFormats FROM CACHE");
        TestUtils.printTableOut(stmt, "localFormats", out);

        // Worked case: 'string 5' (inserted above) and 'string 2' get float_col 233, then 'string
        // 5' is deleted, so only 'string 2' keeps the change, provided the restored file holds
        // such a row.
        stmt.execute("UPDATE localFormats SET float_col=233 WHERE str_col='string 2' OR str_col='string 5'");
        stmt.execute("DELETE localFormats WHERE str_col='string 5'");
        out.println("\n---file after updating---");
        out.println(FileUtils.fileContentToString("csvfiles/localFormats.txt"));

        out.println("---file in H2 after reloading---");
        stmt.execute("DROP TABLE localFormats FROM CACHE");
        TestUtils.printTableOut(stmt, "localFormats", out);

        out.println("\n---meta data for columns---");
        ResultSet cols = conn.getMetaData().getColumns("", "", "localFormats", null);
        TestUtils.printColumnsOut(cols, out);
        TestUtils.printResultSetOut(cols, out);

        stmt.close();
        conn.close();
        out.close();
    }

    public void testNullStringToWrite() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testNullStringToWrite.txt"));

        // The parameter ends right after '=', so its value is empty; the first file printed below
        // shows the nulls written in that form.
        String url2 = "jdbc:velvinex:csv:csvfiles?nullStringToWrite=";
        Connection conn = DriverManager.getConnection(url2);
        Statement stmt = conn.createStatement();

        // The table file is left over from the previous run. Any exception here fails the test.
        try {
            stmt.execute("DROP TABLE nullStringToWrite");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        // The five rows mix values with all-null rows and end with two null rows in a row, so
        // trailing null lines are covered.
        stmt.execute("CREATE TABLE nullStringToWrite(int_col INT, str_col VARCHAR2)");
        stmt.execute("INSERT INTO nullStringToWrite VALUES(1, 'value1')");
        stmt.execute("INSERT INTO nullStringToWrite VALUES(null, null)");
        stmt.execute("INSERT INTO nullStringToWrite VALUES(3, 'value3')");
        stmt.execute("INSERT INTO nullStringToWrite VALUES(null, null)");
        stmt.execute("INSERT INTO nullStringToWrite VALUES(null, null)");

        out.println("#####initial file with NULL as an empty string#####");
        out.println(FileUtils.fileContentToString("csvfiles/nullStringToWrite.txt"));

        out.println("\n#####table in H2#####");
        TestUtils.printTableOut(stmt, "nullStringToWrite", out);

        // The first connection is closed before the second opens with other settings against the
        // same table file.
        stmt.close();
        conn.close();

        // test write NULL as a quoted empty string
        String url3 = "jdbc:velvinex:csv:csvfiles?nullString=(?i)null|\"\"&nullStringToWrite=\"\"";
        Connection conn2 = DriverManager.getConnection(url3);
        Statement stmt2 = conn2.createStatement();

        // The first half of this test has just created the table, so it exists when this drop
        // runs.
        try {
            stmt2.execute("DROP TABLE nullStringToWrite");
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }

        // Same five rows as the first half, so the two printed files differ only by how nulls are
        // written.
        stmt2.execute("CREATE TABLE nullStringToWrite(int_col INT, str_col VARCHAR2)");
        stmt2.execute("INSERT INTO nullStringToWrite VALUES(1, 'value1')");
        stmt2.execute("INSERT INTO nullStringToWrite VALUES(null, null)");
        stmt2.execute("INSERT INTO nullStringToWrite VALUES(3, 'value3')");
        stmt2.execute("INSERT INTO nullStringToWrite VALUES(null, null)");
        stmt2.execute("INSERT INTO nullStringToWrite VALUES(null, null)");

        out.println("\n#####initial file with NULL as a quoted empty string#####");
        out.println(FileUtils.fileContentToString("csvfiles/nullStringToWrite.txt"));

        out.println("\n#####table in H2#####");
        // Unlike the first half, the table is reloaded from the file before printing, so this
        // printout shows how the nulls read back under the nullString setting.
        stmt2.execute("DROP TABLE nullStringToWrite FROM CACHE");
        TestUtils.printTableOut(stmt2, "nullStringToWrite", out);

        stmt2.close();
        conn2.close();
        out.close();
    }

    public void testNullRowAsBlankLine() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testNullRowAsBlankLine.txt"));
        Properties info = new Properties();
        info.setProperty("nullRowAsBlankLine", "true");

        String url2 = "jdbc:velvinex:csv:csvfiles";
        Connection conn = DriverManager.getConnection(url2, info);
        Statement stmt = conn.createStatement();
        // Copies test.txt rather than a .bak file, so this table starts from the same rows as the
        // test table used elsewhere; the nine values per insert below must match its column count.
        FileUtils.copyFile(new File("csvfiles/test.txt"), new File("csvfiles/nullRowAsBlankLine.txt"));

        // Three rows where every column is null, the case that the nullRowAsBlankLine property set
        // above names.
        stmt.execute("INSERT INTO nullRowAsBlankLine VALUES(null,null,null,null,null,null,null,null,null)");
        stmt.execute("INSERT INTO nullRowAsBlankLine VALUES(null,null,null,null,null,null,null,null,null)");
        stmt.execute("INSERT INTO nullRowAsBlankLine VALUES(null,null,null,null,null,null,null,null,null)");
        // Runs after the null rows are in, so the rewritten file printed next must still hold them
        // next to the modified row.
        stmt.execute("UPDATE nullRowAsBlankLine SET str_col='modified' WHERE int_col=300");

        out.println("#####initial file#####");
        out.println(FileUtils.fileContentToString("csvfiles/nullRowAsBlankLine.txt"));

        out.println("\n#####table in H2#####");
        stmt.execute("DROP TABLE nullRowAsBlankLine FROM CACHE");
        TestUtils.printTableOut(stmt, "nullRowAsBlankLine", out);

        stmt.close();
        conn.close();
        out.close();
    }

    public void testIgnoreRows() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testIgnoreRows.txt"));
        Connection conn;

        Properties info = new Properties();
        // First list: single row numbers only, with a space after some of the commas.
        info.put("ignoreRows", "1, 2,3,4,6,9,14,15,16,19");

        String url = "jdbc:velvinex:csv:csvfiles";
        conn = DriverManager.getConnection(url, info);
        Statement stmt = conn.createStatement();

        TestUtils.printTableOut(stmt, "ignoreRows", out);

        stmt.close();
        // Each half uses its own connection, so the second ignoreRows value never mixes with the
        // first.
        conn.close();

        Properties info2 = new Properties();
        // Second list mixes a single number with the forms 4-7 and 10+ and applies to a different
        // file, acct_grp2.txt.
        info2.put("ignoreRows", "2, 4-7, 10+");

        String url2 = "jdbc:velvinex:csv:csvfiles";
        conn = DriverManager.getConnection(url2, info2);
        Statement stmt2 = conn.createStatement();

        TestUtils.printTableOut(stmt2, "\"acct_grp2.txt\"", out);

        stmt2.close();
        conn.close();
        out.close();
    }

    public void testWritingComments() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testWritingComments.txt"));
        Properties info = new Properties();
        // The comment marker is //; the file is printed after each write so the comment lines can
        // be followed through update, insert and delete.
        info.setProperty("commentLine", "//");
        String url2 = "jdbc:velvinex:csv:csvfiles";
        Connection conn = DriverManager.getConnection(url2, info);
        Statement stmt = conn.createStatement();

        FileUtils.copyFile(new File("csvfiles/products_with_comments.bak"), new File("csvfiles/products_with_comments.txt"));

        out.println("#####initial file#####");
        out.println(FileUtils.fileContentToString("csvfiles/products_with_comments.txt"));

        out.println("\n#####after updating#####");
        // Changes one product in place; the next printout shows whether the comment lines stay
        // where they were.
        stmt.execute("UPDATE products_with_comments SET description = 'modified' WHERE prodid = 100871");
        out.println(FileUtils.fileContentToString("csvfiles/products_with_comments.txt"));

        out.println("\n#####after inserting#####");
        stmt.execute("INSERT INTO products_with_comments VALUES(111100, 'UPS station')");
        stmt.execute("INSERT INTO products_with_comments VALUES(111101, 'Keyboard')");
        stmt.execute("INSERT INTO products_with_comments VALUES(111102, 'Mouse')");
        out.println(FileUtils.fileContentToString("csvfiles/products_with_comments.txt"));

        out.println("\n#####table in H2#####");
        // Reloads after the three inserts so the table printout reads the file with its comments
        // in it.
        stmt.execute("DROP TABLE products_with_comments FROM CACHE");
        TestUtils.printTableOut(stmt, "products_with_comments", out);

        out.println("\n#####after deleting#####");
        stmt.execute("DELETE products_with_comments WHERE prodid = 101860 OR prodid = 101863");
        out.println(FileUtils.fileContentToString("csvfiles/products_with_comments.txt"));

        out.println("\n#####after deleting all#####");
        // Without WHERE every data row goes; the file printed next shows what is left of the
        // comments.
        stmt.execute("DELETE products_with_comments");
        out.println(FileUtils.fileContentToString("csvfiles/products_with_comments.txt"));

        out.println("\n#####table in H2#####");
        stmt.execute("DROP TABLE products_with_comments FROM CACHE");
        TestUtils.printTableOut(stmt, "products_with_comments", out);

        out.println("\n#####testing multi comment#####");
        // complexComment.csv is read with the same // setting, limited to one row.
        TestUtils.printQueryOut(stmt, "SELECT * FROM \"complexComment.csv\" LIMIT 1", out);

        stmt.close();
        conn.close();
        out.close();
    }


    public void testParametersAndPropertiesFile() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testParametersAndPropertiesFile.txt"));

        Properties info = new Properties();
        // parameter_fileName comes through Properties, while the schema file path comes in the
        // URL.
        info.setProperty("parameter_fileName", "test_parameters");

        String propUrl = "jdbc:velvinex:csv:csvfiles?schema=csvfiles/schema_with_parameters.xml";
        Connection conn = DriverManager.getConnection(propUrl, info);
        Statement stmt = conn.createStatement();
        TestUtils.printTableOut(stmt, "test_parameters", out);
        stmt.close();
        conn.close();

        // Second way of configuring: a properties file named in the URL and no Properties object.
        // The same table is printed, so both halves of the output can be compared.
        String propFileUrl = "jdbc:velvinex:csv:csvfiles?propertiesFile=csvfiles/config.properties";
        conn = DriverManager.getConnection(propFileUrl);
        stmt = conn.createStatement();
        TestUtils.printTableOut(stmt, "test_parameters", out);
        stmt.close();
        conn.close();
        out.close();
    }

    /**
     * Test regex.
     *
     * @throws Exception
     */
    public void testRegex() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testRegex.txt"));
        Properties info = new Properties();
        String url2 = "jdbc:velvinex:csv:csvfiles";

        Connection conn = DriverManager.getConnection(url2, info);

        Statement stmt = conn.createStatement();
        // Read only; nothing here writes to the data files, so no restore from a .bak copy is
        // needed.
        TestUtils.printTableOut(stmt, "products_2012", out);

        stmt.close();
        conn.close();
        out.close();
    }

    /**
     * Check if package h2/res is unpacked and if we get h2 message.
     *
     * @throws Exception
     */
    public void testH2Package() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testH2Package.txt"));

        String url = "jdbc:velvinex:csv:csvfiles";
        Connection conn = DriverManager.getConnection(url);
        Statement stmt = conn.createStatement();

        // The query names a column expected not to exist, so only the SQLException message reaches
        // the output file.
        try {
            stmt.executeQuery("SELECT unknown_col FROM test");
        } catch (SQLException e) {
            out.println(e.getMessage());
        }
        stmt.close();
        conn.close();
        // The resource is looked up through this class's class loader after the connection is
        // closed. If it is missing, System.exit(1) ends the JVM at once, so the remaining tests,
        // the close of this output file and main's summary never run.
        if (getClass().getClassLoader().getResourceAsStream("h2/res" + "/_messages_en.prop") == null) {
            System.err.println("h2/res package not found");
            System.exit(1);
        }
        out.close();
    }

    /**
     * Test for checking parsing numbers in quotes.
     */
    public void testParsingNumberInQuotes() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testParsingNumberInQuotes.txt"));

        String url2 = "jdbc:velvinex:csv:csvfiles";
        Connection conn = DriverManager.getConnection(url2);

        Statement stmt = conn.createStatement();

        // Prints the whole file; the output records how the quoted numbers were typed and read.
        TestUtils.printQueryOut(stmt, "SELECT * FROM \"numberInQuotes.txt\"", out);

        stmt.close();
        conn.close();
        out.close();
    }

    /**
     * Testing using more suitable file names for H2.
     */
    public void testOverridingNames() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testOverridingNames.txt"));

        String url2 = "jdbc:velvinex:csv:csvfiles";
        Connection conn = DriverManager.getConnection(url2);

        Statement stmt = conn.createStatement();

        // Both reads stop at one row with LIMIT, enough to show the column names each file is read
        // with.
        TestUtils.printQueryOut(stmt, "SELECT * FROM \"hopes_cookies_orders.csv\" LIMIT 1", out);
        TestUtils.printQueryOut(stmt, "SELECT * FROM \"aliasColumns.txt\" LIMIT 1", out);

        stmt.close();
        conn.close();
        out.close();
    }

    /**
     * Testing a singleton mode.
     */
    public void testSingletonConnection() throws Exception {
        // Three URLs that differ only in the marker value. Each thread below later asks
        // DriverManager for one of these exact URLs and expects the very same Connection object
        // back.
        Connection[] conns = {DriverManager.getConnection("jdbc:velvinex:csv:csvfiles?marker=1!singletonConnection=true"),
                DriverManager.getConnection("jdbc:velvinex:csv:csvfiles?marker=2!singletonConnection=true"),
                DriverManager.getConnection("jdbc:velvinex:csv:csvfiles?marker=3!singletonConnection=true")
        };

        // This statement on the first connection is kept so that SHUTDOWN can run on it at the
        // end.
        Statement stmt = conns[0].createStatement();

        // The constructor gets the connection on the creating thread and stores it in
        // objectToTest, inherited from TestActionThread; call() then compares it with the expected
        // connection and throws on a mismatch.
        class TestSingletonThread extends TestActionThread {
            private Connection expectedConnection;

            /**
             * getConnection runs here, on the thread that builds the object, not inside call().
             */
            public TestSingletonThread(String connectionURL, Connection expectedConnection) throws Exception {
                this.expectedConnection = expectedConnection;
                objectToTest = DriverManager.getConnection(connectionURL);
            }

            @Override
            public Connection call() throws Exception {
                // A reference comparison, so an equal but distinct Connection still fails.
                if (objectToTest != expectedConnection) {
                    throw new Exception("Connections are not the same");
                } else {
                    // On a match a statement is opened and closed and the shared connection is
                    // closed, so each of the three connections receives five close() calls before
                    // the SHUTDOWN statements below run on it.
                    Statement stmt = ((Connection) objectToTest).createStatement();
                    stmt.close();
                    ((Connection) objectToTest).close();
                }
                return null;
            }
        }

        // Five threads per URL, 15 in all, each started as soon as it is built, with the three
        // URLs interleaved.
        TestSingletonThread[] testSingleThreads1 = new TestSingletonThread[5];
        TestSingletonThread[] testSingleThreads2 = new TestSingletonThread[5];
        TestSingletonThread[] testSingleThreads3 = new TestSingletonThread[5];

        for (int i = 0; i < 5; i++) {
            testSingleThreads1[i] = new TestSingletonThread("jdbc:velvinex:csv:csvfiles?marker=1!singletonConnection=true", conns[0]);
            testSingleThreads1[i].start();
            testSingleThreads2[i] = new TestSingletonThread("jdbc:velvinex:csv:csvfiles?marker=2!singletonConnection=true", conns[1]);
            testSingleThreads2[i].start();
            testSingleThreads3[i] = new TestSingletonThread("jdbc:velvinex:csv:csvfiles?marker=3!singletonConnection=true", conns[2]);
            testSingleThreads3[i].start();
        }

        // wait for all threads
        ThreadUtils.waitForAll(testSingleThreads1);
        ThreadUtils.waitForAll(testSingleThreads2);
        ThreadUtils.waitForAll(testSingleThreads3);

        // Each of the three connections gets its own SHUTDOWN, the first through the statement
        // created before the threads started.
        stmt.execute("SHUTDOWN");
        conns[1].createStatement().execute("SHUTDOWN");
        conns[2].createStatement().execute("SHUTDOWN");
    }


    /**
     * Assorted SQL statement tests.
     *
     * @throws Exception
     */
    public void testOldSQL() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testOldSQL.txt"));
        String url2 = "jdbc:velvinex:csv:csvfiles";

        Connection conn = DriverManager.getConnection(url2, new Properties());

        Statement stmt = conn.createStatement();

        out.println("---matches function---");
        // The function result is compared with 1, and the pattern .*Mo.* accepts any description
        // that contains Mo.
        TestUtils.printQueryOut(stmt, "SELECT description FROM products WHERE matches(description,'.*Mo.*')=1", out);

        out.println("---to_string and other functions---");
        try {
            // Both conversion functions are applied to the same columns of test; an SQLException
            // is printed and rethrown so it fails the test.
            TestUtils.printQueryOut(stmt, "SELECT to_string(int_col), to_string(float_col), to_string(long_col), to_string(long_col), to_string(double_col) FROM test", out);
            TestUtils.printQueryOut(stmt, "SELECT to_double(int_col), to_double(float_col), to_double(long_col), to_double(long_col), to_double(double_col) FROM test", out);
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }

        stmt.close();
        conn.close();
        out.close();
    }

    public void testBOM() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testBOM.txt"));

        // One URL reads both files, so any difference between the two printouts comes from the
        // files alone.
        String url = "jdbc:velvinex:csv:csvfiles?ignoreBOM=true!separator=,";
        Connection conn = DriverManager.getConnection(url, new Properties());
        Statement stmt = conn.createStatement();

        out.println("---file with BOM at the beginning---");
        TestUtils.printTableOut(stmt, "\"bom.csv\"", out);

        out.println("\n---file with no BOM at the beginning---");
        TestUtils.printTableOut(stmt, "\"no_bom.csv\"", out);

        stmt.close();
        conn.close();
        out.close();
    }


    public void testIdentity() throws Exception {
        Properties info = new Properties();

        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testIdentity.txt"));
        // Restored before connecting, so the ids printed before inserting are the same on every
        // run.
        FileUtils.copyFile(new File("csvfiles/products_with_identity.bak"), new File("csvfiles/products_with_identity.txt"));
        String url2 = "jdbc:velvinex:csv:csvfiles";
        Connection conn = DriverManager.getConnection(url2, info);
        Statement stmt = conn.createStatement();

        // Printed by columns and rows, then closed before the inserts.
        ResultSet rs = stmt.executeQuery("SELECT * FROM products_with_identity");
        out.println("---before inserting---");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();

        // Two ways of leaving the identity value out: an explicit null in the first position, and
        // a column list that names only description.
        stmt.execute("INSERT INTO products_with_identity VALUES(null, 'new ' + 'monitor')");
        stmt.execute("INSERT INTO products_with_identity(description) VALUES('pocketbook')");

        // Reloaded from the file so the printout shows which ids the two new rows were given in
        // the file.
        stmt.execute("DROP TABLE products_with_identity FROM CACHE");
        out.println("---after inserting---");
        rs = stmt.executeQuery("SELECT * FROM products_with_identity");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();

        try {
            stmt.execute("DROP TABLE identityColumn");
        } catch (SQLException e1) {
            // the table may not exist yet
        }
        // AUTONUMBER is the declared type of id; the same two insert forms as above follow.
        stmt.execute("CREATE TABLE identityColumn(id AUTONUMBER, description VARCHAR)");
        stmt.execute("INSERT INTO identityColumn VALUES(null, 'new monitor')");
        stmt.execute("INSERT INTO identityColumn(description) VALUES('pocketbook')");

        // Two rows go in before the cache drop and two after, so the four printed ids show whether
        // numbering carries on from the values read back from the file.
        stmt.execute("DROP TABLE identityColumn FROM CACHE");
        stmt.execute("INSERT INTO identityColumn VALUES(null, 'new keyboard')");
        stmt.execute("INSERT INTO identityColumn(description) VALUES('new notebook')");

        out.println("---identityColumn table---");
        rs = stmt.executeQuery("SELECT * FROM identityColumn");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();

        try {
            stmt.execute("DROP TABLE identityColumn FROM CACHE");
        } catch (SQLException e1) {
            // ignored
        }

        DatabaseMetaData dbm = conn.getMetaData();

        out.println("######## Columns in the table 'products_with_identity' #########");
        // Column metadata for both tables, the one restored from .bak and the one created above,
        // goes into the same output file.
        ResultSet columnsRS = dbm.getColumns("", "", "products_with_identity", "");
        TestUtils.printColumnsOut(columnsRS, out);
        TestUtils.printResultSetOut(columnsRS, out);

        out.println("######## Columns in the table 'identityColumn' #########");
        columnsRS = dbm.getColumns("", "", "identityColumn", "");
        TestUtils.printColumnsOut(columnsRS, out);
        TestUtils.printResultSetOut(columnsRS, out);

        columnsRS.close();
        stmt.close();
        conn.close();
        out.close();
    }


    public void testShutdownSingletonConnection() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testShutdownSingletonConnection.txt"));
        // Removes the H2 files for dbPath csvfiles/db/singleton so the run starts without a
        // database left by an earlier one; File.delete just returns false when a file is absent.
        new File("csvfiles/db/singleton.h2.db").delete();
        new File("csvfiles/db/singleton.trace.db").delete();
        new File("csvfiles/db/singleton.lock.db").delete();

        FileUtils.copyFile(new File("csvfiles/watchmod.bak"), new File("csvfiles/watchmod.txt"));
        // singletonConnection, dbPath, watchFileModifications and checkPeriod are combined in the
        // URL, and the second connection below uses the identical string.
        Connection conn = DriverManager.getConnection("jdbc:velvinex:csv:csvfiles?singletonConnection=true&dbPath=csvfiles/db/singleton&watchFileModifications=true&checkPeriod=100");
        Statement stmt = conn.createStatement();
        out.println("---before updating---");
        ResultSet rs = stmt.executeQuery("SELECT * FROM watchmod");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();

        // The one-second pause before the append and the half-second pause after it are the only
        // coordination between the file change and the next SELECT.
        Thread.sleep(1000);
        // Opened in append mode, so the single character e is added at the end of the file with no
        // line break written.
        BufferedWriter fw = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream("csvfiles/watchmod.txt", true)));
        fw.write("e");
        fw.flush();
        fw.close();
        Thread.sleep(500);

        out.println("---after updating---");
        rs = stmt.executeQuery("SELECT * FROM watchmod");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();

        // SHUTDOWN through the singleton connection, after which the same URL is opened again to
        // check that a fresh connection still follows file changes.
        stmt.execute("SHUTDOWN");

        conn = DriverManager.getConnection("jdbc:velvinex:csv:csvfiles?singletonConnection=true&dbPath=csvfiles/db/singleton&watchFileModifications=true&checkPeriod=100");
        stmt = conn.createStatement();
        // Appends f, a second change made after the restart.
        fw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("csvfiles/watchmod.txt", true)));
        fw.write("f");
        fw.flush();
        fw.close();
        Thread.sleep(500);

        out.println("---after updating2---");
        rs = stmt.executeQuery("SELECT * FROM watchmod");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();

        // The test ends with SHUTDOWN rather than close() on the statement or connection.
        stmt.execute("SHUTDOWN");
        out.close();
    }

    public void testWatchModifications() throws Exception {
        Connection conn;
        String url;

        Properties info = new Properties();
        // Both settings come through Properties and are reused for the persistent-mode half below.
        info.put("watchFileModifications", "true");
        info.put("checkPeriod", "100");

        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testWatchModifications.txt"));
        FileUtils.copyFile(new File("csvfiles/watchmod.bak"), new File("csvfiles/watchmod.txt"));

        url = "jdbc:velvinex:csv:csvfiles";
        conn = DriverManager.getConnection(url, info);
        Statement stmt = conn.createStatement();

        out.println("---before updating---");
        ResultSet rs = stmt.executeQuery("SELECT * FROM watchmod");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();

        // Same pause, append and pause as in testShutdownSingletonConnection, here without a
        // singleton or a dbPath.
        Thread.sleep(1000);
        BufferedWriter fw = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream("csvfiles/watchmod.txt", true)));
        fw.write("e");
        fw.flush();
        fw.close();
        Thread.sleep(500);

        out.println("---after updating---");
        rs = stmt.executeQuery("SELECT * FROM watchmod");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();

        // One insert under auto-commit, then two inside an explicit transaction committed
        // together, then auto-commit is switched back on.
        stmt.execute("INSERT INTO watchmod VALUES('f')");

        conn.setAutoCommit(false);
        stmt.execute("INSERT INTO watchmod VALUES('g')");
        stmt.execute("INSERT INTO watchmod VALUES('h')");
        conn.commit();
        conn.setAutoCommit(true);
        // A pause after the commit before the cache drop and the read.
        Thread.sleep(500);

        stmt.execute("DROP TABLE watchmod FROM CACHE");
        out.println("---after inserting---");
        rs = stmt.executeQuery("SELECT * FROM watchmod");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();

        stmt.close();
        conn.close();

        // this section tests a persistent mode
        out.println("\n---testing a persistent mode---");
        // The data file is restored again and the H2 files for dbPath csvfiles/db/watchmod are
        // deleted, so the first connection builds its database from scratch.
        FileUtils.copyFile(new File("csvfiles/watchmod.bak"), new File("csvfiles/watchmod.txt"));
        new File("csvfiles/db/watchmod.h2.db").delete();
        new File("csvfiles/db/watchmod.trace.db").delete();
        new File("csvfiles/db/watchmod.lock.db").delete();

        // Opened, read once and closed, so the database at dbPath already exists when the second
        // connection opens.
        conn = DriverManager.getConnection("jdbc:velvinex:csv:csvfiles?dbPath=csvfiles/db/watchmod", info);
        Statement stmt2 = conn.createStatement();
        out.println("---before updating---");
        rs = stmt2.executeQuery("SELECT * FROM \"watchmod.txt\"");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();

        conn.close();

        // The second connection reuses the stored database; the file is appended to while it is
        // open, with one-second pauses on both sides before the read.
        conn = DriverManager.getConnection("jdbc:velvinex:csv:csvfiles?dbPath=csvfiles/db/watchmod", info);
        stmt = conn.createStatement();

        Thread.sleep(1000);
        fw = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream("csvfiles/watchmod.txt", true)));
        fw.write("e");
        fw.flush();
        fw.close();
        Thread.sleep(1000);

        out.println("---after updating and restarting connection---");
        // The table is named by its quoted file name with extension, as in the read before the
        // restart.
        rs = stmt.executeQuery("SELECT * FROM \"watchmod.txt\"");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();

        stmt.close();
        conn.close();
        out.close();
    }

    public void testEOL() throws Exception {
        Properties info = new Properties();
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testEOL.txt"));
        FileUtils.copyFile(new File("csvfiles/file_with_not_EOL.bak"), new File("csvfiles/file_with_not_EOL.txt"));
        FileUtils.copyFile(new File("csvfiles/file_with_EOL.bak"), new File("csvfiles/file_with_EOL.txt"));
        Connection conn = DriverManager.getConnection("jdbc:velvinex:csv:csvfiles", info);
        Statement stmt = conn.createStatement();
        // Both files are restored, only file_with_EOL is queried, and the result set is closed at
        // once. Nothing goes to the output file, so this test shows up only as an exception or its
        // absence.
        stmt.executeQuery("SELECT * FROM file_with_EOL").close();
        stmt.close();
        conn.close();
        out.close();
    }

    public void testLocks() throws Exception {
        Properties info = new Properties();
        // lockFiles is set through Properties, and every statement below runs through this one
        // connection.
        info.put("lockFiles", "true");

        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testLocks.txt"));
        FileUtils.copyFile(new File("csvfiles/lock.bak"), new File("csvfiles/lock.txt"));
        Connection conn = DriverManager.getConnection("jdbc:velvinex:csv:csvfiles", info);
        Statement stmt = conn.createStatement();
        PreparedStatement prep = null;

        // The first query loads the table. On failure the test fails.
        try {
            stmt.executeQuery("SELECT * FROM \"lock.txt\"");
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }

        TestUtils.printTableOut(stmt, "\"lock.txt\"", out);

        out.println("---after writing data---");
        // The inserts name only int_col, so the other columns are left to their defaults.
        stmt.execute("INSERT INTO \"lock.txt\"(int_col) VALUES(111) ");
        stmt.execute("INSERT INTO \"lock.txt\"(int_col) VALUES(222) ");
        stmt.execute("INSERT INTO \"lock.txt\"(int_col) VALUES(333) ");
        stmt.execute("UPDATE \"lock.txt\" SET str_col='updated' WHERE int_col=111 ");
        // No insert here adds int_col 123, so any row this removes comes from lock.bak.
        stmt.execute("DELETE FROM \"lock.txt\" WHERE int_col=123");

        TestUtils.printTableOut(stmt, "\"lock.txt\"", out);

        stmt.close();
        conn.close();
        out.close();
    }

    /**
     * Test catalog name.
     */
    public void testCatalogName() throws Exception {
        Properties info = new Properties();

        Connection conn = DriverManager.getConnection("jdbc:velvinex:csv:csvfiles", info);
        Statement stmt = conn.createStatement();

        // Inside a double-quoted identifier a doubled quote stands for one quote character, so the
        // catalog here is the name CSVfiles with double quotes around it, and PUBLIC is the
        // schema. The result set is not kept.
        stmt.executeQuery("SELECT * FROM \"\"\"CSVfiles\"\"\".PUBLIC.new_table");

        // The cast to CommonConnection2 reaches getH2Connection, whose metadata lists every table
        // with no filters. The list goes to System.out, not to an output file, so it plays no part
        // in main's size check.
        ResultSet tables = ((CommonConnection2) conn).getH2Connection().getMetaData().getTables(null, null, null, null);
        TestUtils.printColumnsOut(tables, System.out);
        TestUtils.printResultSetOut(tables, System.out);

        stmt.close();
        conn.close();
    }

    public void testMetaData() throws Exception {
        ResultSet rs1;
        Connection conn;
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testMetaData.txt"));

        Properties info = new Properties();
        // caching is turned off and tempPath points at csvfiles/swap, the directory that main
        // creates when it is missing.
        info.put("caching", "false");
        info.setProperty("tempPath", "csvfiles/swap");

        String url = "jdbc:velvinex:csv:csvfiles";

        conn = DriverManager.getConnection(url, info);
        DatabaseMetaData dbm = conn.getMetaData();
        out.println("######## 'TEst%' tables info ########");
        // A mixed-case pattern with the % wildcard, so the output records which table names match
        // it.
        rs1 = dbm.getTables("", "", "TEst%", null);
        TestUtils.printColumnsOut(rs1, out);
        TestUtils.printResultSetOut(rs1, out);

        out.println("######## Columns in the table 'test.txt' #########");
        rs1 = dbm.getColumns("", "", "test", "");
        TestUtils.printColumnsOut(rs1, out);
        TestUtils.printResultSetOut(rs1, out);
        rs1.close();

        conn.close();
        out.close();
    }

    public void testIdentifiersToUpperCase() throws Exception {
        ResultSet rs1;
        Connection conn;
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testIdentifiersToUpperCase.txt"));

        Properties info = new Properties();
        String url = "jdbc:velvinex:csv:csvfiles";

        // One Properties object serves both connections and only this key changes between them, so
        // the two halves of the output differ by this setting alone.
        info.put("identifiersToUpperCase", "true");
        out.println("--- identifiersToUpperCase=true ---");

        conn = DriverManager.getConnection(url, info);
        DatabaseMetaData dbm = conn.getMetaData();

        // The three standard DatabaseMetaData flags on identifier case are printed under each
        // setting.
        out.println("supportsMixedCase = " + dbm.supportsMixedCaseIdentifiers());
        out.println("storesMixedCase = " + dbm.storesMixedCaseIdentifiers());
        out.println("storesUpperCase = " + dbm.storesUpperCaseIdentifiers());

        out.println("######## 'TEst%' tables info ########");
        rs1 = dbm.getTables("", "", "TEst%", null);
        TestUtils.printColumnsOut(rs1, out);
        TestUtils.printResultSetOut(rs1, out);

        out.println("######## Columns in the table 'test.txt' #########");
        rs1 = dbm.getColumns("", "", "test", "");
        TestUtils.printColumnsOut(rs1, out);
        TestUtils.printResultSetOut(rs1, out);
        rs1.close();

        conn.close();

        info.put("identifiersToUpperCase", "false");
        out.println("--- identifiersToUpperCase=false ---");

        conn = DriverManager.getConnection(url, info);
        dbm = conn.getMetaData();

        out.println("supportsMixedCase = " + dbm.supportsMixedCaseIdentifiers());
        out.println("storesMixedCase = " + dbm.storesMixedCaseIdentifiers());
        out.println("storesUpperCase = " + dbm.storesUpperCaseIdentifiers());

        out.println("######## 'TEst%' tables info ########");
        rs1 = dbm.getTables("", "", "TEst%", null);
        TestUtils.printColumnsOut(rs1, out);
        TestUtils.printResultSetOut(rs1, out);

        out.println("######## Columns in the table 'test.txt' #########");
        rs1 = dbm.getColumns("", "", "test", "");
        TestUtils.printColumnsOut(rs1, out);
        TestUtils.printResultSetOut(rs1, out);
        rs1.close();

        conn.close();
        out.close();
    }

    public void testPrimaryKey() throws Exception {
        Properties info = new Properties();
        String url2 = "jdbc:velvinex:csv:csvfiles";
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testPrimaryKey.txt"));

        // Copies prices.txt over primary_key.txt, so this table starts from the prices data on
        // every run.
        FileUtils.copyFile(new File("csvfiles/prices.txt"), new File("csvfiles/primary_key.txt"));

        Connection conn = DriverManager.getConnection(url2, info);
        Statement stmt = conn.createStatement();
        ResultSet rs;

        out.println("-----индексы и ключи перед загрузкой таблицы в кэш-----");

        out.println("######## Primary keys in the table 'primary_key' #########");
        // Null catalog and schema mean that getPrimaryKeys does not narrow the search by them, and
        // this first call runs before any query has read the table.
        rs = conn.getMetaData().getPrimaryKeys(null, null, "primary_key");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);

        rs.close();

        // The table is dropped from the cache between the metadata calls of this first block.
        stmt.execute("DROP TABLE primary_key FROM CACHE");

        out.println("######## Index info in the table 'primary_key' (all indexes) #########");
        // unique=false asks for every index and approximate=false for exact values, as the JDBC
        // getIndexInfo contract defines them.
        rs = conn.getMetaData().getIndexInfo("", "", "primary_key", false, false);
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);

        rs.close();

        stmt.execute("DROP TABLE primary_key FROM CACHE");

        out.println("######## Index info in the table 'primary_key' (unique indexes) #########");
        // Here catalog UNNAMED and schema PUBLIC are given explicitly, and unique=true limits the
        // rows to unique indexes.
        rs = conn.getMetaData().getIndexInfo("UNNAMED", "PUBLIC", "primary_key", true, false);
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);

        rs.close();

        // Adds a plain index on stdprice, so the index listings after the inserts can show it next
        // to the key indexes.
        stmt.execute("CREATE INDEX i_1 ON primary_key(stdprice)");

        out.println("\n-----попытка вставить строку с дубликатом первичного ключа-----");
        try {
            // Only a message containing 'primary key violation' writes a line. Any other
            // SQLException, or no exception at all, writes nothing, and the difference then shows
            // only in the output size.
            stmt.execute("INSERT INTO primary_key(prodid,regionid,stdprice,minprice,startdate,enddate) VALUES(100860,101,130.0,124.0,null,null)");
        } catch (SQLException e) {
            if (e.getMessage().contains("primary key violation")) {
                out.println("primary key violation");
            }
        }

        out.println("\n-----попытка вставить строку с дубликатом уникального столбца-----");
        try {
            // Prodid 100875 with minprice 124.0 is rejected with a message naming MINPRICE. The
            // insert below is identical except for minprice 124.2. Its success shows that the
            // rejection here comes from minprice alone.
            stmt.execute("INSERT INTO primary_key(prodid,regionid,stdprice,minprice,startdate,enddate) VALUES(100875,101,130.0,124.0,null,null)");
        } catch (SQLException e) {
            if (e.getMessage().contains("MINPRICE")) {
                out.println("unique key violation");
            }
        }

        // Not wrapped in try, so an exception here ends the test.
        stmt.execute("INSERT INTO primary_key(prodid,regionid,stdprice,minprice,startdate,enddate) VALUES(100875,101,130.0,124.2,null,null)");

        out.println("\n---таблица после вставок---");
        rs = stmt.executeQuery("select * from primary_key");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);

        rs.close();

        out.println("\n-----индексы и ключи после загрузки таблицы в кэш-----");

        out.println("######## Primary keys in the table 'primary_key' #########");
        // The second block repeats the three metadata calls now that the table has been queried
        // and written.
        rs = conn.getMetaData().getPrimaryKeys(null, null, "primary_key");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);

        rs.close();

        out.println("######## Index info in the table 'primary_key' (all indexes) #########");
        rs = conn.getMetaData().getIndexInfo("", "", "primary_key", false, false);
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);

        rs.close();

        out.println("######## Index info in the table 'primary_key' (unique indexes) #########");
        rs = conn.getMetaData().getIndexInfo("UNNAMED", "PUBLIC", "primary_key", true, false);
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);

        rs.close();

        try {
            // A failed cache drop is only printed, and the test goes on to the last insert.
            stmt.execute("DROP TABLE primary_key FROM CACHE");
        } catch (SQLException e) {
            e.printStackTrace();
        }

        out.println("\n-----попытка вставить строку с дубликатом первичного ключа после перезагрузки таблицы-----");
        try {
            // The same duplicate row as before, to see that the key is enforced again after the
            // table is read back from the file.
            stmt.execute("INSERT INTO primary_key(prodid,regionid,stdprice,minprice,startdate,enddate) VALUES(100860,101,130.0,124.0,null,null)");
        } catch (SQLException e) {
            if (e.getMessage().contains("primary key violation")) {
                out.println("primary key violation");
            }
        }

        stmt.close();
        conn.close();
        out.close();
    }

    public void testIgnoreCase() throws Exception {
        Connection conn;
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testIgnoreCase.txt"));

        Properties info = new Properties();
        String url = "jdbc:velvinex:csv:csvfiles";
        ResultSet rs;

        // Both halves run the same pair of queries on case-sensitive.txt, first with ignoreCase
        // true, then false, each on a new connection.
        info.put("ignoreCase", "true");
        out.println("---case non-sensitive---");

        conn = DriverManager.getConnection(url, info);
        Statement stmt = conn.createStatement();
        // TOP 7 with ORDER BY col shows the sort order under each setting; the equality query
        // below shows which rows the value 'a1' matches.
        rs = stmt.executeQuery("SELECT TOP 7 * FROM \"case-sensitive.txt\" ORDER BY col");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);

        rs.close();

        rs = stmt.executeQuery("SELECT * FROM \"case-sensitive.txt\" WHERE col='a1'");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();

        stmt.close();
        conn.close();

        info.put("ignoreCase", "false");
        out.println("---case sensitive---");

        conn = DriverManager.getConnection(url, info);
        stmt = conn.createStatement();
        rs = stmt.executeQuery("SELECT TOP 7 * FROM \"case-sensitive.txt\" ORDER BY col");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();

        rs = stmt.executeQuery("SELECT * FROM \"case-sensitive.txt\" WHERE col='a1'");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();

        stmt.close();
        conn.close();
        out.close();
    }

    public void testSQLReservedWordsInColumns() throws Exception {
        Connection conn;
        ResultSet rs;
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testSQLReservedWordsInColumns.txt"));

        String url = "jdbc:velvinex:csv:csvfiles";

        conn = DriverManager.getConnection(url);
        Statement stmt = conn.createStatement();
        // table is a reserved word, so it can be used as a table name only when double-quoted.
        String sql = "SELECT * FROM \"table\"";

        // A failure prints the trace and sets rs to null instead of ending the test.
        try {
            rs = stmt.executeQuery(sql);
        } catch (SQLException e) {
            e.printStackTrace();
            rs = null;
        }

        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);

        DatabaseMetaData dbm = conn.getMetaData();

        out.println("######## 'TaBle%' tables info ########");
        // The patterns TaBle% and TaBle use other case than the quoted name in the query, so the
        // output records what metadata returns for them.
        rs = dbm.getTables("", "", "TaBle%", null);
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);

        out.println("######## Columns in the table 'test.txt' #########");
        rs = dbm.getColumns("", "", "TaBle", "");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);

        // A quoted table name that contains spaces.
        sql = "SELECT * FROM \"table with spaces\"";

        try {
            rs = stmt.executeQuery(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);

        dbm = conn.getMetaData();
        out.println("######## 'table with spaces' info ########");
        // Mixed case again, with the spaces kept.
        rs = dbm.getTables("", "", "Table WiTh spaces", null);
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);

        out.println("######## Columns in the table 'table with spaces' #########");
        rs = dbm.getColumns("", "", "Table WiTh spaces", "");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();
        conn.close();
        out.close();
    }

    public void testOtherSQL() throws Exception {
        Connection conn;
        ResultSet rs;
        Statement stmt;

        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testOtherSQL.txt"));

        String url2 = "jdbc:velvinex:csv:csvfiles";
        conn = DriverManager.getConnection(url2, new Properties());
        stmt = conn.createStatement();
        // The index on int_col is created first, so the EXPLAIN plan for int_col=123 can show
        // whether it is used.
        stmt.execute("CREATE index i_1 ON test(int_col)");

        out.println("----- команда EXPLAIN -----");
        rs = stmt.executeQuery("EXPLAIN SELECT * FROM test WHERE int_col=123;");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();


        out.println("\n----- урезанный SELECT -----");
        // Two single quotes inside an SQL literal stand for one, so this selects the text
        // a'bcd'efgh without naming any table.
        rs = stmt.executeQuery("SELECT 'a''bcd''efgh'");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();

        out.println("\n----- переменная определенная пользователем -----");
        // SET @USER stores a session variable in H2, and SYSTEM_RANGE(1, 1) yields one row whose X
        // is 1, so the result is the single row Joe, 1.
        stmt.execute("SET @USER = 'Joe';");
        rs = stmt.executeQuery("SELECT @USER, X FROM SYSTEM_RANGE(1, 1)");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();

        out.println("\n----- тестируется TOP выражение -----");
        // Before each of the next three queries test is dropped from the cache, so each one runs
        // against a fresh load of the file.
        stmt.execute("DROP TABLE test FROM CACHE");
        rs = stmt.executeQuery("SELECT TOP 1 * FROM test");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();

        out.println("\n----- тестируется LIMIT, OFFSET и FOR UPDATE выражение -----");
        stmt.execute("DROP TABLE test FROM CACHE");
        // LIMIT 3 OFFSET 1 skips the first row and returns at most rows 2 to 4; FOR UPDATE is
        // accepted in the same statement.
        rs = stmt.executeQuery("SELECT * FROM test LIMIT 3 OFFSET 1 FOR UPDATE");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();

        out.println("\n----- тестируется CAST, CONVERT функции -----");
        stmt.execute("DROP TABLE test FROM CACHE");
        // CONVERT and CAST to VARCHAR on the same column side by side, under the aliases col1 and
        // col2.
        rs = stmt.executeQuery("SELECT CONVERT(int_col, VARCHAR) AS col1, CAST(int_col AS VARCHAR) AS col2 FROM test");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();

        out.println("\n----- команда CREATE VIEW -----");
        // The view joins prices to regions on regionid and to products on prodid; the query after
        // it filters on one description.
        stmt.execute("CREATE VIEW v1 AS SELECT prices.minprice, regions.regionname, products.description FROM prices, regions, products WHERE prices.regionid = regions.id AND prices.prodid = products.prodid");
        rs = stmt.executeQuery("SELECT * FROM v1 WHERE DESCRIPTION='Flat Monitor'");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);

        DatabaseMetaData dbm = conn.getMetaData();
        // The VIEW type filter is used before and after DROP VIEW, so the two listings show
        // whether v1 has left the metadata.
        rs = dbm.getTables(null, null, null, new String[]{"VIEW"});
        out.println("----- информация о представлениях в метаданных -----");
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);

        out.println("----- удаление представления -----");
        stmt.execute("DROP VIEW v1");

        out.println("----- информация о представлениях в метаданных -----");
        rs = dbm.getTables(null, null, null, new String[]{"VIEW"});
        TestUtils.printColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);

        out.println("----- проверка на существование v1 -----");
        try {
            // Only the failure path writes a line; if the select succeeds nothing is written and
            // the output size changes.
            rs = stmt.executeQuery("select * from v1");
        } catch (SQLException e) {
            out.println("ошибка при попытке чтения v1");
        }

        stmt.close();
        conn.close();
        out.close();
    }

    public void testSQL() throws Exception {
        String sql;
        PreparedStatement ps;
        Statement stmt;
        ResultSet rs;

        // Any exception in this test prints a trace and fails the test.
        try {
            PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testSQL.txt"));
            String url2 = "jdbc:velvinex:csv:csvfiles";
            Connection conn = DriverManager.getConnection(url2, new Properties());
            stmt = conn.createStatement();

            // Four reads in turn: unquoted, quoted upper case, the quoted file name with
            // extension, and a quoted file name in Cyrillic.
            sql = "select * from test";
            out.println("\n########### Запрос: " + sql + " ###########");
            rs = stmt.executeQuery(sql);
            TestUtils.printColumnsOut(rs, out);
            TestUtils.printResultSetOut(rs, out);
            rs.close();

            sql = "select * from \"TEST\"";
            out.println("\n########### Запрос: " + sql + " ###########");
            rs = stmt.executeQuery(sql);
            TestUtils.printColumnsOut(rs, out);
            TestUtils.printResultSetOut(rs, out);
            rs.close();

            sql = "select * from \"test.txt\"";
            out.println("\n########### Запрос: " + sql + " ###########");
            rs = stmt.executeQuery(sql);
            TestUtils.printColumnsOut(rs, out);
            TestUtils.printResultSetOut(rs, out);
            rs.close();

            sql = "select * from \"тест.txt\"";
            out.println("\n########### Запрос: " + sql + " ###########");
            rs = stmt.executeQuery(sql);
            TestUtils.printColumnsOut(rs, out);
            TestUtils.printResultSetOut(rs, out);
            rs.close();

            out.println("########### \u0422\u0435\u0441\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u0438e PreparedStatement ###########");
            sql = "select * from prices where prodid = ?";
            out.println("\n########### Запрос: " + sql + " ###########");
            // A parameterized query; setInt binds 100860 to its single placeholder.
            ps = conn.prepareStatement(sql);
            ps.setInt(1, 100860);
            rs = ps.executeQuery();
            TestUtils.printColumnsOut(rs, out);
            TestUtils.printResultSetOut(rs, out);
            rs.close();
            ps.close();

            out.println("########### Обработка ошибок ###########");
            out.println("\n########### Таблица не существует ###########");
            // Each error case catches its SQLException and writes the message and SQLState, so
            // expected errors become part of the compared output.
            try {
                stmt.executeQuery("select * from \"non_exist.txt\"");
            } catch (SQLException e) {
                out.println(e.getMessage() + ",SQLState=" + e.getSQLState());
            }

            out.println("\n########### Ошибка в синтаксисе ###########");
            try {
                stmt.executeQuery("selectaaaaaaa * from \"non_exist.txt\"");
            } catch (SQLException e) {
                out.println(e.getMessage() + ",SQLState=" + e.getSQLState());
            }

            out.println("\n########### C\u0442\u043e\u043b\u0431\u0435\u0446 не существует ###########");
            try {
                stmt.executeQuery("select non_exist_column from \"test.txt\"");
            } catch (SQLException e) {
                out.println(e.getMessage() + ",SQLState=" + e.getSQLState());
            }

            out.println("\n########### Вызов не SELECT запроса в executeQuery ###########");
            try {
                // executeQuery is given an UPDATE, which JDBC treats as an error because the
                // statement produces no result set.
                stmt.executeQuery("update test set int_col=5");
            } catch (SQLException e) {
                out.println(e.getMessage() + ",SQLState=" + e.getSQLState());
            }

            stmt.close();
            conn.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public void testCreateAndDropTable() throws Exception {
        ResultSet rs;
        Connection conn;
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testCreateAndDropTable.txt"));

        String url2 = "jdbc:velvinex:csv:csvfiles";
        conn = DriverManager.getConnection(url2, new Properties());
        Statement stmt = conn.createStatement();

        try {
            // Drops new_table if it is there; the empty catch lets a run go on when it is not.
            stmt.execute("DROP TABLE new_table");
        } catch (SQLException e) {
        }

        // The column name with a space must be double-quoted in every statement, while the other
        // names are left unquoted.
        stmt.execute("CREATE TABLE new_table(\"int col\" INT(7), str_col VARCHAR(20), bool_col BOOLEAN, num_col DECIMAL(15,2))");
        stmt.execute("INSERT INTO new_table(\"int col\", str_col, bool_col, num_col) VALUES(1, 'string 1', true, 1.5);   ");
        // The table name appears as new_table, NEW_table and NEW_TABLE, and one column as str_COL;
        // unquoted SQL identifiers are not case-sensitive, so all three inserts reach the same
        // table and columns.
        stmt.execute("INSERT INTO NEW_table(\"int col\", str_col, bool_col, num_col) VALUES(2, 'string 2', null, 250.54);");
        stmt.execute("INSERT INTO NEW_TABLE(\"int col\", str_COL, bool_col, num_col) VALUES(123, 'string 3', false, -2.5);");
        stmt.execute("DROP TABLE new_table FROM CACHE");

        // After the cache drop the table is read back under schema PUBLIC by its quoted file name
        // new_table.txt, and printDetailedColumnsOut shows the column details as read.
        rs = stmt.executeQuery("SELECT * FROM PUBLIC.\"new_table.txt\"");

        TestUtils.printDetailedColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();
        out.println();

        conn.close();
        out.close();
    }

    public void testPreparedDMLCommit() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testPreparedDMLCommit.txt"));

        Properties info = new Properties();
        FileUtils.copyFile(new File("csvfiles/h2_test.bak"), new File("csvfiles/h2_test_inserts.txt"));
        String url2 = "jdbc:velvinex:csv:csvfiles";
        Connection conn = DriverManager.getConnection(url2, info);
        // Auto-commit is off for the whole test, so nothing the batches and statements do becomes
        // final until commit.
        conn.setAutoCommit(false);
        Statement stmt = conn.createStatement();
        ResultSet rs;
        PreparedStatement ps;
        // SimpleDateFormat parses in the JVM default time zone, so the timestamps bound below are
        // local times.
        SimpleDateFormat format = new SimpleDateFormat("dd:MM:yyyy hh:mm");

        // Ten placeholders in the listed column order; each row below binds all ten before
        // addBatch.
        ps = conn.prepareStatement("INSERT INTO \"h2_test_inserts.txt\"(int_col, str_col, float_col, date_col, time_col, ts_col, int_col2, long_col, double_col, dec_col) VALUES(?,?,?,?,?,?,?,?,?,?)");

        ps.setInt(1, 130);
        ps.setString(2, "string newaaaa");
        ps.setFloat(3, 12.5f);
        ps.setTimestamp(4, new Timestamp(format.parse("01:12:2002 20:35").getTime()));
        ps.setDate(5, null);
        ps.setDate(6, null);
        ps.setInt(7, 150);
        ps.setLong(8, 15000);
        ps.setDouble(9, 15000.12);
        ps.setBigDecimal(10, new BigDecimal("1234567890.12"));
        // addBatch runs three times with the same bound values, so the batch holds three identical
        // rows with int_col 130.
        ps.addBatch();

        ps.addBatch();
        ps.addBatch();

        ps.executeBatch();
        // The rollback follows executeBatch directly, so the printout below should show none of
        // the three 130 rows.
        conn.rollback();

        out.println("---rollback after inserts----");
        rs = stmt.executeQuery("SELECT * FROM \"h2_test_inserts.txt\"");
        TestUtils.printDetailedColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();
        out.println();

        // The same statement is reused after the rollback; clearParameters drops the earlier
        // bindings before the new rows.
        ps.clearParameters();
        ps.setInt(1, 120);
        ps.setString(2, "string new");
        ps.setFloat(3, 12.5f);
        ps.setTimestamp(4, new Timestamp(format.parse("01:12:2002 20:35").getTime()));
        ps.setDate(5, null);
        ps.setDate(6, null);
        ps.setInt(7, 150);
        ps.setLong(8, 15000);
        ps.setDouble(9, 15000.12);
        ps.setBigDecimal(10, new BigDecimal("1234567890.12"));
        ps.addBatch();

        // Row 121 binds all ten parameters again without clearParameters, so nothing carries over
        // from row 120.
        ps.setInt(1, 121);
        ps.setString(2, "новая строка");
        ps.setFloat(3, 15.5f);
        ps.setDate(4, null);
        ps.setDate(5, null);
        ps.setDate(6, null);
        ps.setInt(7, 153);
        ps.setLong(8, 15000);
        ps.setDouble(9, 15000.12);
        ps.setBigDecimal(10, new BigDecimal("2234567890.12"));
        ps.addBatch();

        ps.clearParameters();
        // Every parameter is null: six through setNull with a type, and four through setString,
        // setDate or setBigDecimal with a null value.
        ps.setNull(1, Types.INTEGER);
        ps.setString(2, null);
        ps.setNull(3, Types.FLOAT);
        ps.setDate(4, null);
        ps.setNull(5, Types.TIMESTAMP);
        ps.setDate(6, null);
        ps.setNull(7, Types.INTEGER);
        ps.setNull(8, Types.BIGINT);
        ps.setNull(9, Types.BIGINT);
        ps.setBigDecimal(10, null);
        ps.addBatch();

        ps.executeBatch();
        // The commit makes rows 120, 121 and the all-null row final, and the query after it reads
        // them through the same connection.
        conn.commit();
        out.println("---commit after inserts----");
        rs = stmt.executeQuery("SELECT * FROM \"h2_test_inserts.txt\"");
        TestUtils.printDetailedColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();
        ps.close();
        out.println();

        // Rows with 'string new' become 'updated' and are then deleted, and row 500 is inserted.
        // All three changes are then rolled back.
        ps = conn.prepareStatement("UPDATE \"h2_test_inserts.txt\" SET str_col='updated' WHERE str_col=?");

        ps.setString(1, "string new");
        ps.executeUpdate();
        ps = conn.prepareStatement("DELETE FROM \"h2_test_inserts.txt\" WHERE str_col=?");
        ps.setString(1, "updated");
        ps.execute();
        ps.close();
        stmt.execute("INSERT INTO \"h2_test_inserts.txt\"(int_col, str_col, float_col, date_col, time_col, ts_col, int_col2, long_col, double_col, dec_col) VALUES(500,'новая строка2',15.5,null,null,null,153,15000,15000.12,2234567890.12)");

        // After the rollback, row 120 still reads 'string new' and row 500 is absent, matching the
        // state printed after the commit.
        conn.rollback();
        out.println("---rollback after update, delete, insert----");
        rs = stmt.executeQuery("SELECT * FROM \"h2_test_inserts.txt\"");
        TestUtils.printDetailedColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();
        out.println();

        // The same three changes again, this time committed; the cache drop after the commit makes
        // the final printout a read of the written file.
        ps = conn.prepareStatement("UPDATE \"h2_test_inserts.txt\" SET str_col='updated' WHERE str_col=?");
        ps.setString(1, "string new");
        ps.executeUpdate();

        ps = conn.prepareStatement("DELETE FROM \"h2_test_inserts.txt\" WHERE str_col=?");
        ps.setString(1, "updated");
        ps.execute();
        ps.close();
        stmt.execute("INSERT INTO \"h2_test_inserts.txt\"(int_col, str_col, float_col, date_col, time_col, ts_col, int_col2, long_col, double_col, dec_col) VALUES(500,'новая строка2',15.5,null,null,null,153,15000,15000.12,2234567890.12)");

        conn.commit();
        out.println("---commit after update, delete, insert----");
        stmt.execute("DROP TABLE \"h2_test_inserts.txt\" FROM CACHE");
        rs = stmt.executeQuery("SELECT * FROM \"h2_test_inserts.txt\"");
        TestUtils.printDetailedColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();
        out.println();

        stmt.close();
        conn.close();
        out.close();
    }

    public void testPreparedDML() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testPreparedDML.txt"));

        Properties info = new Properties();
        FileUtils.copyFile(new File("csvfiles/h2_test.bak"), new File("csvfiles/h2_test_inserts.txt"));
        String url2 = "jdbc:velvinex:csv:csvfiles";
        // Auto-commit stays at its JDBC default of true, so each batch and each statement is final
        // as soon as it runs.
        Connection conn = DriverManager.getConnection(url2, info);
        Statement stmt = conn.createStatement();
        ResultSet rs;
        PreparedStatement ps;
        SimpleDateFormat format = new SimpleDateFormat("dd:MM:yyyy hh:mm");

        // First batch: rows 120 and 121, then an all-null row.
        ps = conn.prepareStatement("INSERT INTO \"h2_test_inserts.txt\"(int_col, str_col, float_col, date_col, time_col, ts_col, int_col2, long_col, double_col, dec_col) VALUES(?,?,?,?,?,?,?,?,?,?)");
        ps.setInt(1, 120);
        ps.setString(2, "string new");
        ps.setFloat(3, 12.5f);
        ps.setTimestamp(4, new Timestamp(format.parse("01:12:2002 20:35").getTime()));
        ps.setDate(5, null);
        ps.setDate(6, null);
        ps.setInt(7, 150);
        ps.setLong(8, 15000);
        ps.setDouble(9, 15000.12);
        ps.setBigDecimal(10, new BigDecimal("1234567890.12"));
        ps.addBatch();

        ps.setInt(1, 121);
        ps.setString(2, "новая строка");
        ps.setFloat(3, 15.5f);
        ps.setDate(4, null);
        ps.setDate(5, null);
        ps.setDate(6, null);
        ps.setInt(7, 153);
        ps.setLong(8, 15000);
        ps.setDouble(9, 15000.12);
        ps.setBigDecimal(10, new BigDecimal("2234567890.12"));
        ps.addBatch();

        // clearParameters runs before the null row, so only the null setter calls below define it.
        ps.clearParameters();
        ps.setNull(1, Types.INTEGER);
        ps.setString(2, null);
        ps.setNull(3, Types.FLOAT);
        ps.setDate(4, null);
        ps.setNull(5, Types.TIMESTAMP);
        ps.setDate(6, null);
        ps.setNull(7, Types.INTEGER);
        ps.setNull(8, Types.BIGINT);
        ps.setNull(9, Types.BIGINT);
        ps.setBigDecimal(10, null);
        ps.addBatch();

        ps.executeBatch();

        // test executing batch twice
        ps.setInt(1, 125);
        ps.setString(2, "string new2");
        ps.setFloat(3, 12.7f);
        ps.setTimestamp(4, new Timestamp(format.parse("01:12:2002 20:35").getTime()));
        ps.setDate(5, null);
        ps.setDate(6, null);
        ps.setInt(7, 150);
        ps.setLong(8, 15000);
        ps.setDouble(9, 15000.15);
        ps.setBigDecimal(10, new BigDecimal("1234567890.15"));
        // This second batch holds one row, 125, and runs on the same statement after the first
        // batch was executed.
        ps.addBatch();
        ps.executeBatch();

        out.println("---after inserts----");
        rs = stmt.executeQuery("SELECT * FROM \"h2_test_inserts.txt\"");
        TestUtils.printDetailedColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();
        out.println();
        ps.close();

        ps = conn.prepareStatement("UPDATE \"h2_test_inserts.txt\" SET str_col='updated' WHERE str_col=?");
        ps.setString(1, "string new");
        // Only row 120 carries 'string new'; row 125 has 'string new2', which the equality does
        // not match, so one of the inserted rows is updated.
        ps.executeUpdate();
        ps.close();

        out.println("---after update----");
        rs = stmt.executeQuery("SELECT * FROM \"h2_test_inserts.txt\";");
        TestUtils.printDetailedColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();
        out.println();

        ps = conn.prepareStatement("DELETE FROM \"h2_test_inserts.txt\" WHERE str_col=?");
        ps.setString(1, "updated");
        ps.execute();
        ps.close();

        out.println("---after delete----");
        // The SELECT runs through a PreparedStatement, and its rows are taken with getResultSet
        // after executeQuery.
        ps = conn.prepareStatement("SELECT * FROM \"h2_test_inserts.txt\"");
        ps.executeQuery();
        rs = ps.getResultSet();
        TestUtils.printDetailedColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();
        ps.close();
        out.println();

        out.println("---test INSERT...SELECT ----");
        // Copies the rows with int_col 123 or 300 from the backup file read as a table; SELECT *
        // fills the target by position, so both files must keep the same columns.
        ps = conn.prepareStatement("INSERT INTO \"h2_test_inserts.txt\" SELECT * FROM \"h2_test.bak\" WHERE int_col=? or int_col=?");
        ps.setInt(1, 123);
        ps.setInt(2, 300);
        ps.execute();

        stmt.execute("DROP TABLE \"h2_test_inserts.txt\" FROM CACHE");
        rs = stmt.executeQuery("SELECT * FROM \"h2_test_inserts.txt\"");
        TestUtils.printDetailedColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();
        out.println();

        stmt.close();
        conn.close();
        out.close();
    }

    public void testDML() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testDML.txt"));

        Properties info = new Properties();
        FileUtils.copyFile(new File("csvfiles/h2_test.bak"), new File("csvfiles/h2_test_inserts.txt"));
        String url2 = "jdbc:velvinex:csv:csvfiles";
        Connection conn = DriverManager.getConnection(url2, info);
        Statement stmt = conn.createStatement();
        ResultSet rs;

        // Three INSERTs in one Statement batch, each ending with a semicolon inside its SQL text:
        // rows 120, 121 and an all-null row.
        stmt.addBatch("INSERT INTO \"h2_test_inserts.txt\"(int_col, str_col, float_col, date_col, time_col, ts_col, int_col2, long_col, double_col, dec_col) VALUES(120,'string new',12.5,PARSEDATETIME('01:12:2002 20:35','dd:MM:yyyy hh:mm'),null,null,150,15000,15000.12,1234567890.12);");
        stmt.addBatch("INSERT INTO \"h2_test_inserts.txt\"(int_col, str_col, float_col, date_col, time_col, ts_col, int_col2, long_col, double_col, dec_col) VALUES(121,'новая строка',15.5,null,null,null,153,15000,15000.12,2234567890.12);");
        stmt.addBatch("INSERT INTO \"h2_test_inserts.txt\"(int_col, str_col, float_col, date_col, time_col, ts_col, int_col2, long_col, double_col, dec_col) VALUES(null,null,null,null,null,null,null,null,null,null); ");
        stmt.executeBatch();

        out.println("---after inserts----");
        rs = stmt.executeQuery("SELECT * FROM \"h2_test_inserts.txt\"");
        TestUtils.printDetailedColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();
        out.println();

        out.println("---after update----");
        // Worked case: only row 120 has 'string new', so it becomes 'updated' and the DELETE below
        // removes it.
        stmt.execute("UPDATE \"h2_test_inserts.txt\" SET str_col='updated' WHERE str_col='string new'");
        rs = stmt.executeQuery("SELECT * FROM \"h2_test_inserts.txt\";");
        TestUtils.printDetailedColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();
        out.println();

        out.println("---after delete----");
        stmt.execute("DELETE FROM \"h2_test_inserts.txt\" WHERE str_col='updated'");
        // execute followed by getResultSet is used here instead of executeQuery.
        stmt.execute("SELECT * FROM \"h2_test_inserts.txt\"");
        rs = stmt.getResultSet();
        TestUtils.printDetailedColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();
        out.println();

        out.println("---test INSERT...SELECT ----");
        // The literal form of the prepared INSERT ... SELECT in testPreparedDML, copying rows 123
        // and 300 from the backup file.
        stmt.execute("INSERT INTO \"h2_test_inserts.txt\" SELECT * FROM \"h2_test.bak\" WHERE int_col=123 or int_col=300");

        stmt.execute("DROP TABLE \"h2_test_inserts.txt\" FROM CACHE");
        rs = stmt.executeQuery("SELECT * FROM \"h2_test_inserts.txt\"");
        TestUtils.printDetailedColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();
        out.println();

        stmt.close();
        conn.close();
        out.close();
    }

    public void testDMLCommit() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(outputDir + "testDMLCommit.txt"));

        Properties info = new Properties();
        FileUtils.copyFile(new File("csvfiles/h2_test.bak"), new File("csvfiles/h2_test_inserts.txt"));
        String url2 = "jdbc:velvinex:csv:csvfiles";
        Connection conn = DriverManager.getConnection(url2, info);
        conn.setAutoCommit(false);
        Statement stmt = conn.createStatement();
        ResultSet rs;

        // Rows 125, 127 and a null row are inserted and then rolled back; the cache drop before
        // the query means the printout reads the file after the rollback.
        stmt.execute("INSERT INTO \"h2_test_inserts.txt\"(int_col, str_col, float_col, date_col, time_col, ts_col, int_col2, long_col, double_col, dec_col) VALUES(125,'string new 2',12.5,PARSEDATETIME('01:12:2002 20:35','dd:MM:yyyy hh:mm'),null,null,150,15000,15000.12,1234567890.12)");
        stmt.execute("INSERT INTO \"h2_test_inserts.txt\"(int_col, str_col, float_col, date_col, time_col, ts_col, int_col2, long_col, double_col, dec_col) VALUES(127,'новая строка 2',15.5,null,null,null,153,15000,15000.12,2234567890.12)");
        stmt.execute("INSERT INTO \"h2_test_inserts.txt\"(int_col, str_col, float_col, date_col, time_col, ts_col, int_col2, long_col, double_col, dec_col) VALUES(null,null,null,null,null,null,null,null,null,null)");
        conn.rollback();
        out.println("---rollback after inserts----");
        stmt.execute("DROP TABLE \"h2_test_inserts.txt\" FROM CACHE");
        rs = stmt.executeQuery("SELECT * FROM \"h2_test_inserts.txt\"");
        TestUtils.printDetailedColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();
        out.println();

        stmt.execute("INSERT INTO \"h2_test_inserts.txt\"(int_col, str_col, float_col, date_col, time_col, ts_col, int_col2, long_col, double_col, dec_col) VALUES(120,'string new',12.5,PARSEDATETIME('01:12:2002 20:35','dd:MM:yyyy hh:mm'),null,null,150,15000,15000.12,1234567890.12)");
        // One execute call carries two INSERT statements separated by a semicolon, row 121 and the
        // all-null row; the printout after the commit shows whether both were applied.
        stmt.execute("INSERT INTO \"h2_test_inserts.txt\"(int_col, str_col, float_col, date_col, time_col, ts_col, int_col2, long_col, double_col, dec_col) VALUES(121,'новая строка',15.5,null,null,null,153,15000,15000.12,2234567890.12) ;INSERT INTO \"h2_test_inserts.txt\"(int_col, str_col, float_col, date_col, time_col, ts_col, int_col2, long_col, double_col, dec_col) VALUES(null,null,null,null,null,null,null,null,null,null); ");
        conn.commit();
        out.println("---commit after inserts----");
        rs = stmt.executeQuery("SELECT * FROM \"h2_test_inserts.txt\"");
        TestUtils.printDetailedColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();
        out.println();

        // Update, delete and insert of row 500 without a commit, then rollback, so the next
        // printout should show row 120 with 'string new' and no row 500.
        stmt.execute("UPDATE \"h2_test_inserts.txt\" SET str_col='updated' WHERE str_col='string new'");
        stmt.execute("DELETE FROM \"h2_test_inserts.txt\" WHERE str_col='updated'");
        stmt.execute("INSERT INTO \"h2_test_inserts.txt\"(int_col, str_col, float_col, date_col, time_col, ts_col, int_col2, long_col, double_col, dec_col) VALUES(500,'новая строка2',15.5,null,null,null,153,15000,15000.12,2234567890.12)");
        conn.rollback();
        out.println("---rollback after update, delete, insert----");
        rs = stmt.executeQuery("SELECT * FROM \"h2_test_inserts.txt\"");
        TestUtils.printDetailedColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();
        out.println();

        // The same three changes as a Statement batch run in order, then committed and read back
        // after a cache drop.
        stmt.addBatch("UPDATE \"h2_test_inserts.txt\" SET str_col='updated' WHERE str_col='string new'");
        stmt.addBatch("DELETE FROM \"h2_test_inserts.txt\" WHERE str_col='updated'");
        stmt.addBatch("INSERT INTO \"h2_test_inserts.txt\"(int_col, str_col, float_col, date_col, time_col, ts_col, int_col2, long_col, double_col, dec_col) VALUES(500,'новая строка2',15.5,null,null,null,153,15000,15000.12,2234567890.12)");
        stmt.executeBatch();

        conn.commit();
        out.println("---commit after update, delete, insert----");
        stmt.execute("DROP TABLE \"h2_test_inserts.txt\" FROM CACHE");
        rs = stmt.executeQuery("SELECT * FROM \"h2_test_inserts.txt\"");
        TestUtils.printDetailedColumnsOut(rs, out);
        TestUtils.printResultSetOut(rs, out);
        rs.close();
        out.println();

        stmt.close();
        conn.close();
        out.close();
    }

    public static void main(String[] args) {
        try {
            // Opening the stream truncates log.txt before the first size measurement, and nothing
            // is written to it, so it adds 0 bytes to both totals.
            FileOutputStream log = new FileOutputStream(outputDir + "log.txt");

            // debug/csv must already exist, or this FileOutputStream throws and main ends in its
            // catch block.
            PrintStream debug = new PrintStream(new FileOutputStream("debug/csv/debug.txt"));

            // Creates csvfiles/swap, the tempPath used by testMetaData, when it is missing.
            if (!new File("csvfiles/swap").exists())
                new File("csvfiles/swap").mkdirs();

            // log4j is configured from Properties built here rather than from a file: a console
            // appender with SimpleLayout and a file appender that writes the level and message to
            // debug/csv/debug.txt.
            Properties props = new Properties();
            props.put("log4j.appender.STDOUT", "org.apache.log4j.ConsoleAppender");
            props.put("log4j.appender.STDOUT.layout", "org.apache.log4j.SimpleLayout");
            props.put("log4j.appender.FILE", "org.apache.log4j.FileAppender");
            props.put("log4j.appender.FILE.file", "debug/csv/debug.txt");
            props.put("log4j.appender.FILE.layout", "org.apache.log4j.PatternLayout");
            props.put("log4j.appender.FILE.layout.conversionPattern", "%5p - %m%n");
            PropertyConfigurator.configure(props);

            // Total size of outputDir before any test rewrites its file.
            long oldTest = TestUtils.calculateFolderSize(outputDir);

            // The driver instance is created before the suite runs, while the tests reach the
            // driver only through DriverManager URLs.
            CsvDriver2 csvDriver = new CsvDriver2();

            TestResult result = new TestResult();
            TestSuite suite = new TestSuite();

            // Tests run in the order added. Those that write to shared data files, such as
            // h2_test_inserts.txt or watchmod.txt, restore the file themselves, so they do not
            // depend on what ran before them.
            suite.addTest(new TestStelsCSV("testIgnoreRows"));
            suite.addTest(new TestStelsCSV("testOverridingNames"));
            suite.addTest(new TestStelsCSV("testParsingNumberInQuotes"));
            suite.addTest(new TestStelsCSV("testWritingComments"));
            suite.addTest(new TestStelsCSV("testSQL"));
            suite.addTest(new TestStelsCSV("testDMLCommit"));
            suite.addTest(new TestStelsCSV("testCustomSeparator"));
            suite.addTest(new TestStelsCSV("testColumnDetailsRow"));
            suite.addTest(new TestStelsCSV("testCharType"));
            suite.addTest(new TestStelsCSV("testLocalFormats"));
            suite.addTest(new TestStelsCSV("testNullStringToWrite"));
            suite.addTest(new TestStelsCSV("testNullRowAsBlankLine"));
            suite.addTest(new TestStelsCSV("testShutdownSingletonConnection"));
            suite.addTest(new TestStelsCSV("testSingletonConnection"));
            suite.addTest(new TestStelsCSV("testParametersAndPropertiesFile"));
            suite.addTest(new TestStelsCSV("testRegex"));
            suite.addTest(new TestStelsCSV("testEOL"));
            suite.addTest(new TestStelsCSV("testIdentifiersToUpperCase"));
            suite.addTest(new TestStelsCSV("testH2Package"));
            suite.addTest(new TestStelsCSV("testWatchModifications"));
            suite.addTest(new TestStelsCSV("testOldSQL"));
            suite.addTest(new TestStelsCSV("testBOM"));
            suite.addTest(new TestStelsCSV("testIdentity"));
            suite.addTest(new TestStelsCSV("testLocks"));
            suite.addTest(new TestStelsCSV("testPrimaryKey"));
            suite.addTest(new TestStelsCSV("testIgnoreCase"));
            suite.addTest(new TestStelsCSV("testSQLReservedWordsInColumns"));
            suite.addTest(new TestStelsCSV("testOtherSQL"));
            suite.addTest(new TestStelsCSV("testCreateAndDropTable"));
            suite.addTest(new TestStelsCSV("testPreparedDMLCommit"));
            suite.addTest(new TestStelsCSV("testPreparedDML"));
            suite.addTest(new TestStelsCSV("testDML"));


            // Times only suite.run, not the setup above it.
            long initTimeOfTest = System.currentTimeMillis();
            suite.run(result);
            // Only errors are listed, and these tests make no JUnit assertions. A problem
            // therefore shows up as a thrown exception here or as a size change below.
            if (result.errorCount() > 0) {
                Enumeration<TestFailure> fails = result.errors();
                while (fails.hasMoreElements()) {
                    TestFailure next = fails.nextElement();
                    next.thrownException().printStackTrace();
                }
                System.out.println("Test failed!!!");
            } else {
                System.out.print("##### Test OK!!! #####");
            }

            // Total after the run. Only this sum is compared, so changes that leave the total byte
            // count the same are not reported.
            long newTest = TestUtils.calculateFolderSize(outputDir);

            System.out.print("  Old = " + NumberFormat.getInstance(Locale.ENGLISH).format(oldTest));
            System.out.println("  New = " + NumberFormat.getInstance(Locale.ENGLISH).format(newTest));

            // A difference is only printed to stderr; main still reports the time and returns
            // normally.
            if (newTest != oldTest) {
                System.err.println("Test sizes are not the same!!!");
            }
            System.out.println("Test time: " + (System.currentTimeMillis() - initTimeOfTest) + " ms  ");

            debug.close();
            log.close();
        } catch (Exception e) {
            // Any exception from setup or from the size checks ends main here with its message and
            // stack trace.
            System.err.println(e.getMessage());
            e.printStackTrace();
        }
    }
}
