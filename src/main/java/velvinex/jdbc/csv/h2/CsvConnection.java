/*
 * Reads a CSV file in two stages: parse splits the decoded text into Records that keep each value
 * both unquoted and as written, and table turns them into a header, an optional row of column
 * types and data rows. writeTable formats the whole table anew and weaves the old file's comment
 * lines back among the records; appendRows only adds lines at the end. Every read and write of
 * bytes goes through access, which may lock the file. When a locale property is set, numbers and
 * dates are translated between that locale's formats and the forms H2 reads and writes.
 */
package velvinex.jdbc.csv.h2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Pattern;

import h2.util.StringUtils;
import velvinex.jdbc.common.h2.CommonConnection2;
import velvinex.jdbc.common.h2.CommonDriver2;
import velvinex.jdbc.csv.CsvDriverProperties;

/**
 * A connection to a folder of CSV files: a header line of column names, then one record a line,
 * values parted by the separator, in double quotes where they hold it, a quote or a line break.
 */
public class CsvConnection extends CommonConnection2 {
    /**
     * Built from the properties once; later changes to the Properties object are not seen here.
     */
    private final CsvDriverProperties format;
    /** Numbers and dates are read and written in this locale's formats where one is given. */
    private final Locale locale;

    /** One line of a file, or one record that spans lines. */
    private static class Record {
        /**
         * comment is set for comment lines and, by table, for ignored data rows; raw keeps each
         * value as written, quotes included, while values holds it unquoted.
         */
        String comment;
        boolean blank;
        final List<String> raw = new ArrayList<String>();
        final List<String> values = new ArrayList<String>();
    }

    public CsvConnection(CommonDriver2 driver, Properties properties) throws SQLException {
        this(driver, properties, true);
    }

    protected CsvConnection(CommonDriver2 driver, Properties properties, boolean openDatabase) throws SQLException {
        super(driver, properties, openDatabase);
        format = new CsvDriverProperties(properties);
        String language = properties.getProperty("locale");
        // "de_CH" gives language de and country CH, "de" an empty country; any part after a second
        // underscore is ignored.
        locale = language == null ? null : new Locale(language.split("_")[0], language.contains("_") ? language.split("_")[1] : "");
    }

    /**
     * With lockFiles=true the file is locked while it is read or written (shared to read, alone to
     * write); one thread at a time takes a file's lock in this JVM.
     */
    private byte[] access(File file, byte[] write, boolean append) throws IOException {
        // Without lockFiles the bytes are read or written directly, with no lock at all.
        if (!getBooleanProperty("lockFiles", false)) {
            if (write == null) {
                return Files.readAllBytes(file.toPath());
            }
            FileOutputStream out = new FileOutputStream(file, append);
            try {
                out.write(write);
            } finally {
                out.close();
            }
            return write;
        }
        // The interned path is one monitor shared by every thread of this JVM; file locks guard
        // against other processes, and FileChannel.lock throws OverlappingFileLockException for a
        // second overlapping lock on the file within one JVM.
        synchronized (file.getAbsolutePath().intern()) {
            FileChannel channel = write == null ? FileChannel.open(file.toPath(), StandardOpenOption.READ)
                    : FileChannel.open(file.toPath(), StandardOpenOption.WRITE, StandardOpenOption.CREATE,
                    append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING);
            try {
                // The last argument asks for a shared lock when reading and an exclusive one when
                // writing, over the whole file.
                FileLock lock = channel.lock(0, Long.MAX_VALUE, write == null);
                try {
                    if (write != null) {
                        channel.write(ByteBuffer.wrap(write));
                        return write;
                    }
                    // The buffer is sized to the locked file's length, and reading loops until it
                    // is full or the channel ends.
                    ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
                    while (buffer.hasRemaining() && channel.read(buffer) >= 0) {
                        // reads the whole file
                    }
                    return buffer.array();
                } finally {
                    lock.release();
                }
            } finally {
                channel.close();
            }
        }
    }

    private String read(File file) throws IOException {
        String text = new String(access(file, null, false), format.getCharset());
        // The BOM is checked after decoding, as the character U+FEFF.
        if (format.isIgnoreBOM() && text.startsWith("\ufeff")) {
            text = text.substring(1);
        }
        return text;
    }

    private List<Record> parse(String text) {
        List<Record> records = new ArrayList<Record>();
        String separator = format.getSeparator();
        int n = text.length();
        int i = 0;
        while (i < n) {
            Record record = new Record();
            records.add(record);
            char c = text.charAt(i);
            // A comment is recognized only at the start of a record and runs to the first line
            // break.
            if (format.getCommentLine() != null && text.startsWith(format.getCommentLine(), i)) {
                int end = i;
                while (end < n && text.charAt(end) != '\n' && text.charAt(end) != '\r') {
                    end++;
                }
                record.comment = text.substring(i, end);
                i = skipLineEnd(text, end);
                continue;
            }
            // An empty line becomes a blank record with no values.
            if (c == '\n' || c == '\r') {
                record.blank = true;
                i = skipLineEnd(text, i);
                continue;
            }
            while (true) {
                int start = i;
                StringBuilder value = new StringBuilder();
                // In a quoted value a doubled quote stands for one quote and line breaks are kept,
                // so one record may span lines; text after the closing quote, up to the separator,
                // is appended as it is. For "a""b"x the value is a"bx and the raw text is "a""b"x.
                if (i < n && text.charAt(i) == '"') {
                    for (i++; i < n; i++) {
                        if (text.charAt(i) == '"') {
                            if (i + 1 < n && text.charAt(i + 1) == '"') {
                                value.append('"');
                                i++;
                            } else {
                                i++;
                                break;
                            }
                        } else {
                            value.append(text.charAt(i));
                        }
                    }
                }
                int rest = i;
                while (i < n && !text.startsWith(separator, i) && text.charAt(i) != '\n' && text.charAt(i) != '\r') {
                    i++;
                }
                value.append(text, rest, i);
                record.raw.add(text.substring(start, i));
                record.values.add(value.toString());
                // After a separator the loop reads another value even at the end of the text, so
                // "a," gives the values a and an empty one.
                if (i < n && text.startsWith(separator, i)) {
                    i += separator.length();
                } else {
                    i = skipLineEnd(text, i);
                    break;
                }
            }
        }
        return records;
    }

    /**
     * Accepts \r\n, \n or a lone \r.
     */
    private static int skipLineEnd(String text, int i) {
        if (i < text.length() && text.charAt(i) == '\r') {
            i++;
        }
        if (i < text.length() && text.charAt(i) == '\n') {
            i++;
        }
        return i;
    }

    @Override
    protected TableData readTable(File file) throws IOException {
        return table(parse(read(file)));
    }

    /**
     * The table the records hold. The data rows that ignoreRows skips become comments, which keep
     * their place when the file is written.
     */
    private TableData table(List<Record> records) {
        TableData data = new TableData();
        boolean header = true;
        boolean details = format.supportsColumnDetailsRow();
        int dataRow = 0;
        for (Record record : records) {
            // Comments are always skipped; blank lines only until the header and any details row
            // are read.
            if (record.comment != null || (record.blank && (header || details))) {
                continue;
            }
            if (header) {
                data.columns.addAll(record.values);
                header = false;
            } else if (details) {
                for (int i = 0; i < data.columns.size(); i++) {
                    // Types missing from the details row, or blank there, are recorded as null.
                    String type = i < record.values.size() ? record.values.get(i).trim() : "";
                    data.types.add(type.length() == 0 ? null : type);
                }
                details = false;
            } else if (record.blank && !format.isNullRowAsBlankLine()) {
                continue;
            } else if (format.isIgnoredRow(++dataRow)) {
                record.comment = String.join(format.getSeparator(), record.raw);
            } else {
                String[] row = new String[data.columns.size()];
                // A short record leaves the remaining columns null; values past the header's width
                // are dropped.
                for (int i = 0; i < row.length && i < record.values.size(); i++) {
                    // NULL is judged on the raw text, and only then does the unquoted value go
                    // through fromLocale.
                    row[i] = format.isNull(record.raw.get(i)) ? null : fromLocale(record.values.get(i));
                }
                data.rows.add(row);
            }
        }
        return data;
    }

    /** The file is written anew; its comment lines keep their places among the records. */
    @Override
    protected void writeTable(File file, List<String> columns, List<String> types, List<Object[]> rows) throws IOException {
        String eol = System.lineSeparator();
        List<Record> old = new ArrayList<Record>();
        if (file.exists()) {
            String text = read(file);
            // New lines end as the old file's do: \r\n if present, else \n, else the system's.
            eol = text.contains("\r\n") ? "\r\n" : text.contains("\n") ? "\n" : eol;
            old = parse(text);
            // Called only for its side effect of turning ignored data rows into comments, so they
            // are written back unchanged.
            table(old);
        }
        List<String> lines = new ArrayList<String>();
        lines.add(formatLine(columns.toArray()));
        if (format.supportsColumnDetailsRow()) {
            lines.add(formatLine(types.toArray()));
        }
        for (Object[] row : rows) {
            lines.add(formatLine(row));
        }
        // Comments before the last record keep their place among the records; those after it stay last.
        int lastRecord = -1;
        for (int i = 0; i < old.size(); i++) {
            if (old.get(i).comment == null) {
                lastRecord = i;
            }
        }
        StringBuilder out = new StringBuilder();
        int line = 0;
        // Each old non-comment record, blank lines included, is a slot filled by the next new
        // line: old [header, #c, row1, row2, #d] with new [header, r1, r2, r3] gives header, #c,
        // r1, r2, r3, #d.
        for (int i = 0; i <= lastRecord; i++) {
            if (old.get(i).comment != null) {
                out.append(old.get(i).comment).append(eol);
            } else if (line < lines.size()) {
                // If the old slots outnumber the new lines, the extra slots write nothing.
                out.append(lines.get(line++)).append(eol);
            }
        }
        while (line < lines.size()) {
            out.append(lines.get(line++)).append(eol);
        }
        for (int i = lastRecord + 1; i < old.size(); i++) {
            out.append(old.get(i).comment).append(eol);
        }
        // The file is replaced as a whole, not appended to.
        access(file, out.toString().getBytes(format.getCharset()), false);
    }

    /** The rows go after the last line, which gets its line end first if it has none. */
    @Override
    protected void appendRows(File file, List<String> columns, List<Object[]> rows) throws IOException {
        StringBuilder out = new StringBuilder();
        String eol = System.lineSeparator();
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            // the lines end as those at the file's start do
            byte[] head = new byte[(int) Math.min(raf.length(), 65536)];
            raf.readFully(head);
            String start = new String(head, "ISO-8859-1");
            eol = start.contains("\r\n") ? "\r\n" : start.contains("\n") ? "\n" : eol;
            // An empty file gets no leading line break.
            if (raf.length() > 0) {
                raf.seek(raf.length() - 1);
                int last = raf.read();
                // A last line without its line end would otherwise merge with the first new row.
                if (last != '\n' && last != '\r') {
                    out.append(eol);
                }
            }
        } finally {
            raf.close();
        }
        for (Object[] row : rows) {
            out.append(formatLine(row)).append(eol);
        }
        // Written in append mode.
        access(file, out.toString().getBytes(format.getCharset()), true);
    }

    private NumberFormat numberFormat() {
        NumberFormat numbers = NumberFormat.getNumberInstance(locale);
        // 100 fraction digits keep formatting from rounding to the default three, and BigDecimal
        // parsing gives the type the cast in fromLocale expects.
        numbers.setMaximumFractionDigits(100);
        if (numbers instanceof DecimalFormat) {
            ((DecimalFormat) numbers).setParseBigDecimal(true);
        }
        return numbers;
    }

    private DateFormat[] dateFormats() {
        // The order is fixed (0 timestamp, 1 date, 2 time), as fromLocale and formatValue index
        // them.
        return new DateFormat[]{DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale),
                DateFormat.getDateInstance(DateFormat.SHORT, locale), DateFormat.getTimeInstance(DateFormat.MEDIUM, locale)};
    }

    /** A number or date in the locale's format, as H2 reads it; anything else as it is. */
    private String fromLocale(String value) {
        if (locale == null || value.trim().length() == 0) {
            return value;
        }
        ParsePosition position;
        DateFormat[] formats = dateFormats();
        for (int i = 0; i < formats.length; i++) {
            position = new ParsePosition(0);
            // Strict parsing rejects out-of-range fields such as a thirteenth month.
            formats[i].setLenient(false);
            Date date = formats[i].parse(value.trim(), position);
            // a date only as the locale writes it: "1.2.3" is no date of "dd.MM.yy"
            if (date != null && formats[i].format(date).equals(value.trim())) {
                // The results take the JDBC escape forms of Timestamp, Date and Time toString,
                // such as yyyy-mm-dd for a date.
                return i == 0 ? new Timestamp(date.getTime()).toString()
                        : i == 1 ? new java.sql.Date(date.getTime()).toString() : new Time(date.getTime()).toString();
            }
        }
        // a number with its digits grouped as the locale groups them, or not at all
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
        String grouping = Pattern.quote(String.valueOf(symbols.getGroupingSeparator()));
        // With a locale whose grouping separator is "." and decimal separator ",", "1.234,5" and
        // "1234,5" both match and become 1234.5, while "12.34" does not match and stays text.
        if (value.trim().matches("[-+]?(\\d{1,3}(" + grouping + "\\d{3})+|\\d+)(" + Pattern.quote(String.valueOf(symbols.getDecimalSeparator())) + "\\d+)?")) {
            return ((BigDecimal) numberFormat().parse(value.trim(), new ParsePosition(0))).toPlainString();
        }
        return value;
    }

    private String formatLine(Object[] values) {
        boolean allNull = true;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            // An empty array also counts as all null.
            allNull &= values[i] == null;
            line.append(i == 0 ? "" : format.getSeparator()).append(formatValue(values[i]));
        }
        // Mirrors table(), which reads a blank line as a row of nulls under the same option.
        return allNull && format.isNullRowAsBlankLine() ? "" : line.toString();
    }

    private String formatValue(Object value) {
        if (value == null) {
            // Written unquoted, so with the defaults an empty string written here reads back as
            // NULL.
            return format.getNullStringToWrite();
        }
        String text;
        if (locale != null && value instanceof Number) {
            text = numberFormat().format(value);
        } else if (locale != null && value instanceof java.util.Date) {
            DateFormat[] formats = dateFormats();
            // Timestamp and Time are both java.util.Date subclasses, so the subclass picks the
            // format; any other Date uses the date format.
            text = formats[value instanceof Timestamp ? 0 : value instanceof Time ? 2 : 1].format(value);
        } else if (value instanceof Timestamp) {
            text = value.toString();
            // A zero fraction of seconds, written as ".0", is dropped.
            if (text.endsWith(".0")) {
                text = text.substring(0, text.length() - 2);
            }
        } else if (value instanceof BigDecimal) {
            text = ((BigDecimal) value).toPlainString();
        } else if (value instanceof byte[]) {
            // Binary values are written as hex text.
            text = StringUtils.convertBytesToHex((byte[]) value);
        } else {
            text = value.toString();
        }
        // quoted where it would read as another value, NULL, or a comment line
        if (format.isNull(text) || text.contains(format.getSeparator()) || text.indexOf('"') >= 0
                || text.indexOf('\n') >= 0 || text.indexOf('\r') >= 0
                || (format.getCommentLine() != null && text.startsWith(format.getCommentLine()))) {
            // Quoting also keeps a text that matches nullString from reading back as NULL, because
            // the raw text then includes the quotes: an empty string is written as "".
            return "\"" + text.replace("\"", "\"\"") + "\"";
        }
        return text;
    }
}
