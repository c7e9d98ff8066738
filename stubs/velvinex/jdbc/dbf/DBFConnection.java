/*
 * Maps .dbf tables to rows of strings for CommonConnection2 and writes rows back. readTable parses
 * the header: the version byte, the record count, the header and record lengths, then 32-byte
 * field descriptors up to 0x0D. It skips records whose first byte is '*' and turns each field into
 * text by its type, fetching M values from the .dbt or .fpt file beside the table. write reads
 * only the header and puts each row at header length plus count times record length. It then
 * writes 0x1A, cuts the file there, and stores today's date and the new count in bytes 1 to 7.
 * When replacing, the count restarts at 0 and the memo file is cut to 512 bytes with its
 * next-free-block pointer reset. writeMemo places each value at that pointer and moves the pointer
 * past the value's last block.
 */
package velvinex.jdbc.dbf;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import velvinex.jdbc.common.h2.CommonConnection2;
import velvinex.jdbc.common.h2.CommonDriver2;

/**
 * STAND-IN, not the real DBF driver of this family: reads and writes dBase III tables (memo
 * values in a .dbt file of 512-byte blocks) and Visual FoxPro tables (memo values in a .fpt file),
 * with the field types C, N, F, D, L, M, and for Visual FoxPro also I, Y, T and B.
 */
public class DBFConnection extends CommonConnection2 {
    private static final Charset CHARSET = Charset.forName("windows-1252");
    /** The Julian day number of 1970-01-01, from which Visual FoxPro's T fields count days. */
    private static final int EPOCH_JULIAN_DAY = 2440588;

    /** A table's header: its fields, and where its records lie. */
    private static class Header {
        boolean foxPro;
        int count;
        int headerLength;
        int recordLength;
        final List<Field> fields = new ArrayList<Field>();
    }

    private static class Field {
        String name;
        char type;
        int length;
        int decimals;
        int offset;
    }

    public DBFConnection(CommonDriver2 driver, Properties properties, boolean openDatabase) throws SQLException {
        super(driver, properties, openDatabase);
    }

    private static Header header(ByteBuffer data) {
        Header header = new Header();
        int version = data.get(0) & 0xFF;
        header.foxPro = version == 0x30 || version == 0x31 || version == 0xF5;
        header.count = data.getInt(4);
        header.headerLength = data.getShort(8) & 0xFFFF;
        header.recordLength = data.getShort(10) & 0xFFFF;
        int offset = 1;
        for (int at = 32; data.get(at) != 0x0D; at += 32) {
            Field field = new Field();
            byte[] name = new byte[11];
            data.position(at);
            data.get(name);
            int end = 0;
            while (end < name.length && name[end] != 0) {
                end++;
            }
            field.name = new String(name, 0, end, CHARSET).trim();
            field.type = (char) data.get(at + 11);
            field.length = data.get(at + 16) & 0xFF;
            field.decimals = data.get(at + 17) & 0xFF;
            field.offset = offset;
            offset += field.length;
            header.fields.add(field);
        }
        return header;
    }

    private static ByteBuffer read(File file) throws IOException {
        return ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static File memoFile(File table, Header header) {
        String name = table.getName();
        int dot = name.lastIndexOf('.');
        return new File(table.getParentFile(), (dot < 0 ? name : name.substring(0, dot)) + (header.foxPro ? ".fpt" : ".dbt"));
    }

    private static String sqlType(Field field) {
        switch (field.type) {
            case 'C':
                return "VARCHAR(" + field.length + ")";
            case 'N':
            case 'F':
                return field.decimals > 0 ? "DECIMAL(" + field.length + "," + field.decimals + ")" : field.length < 10 ? "INT" : "BIGINT";
            case 'D':
                return "DATE";
            case 'L':
                return "BOOLEAN";
            case 'I':
                return "INT";
            case 'Y':
                return "DECIMAL(19,4)";
            case 'T':
                return "TIMESTAMP";
            case 'B':
                return "DOUBLE";
            default:
                return "VARCHAR";
        }
    }

    @Override
    protected TableData readTable(File file) throws IOException {
        ByteBuffer data = read(file);
        Header header = header(data);
        File memo = memoFile(file, header);
        ByteBuffer memos = memo.isFile() ? read(memo) : null;
        TableData table = new TableData();
        for (Field field : header.fields) {
            table.columns.add(field.name);
            table.types.add(sqlType(field));
        }
        for (int n = 0; n < header.count; n++) {
            int record = header.headerLength + n * header.recordLength;
            if (data.get(record) == '*') {
                continue;
            }
            String[] row = new String[header.fields.size()];
            for (int i = 0; i < row.length; i++) {
                row[i] = value(header, header.fields.get(i), data, record + header.fields.get(i).offset, memos);
            }
            table.rows.add(row);
        }
        return table;
    }

    private static String value(Header header, Field field, ByteBuffer data, int at, ByteBuffer memos) {
        String text = new String(data.array(), at, field.length, CHARSET).trim();
        switch (field.type) {
            case 'C':
                return text;
            case 'D':
                return text.length() == 0 ? null : text.substring(0, 4) + "-" + text.substring(4, 6) + "-" + text.substring(6, 8);
            case 'L':
                return text.length() == 0 ? null : "TtYy".contains(text) ? "TRUE" : "FfNn".contains(text) ? "FALSE" : null;
            case 'I':
                return String.valueOf(data.getInt(at));
            case 'Y':
                return BigDecimal.valueOf(data.getLong(at), 4).toPlainString();
            case 'B':
                return String.valueOf(data.getDouble(at));
            case 'T':
                int day = data.getInt(at);
                return day == 0 ? null : Timestamp.valueOf(LocalDate.ofEpochDay(day - EPOCH_JULIAN_DAY).atStartOfDay()
                        .plusNanos(data.getInt(at + 4) * 1000000L)).toString();
            case 'M':
                int block = header.foxPro ? data.getInt(at) : text.length() == 0 ? 0 : Integer.parseInt(text);
                return block == 0 || memos == null ? null : memo(header, memos, block);
            default:
                return text.length() == 0 ? null : text;
        }
    }

    /** A memo value: in a .dbt file it ends at 0x1A; in a .fpt file its length comes first. */
    private static String memo(Header header, ByteBuffer memos, int block) {
        if (header.foxPro) {
            memos.order(ByteOrder.BIG_ENDIAN);
            int at = block * (memos.getShort(6) & 0xFFFF);
            return new String(memos.array(), at + 8, memos.getInt(at + 4), CHARSET);
        }
        int at = block * 512;
        int end = at;
        while (end < memos.limit() && memos.get(end) != 0x1A) {
            end++;
        }
        return new String(memos.array(), at, end - at, CHARSET);
    }

    /** The records are written anew, and the memo file starts empty again. */
    @Override
    protected void writeTable(File file, List<String> columns, List<String> types, List<Object[]> rows) throws IOException {
        write(file, rows, true);
    }

    @Override
    protected void appendRows(File file, List<String> columns, List<Object[]> rows) throws IOException {
        write(file, rows, false);
    }

    private void write(File file, List<Object[]> rows, boolean replace) throws IOException {
        RandomAccessFile dbf = new RandomAccessFile(file, "rw");
        RandomAccessFile memo = null;
        try {
            // only the header is read: its length is at bytes 8 and 9
            dbf.seek(8);
            byte[] head = new byte[Short.reverseBytes(dbf.readShort()) & 0xFFFF];
            dbf.seek(0);
            dbf.readFully(head);
            Header header = header(ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN));
            File memoFile = memoFile(file, header);
            memo = memoFile.isFile() ? new RandomAccessFile(memoFile, "rw") : null;
            if (replace) {
                header.count = 0;
                if (memo != null) {
                    memo.setLength(512);
                    writeNextBlock(header, memo, header.foxPro ? 512 / blockSize(memo) : 1);
                }
            }
            for (Object[] row : rows) {
                ByteBuffer record = ByteBuffer.allocate(header.recordLength).order(ByteOrder.LITTLE_ENDIAN);
                record.put((byte) ' ');
                for (int i = 0; i < header.fields.size(); i++) {
                    encode(header, header.fields.get(i), i < row.length ? row[i] : null, record, memo);
                }
                dbf.seek(header.headerLength + (long) header.count * header.recordLength);
                dbf.write(record.array());
                header.count++;
            }
            dbf.seek(header.headerLength + (long) header.count * header.recordLength);
            dbf.write(0x1A);
            dbf.setLength(dbf.getFilePointer());
            LocalDate today = LocalDate.now();
            dbf.seek(1);
            dbf.write(new byte[]{(byte) (today.getYear() - 1900), (byte) today.getMonthValue(), (byte) today.getDayOfMonth()});
            dbf.writeInt(Integer.reverseBytes(header.count));
        } finally {
            dbf.close();
            if (memo != null) {
                memo.close();
            }
        }
    }

    private static void encode(Header header, Field field, Object value, ByteBuffer record, RandomAccessFile memo) throws IOException {
        int at = field.offset;
        byte[] text = null;
        switch (field.type) {
            case 'I':
                record.putInt(at, value == null ? 0 : ((Number) value).intValue());
                return;
            case 'Y':
                record.putLong(at, value == null ? 0 : new BigDecimal(value.toString()).movePointRight(4).longValue());
                return;
            case 'B':
                record.putDouble(at, value == null ? 0 : ((Number) value).doubleValue());
                return;
            case 'T':
                if (value != null) {
                    LocalDateTime time = new Timestamp(((java.util.Date) value).getTime()).toLocalDateTime();
                    record.putInt(at, (int) time.toLocalDate().toEpochDay() + EPOCH_JULIAN_DAY);
                    record.putInt(at + 4, (int) (time.toLocalTime().toNanoOfDay() / 1000000L));
                }
                return;
            case 'M':
                int block = value == null || memo == null ? 0 : writeMemo(header, memo, value.toString());
                if (header.foxPro) {
                    record.putInt(at, block);
                    return;
                }
                text = pad(block == 0 ? "" : String.valueOf(block), field.length, true);
                break;
            case 'N':
            case 'F':
                text = pad(value == null ? "" : new BigDecimal(value.toString()).setScale(field.decimals, RoundingMode.HALF_UP)
                        .toPlainString(), field.length, true);
                break;
            case 'D':
                text = pad(value == null ? "" : new java.text.SimpleDateFormat("yyyyMMdd").format((java.util.Date) value), 8, false);
                break;
            case 'L':
                text = pad(value == null ? "" : Boolean.TRUE.equals(value) ? "T" : "F", 1, false);
                break;
            default:
                text = pad(value == null ? "" : value.toString(), field.length, false);
        }
        record.position(at);
        record.put(text);
    }

    /** Text in a field of the length: numbers to the right, the rest to the left, spaces around. */
    private static byte[] pad(String value, int length, boolean right) {
        byte[] bytes = new byte[length];
        Arrays.fill(bytes, (byte) ' ');
        byte[] text = value.getBytes(CHARSET);
        int size = Math.min(text.length, length);
        System.arraycopy(text, 0, bytes, right ? length - size : 0, size);
        return bytes;
    }

    private static int blockSize(RandomAccessFile memo) throws IOException {
        memo.seek(6);
        return memo.readUnsignedShort();
    }

    /** The next free block is kept at the memo file's start: big-endian in .fpt, little-endian in .dbt. */
    private static void writeNextBlock(Header header, RandomAccessFile memo, int block) throws IOException {
        memo.seek(0);
        memo.writeInt(header.foxPro ? block : Integer.reverseBytes(block));
    }

    /** Adds a memo value at the next free block, and returns that block. */
    private static int writeMemo(Header header, RandomAccessFile memo, String value) throws IOException {
        memo.seek(0);
        int block = header.foxPro ? memo.readInt() : Integer.reverseBytes(memo.readInt());
        int size = header.foxPro ? blockSize(memo) : 512;
        byte[] text = value.getBytes(CHARSET);
        memo.seek((long) block * size);
        if (header.foxPro) {
            memo.writeInt(1);
            memo.writeInt(text.length);
            memo.write(text);
        } else {
            memo.write(text);
            memo.write(new byte[]{0x1A, 0x1A});
        }
        int used = text.length + (header.foxPro ? 8 : 2);
        int next = block + (used + size - 1) / size;
        // the file reaches to the end of the value's last block
        memo.setLength(Math.max(memo.length(), (long) next * size));
        writeNextBlock(header, memo, next);
        return block;
    }
}
