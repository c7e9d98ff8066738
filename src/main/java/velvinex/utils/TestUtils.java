/*
 * Runs a query and prints it to a PrintStream: first a header line built from the result set's
 * metadata, then one tab-separated line per row. printTableOut and printQueryOut chain these steps
 * and close the result set afterwards. calculateFolderSize is a separate recursive sum of file
 * lengths.
 */
package velvinex.utils;

import java.io.File;
import java.io.PrintStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Printing helpers of the test programs: a result set's columns, then its rows, one a line,
 * values parted by tabs. A null result set prints nothing.
 */
public class TestUtils {

    public static void printTableOut(Statement stmt, String table, PrintStream out) throws SQLException {
        printTableOut(stmt, table, out, false);
    }

    /**
     * @param detailed whether the columns are printed with their types
     */
    public static void printTableOut(Statement stmt, String table, PrintStream out, boolean detailed) throws SQLException {
        // The table name is pasted into the SQL unchanged, so a quoted name such as "\"a.txt\""
        // must already carry its quotes.
        ResultSet rs = stmt.executeQuery("SELECT * FROM " + table);
        if (detailed) {
            printDetailedColumnsOut(rs, out);
        } else {
            printColumnsOut(rs, out);
        }
        // Reading the metadata does not move the cursor, so every row is still there to print
        // after the header.
        printResultSetOut(rs, out);
        rs.close();
    }

    public static void printQueryOut(Statement stmt, String sql, PrintStream out) throws SQLException {
        ResultSet rs = stmt.executeQuery(sql);
        printColumnsOut(rs, out);
        printResultSetOut(rs, out);
        rs.close();
    }

    public static void printColumnsOut(ResultSet rs, PrintStream out) throws SQLException {
        if (rs == null) {
            return;
        }
        ResultSetMetaData meta = rs.getMetaData();
        StringBuilder line = new StringBuilder();
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            // A tab goes before every column except the first, so two columns print as "a\tb" with
            // no trailing tab.
            line.append(i == 1 ? "" : "\t").append(meta.getColumnLabel(i));
        }
        out.println(line);
    }

    public static void printDetailedColumnsOut(ResultSet rs, PrintStream out) throws SQLException {
        if (rs == null) {
            return;
        }
        ResultSetMetaData meta = rs.getMetaData();
        StringBuilder line = new StringBuilder();
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            // Each column prints as label, type name, then precision and scale, e.g. "price
            // DECIMAL(15,2)".
            line.append(i == 1 ? "" : "\t").append(meta.getColumnLabel(i)).append(' ').append(meta.getColumnTypeName(i))
                    .append('(').append(meta.getPrecision(i)).append(',').append(meta.getScale(i)).append(')');
        }
        out.println(line);
    }

    public static void printResultSetOut(ResultSet rs, PrintStream out) throws SQLException {
        if (rs == null) {
            return;
        }
        // The column count is read once; the loop then reuses it for every row.
        int count = rs.getMetaData().getColumnCount();
        while (rs.next()) {
            StringBuilder line = new StringBuilder();
            for (int i = 1; i <= count; i++) {
                // getString returns null for SQL NULL, and StringBuilder appends that as the text
                // "null".
                line.append(i == 1 ? "" : "\t").append(rs.getString(i));
            }
            out.println(line);
        }
    }

    /** The total size of the files under a folder. */
    public static long calculateFolderSize(String path) {
        long size = 0;
        File[] files = new File(path).listFiles();
        // listFiles returns null when the path is not a readable directory, so the result is then
        // 0 instead of an exception.
        for (int i = 0; files != null && i < files.length; i++) {
            // Subfolders are summed recursively; the folder entries themselves add nothing.
            size += files[i].isDirectory() ? calculateFolderSize(files[i].getPath()) : files[i].length();
        }
        return size;
    }
}
