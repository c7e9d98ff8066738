/*
 * Reads and writes the tables of an Access file through Jackcess, opening and closing the database
 * on every call. findFiles gives each table whose name matches ignoring case as a File under the
 * database path. readTable and write then take that parent as the database and the name as the
 * table. write allows autonumber inserts and, when replacing, first deletes every row through a
 * cursor.
 */
package velvinex.jdbc.mdb;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.Cursor;
import com.healthmarketscience.jackcess.CursorBuilder;
import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.DatabaseBuilder;
import com.healthmarketscience.jackcess.Row;
import com.healthmarketscience.jackcess.Table;

import velvinex.jdbc.common.h2.CommonConnection2;
import velvinex.jdbc.common.h2.CommonDriver2;

/**
 * STAND-IN, not the real MDB driver of this family: the connection's path is an Access file, and
 * each of its tables stands as the file mdbFile/tableName, read and written through Jackcess.
 */
public class MDBConnection extends CommonConnection2 {

    public MDBConnection(CommonDriver2 driver, Properties properties, boolean openDatabase) throws SQLException {
        super(driver, properties, openDatabase);
    }

    private Database open(File database, boolean readOnly) throws IOException {
        return new DatabaseBuilder(database).setReadOnly(readOnly).open();
    }

    /** The table of the Access file with the name, in any case. */
    @Override
    public List<File> findFiles(String tableName) throws SQLException {
        List<File> result = new ArrayList<File>();
        try {
            Database db = open(getFolder(), true);
            try {
                for (String name : db.getTableNames()) {
                    if (name.equalsIgnoreCase(tableName)) {
                        result.add(new File(getFolder(), name));
                    }
                }
            } finally {
                db.close();
            }
        } catch (IOException e) {
            throw exceptions.createException("Can't read the file " + getFolder().getPath() + ": " + e.getMessage(), e);
        }
        return result;
    }

    private static String sqlType(Column column) {
        switch (column.getType()) {
            case BOOLEAN:
                return "BOOLEAN";
            case BYTE:
                return "TINYINT";
            case INT:
                return "SMALLINT";
            case LONG:
                return column.isAutoNumber() ? "AUTONUMBER" : "INT";
            case BIG_INT:
                return "BIGINT";
            case MONEY:
                return "DECIMAL(19,4)";
            case NUMERIC:
                return "DECIMAL(" + column.getPrecision() + "," + column.getScale() + ")";
            case FLOAT:
                return "REAL";
            case DOUBLE:
                return "DOUBLE";
            case SHORT_DATE_TIME:
                return "TIMESTAMP";
            case TEXT:
                return "VARCHAR(" + column.getLengthInUnits() + ")";
            default:
                return "VARCHAR";
        }
    }

    @Override
    protected TableData readTable(File file) throws IOException {
        TableData data = new TableData();
        Database db = open(file.getParentFile(), true);
        try {
            Table table = db.getTable(file.getName());
            for (Column column : table.getColumns()) {
                data.columns.add(column.getName());
                data.types.add(sqlType(column));
            }
            for (Row row : table) {
                String[] values = new String[data.columns.size()];
                for (int i = 0; i < values.length; i++) {
                    Object value = row.get(data.columns.get(i));
                    values[i] = value == null ? null : value instanceof java.util.Date ? new Timestamp(((java.util.Date) value).getTime()).toString()
                            : value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString();
                }
                data.rows.add(values);
            }
        } finally {
            db.close();
        }
        return data;
    }

    /** The table's rows are deleted and written again, autonumbers as the cache has them. */
    @Override
    protected void writeTable(File file, List<String> columns, List<String> types, List<Object[]> rows) throws IOException {
        write(file, rows, true);
    }

    @Override
    protected void appendRows(File file, List<String> columns, List<Object[]> rows) throws IOException {
        write(file, rows, false);
    }

    private void write(File file, List<Object[]> rows, boolean replace) throws IOException {
        Database db = open(file.getParentFile(), false);
        try {
            Table table = db.getTable(file.getName());
            table.setAllowAutoNumberInsert(Boolean.TRUE);
            if (replace) {
                Cursor cursor = CursorBuilder.createCursor(table);
                while (cursor.moveToNextRow()) {
                    cursor.deleteCurrentRow();
                }
            }
            table.addRows(rows);
        } finally {
            db.close();
        }
    }
}
