/*
 * Reads every format option once into final fields. Unset properties fall back to a comma
 * separator, UTF-8, no comment prefix, false flags and the driver's NULL_STRING pattern. The
 * ignoreRows list is expanded into a set of single rows plus one open-ended start, both consulted
 * by isIgnoredRow.
 */
package velvinex.jdbc.csv;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * The format options of a CSV connection, read from its properties.
 */
public class CsvDriverProperties {
    private final String separator;
    private final String commentLine;
    private final boolean supportsColumnDetailsRow;
    private final Pattern nullString;
    private final String nullStringToWrite;
    private final boolean nullRowAsBlankLine;
    private final boolean ignoreBOM;
    private final String charset;
    private final Set<Integer> ignoredRows = new HashSet<Integer>();
    private int ignoredFrom = Integer.MAX_VALUE;

    public CsvDriverProperties(Properties properties) {
        separator = properties.getProperty("separator", ",");
        String comment = properties.getProperty("commentLine");
        // An empty prefix counts as none, since every line starts with "" and would otherwise be a
        // comment.
        commentLine = comment == null || comment.length() == 0 ? null : comment;
        supportsColumnDetailsRow = Boolean.parseBoolean(properties.getProperty("supportsColumnDetailsRow"));
        String nulls = properties.getProperty("nullString", CsvDriver2.NULL_STRING);
        // nullString is a regular expression matched against whole raw values; with no pattern
        // only an empty value is NULL.
        nullString = nulls == null ? null : Pattern.compile(nulls);
        nullStringToWrite = properties.getProperty("nullStringToWrite", "");
        nullRowAsBlankLine = Boolean.parseBoolean(properties.getProperty("nullRowAsBlankLine"));
        ignoreBOM = Boolean.parseBoolean(properties.getProperty("ignoreBOM"));
        charset = properties.getProperty("charset", "UTF-8");
        // "1, 2,3", "4-7" and "10+" name the data rows, counted from 1, that are not read
        String ignore = properties.getProperty("ignoreRows", "");
        // "1, 3-5, 10+" gives ignoredRows {1, 3, 4, 5} and ignoredFrom 10; an empty list yields
        // one empty part, which is skipped.
        for (String part : ignore.split(",")) {
            part = part.trim();
            if (part.endsWith("+")) {
                // Several "+" parts keep the lowest start.
                ignoredFrom = Math.min(ignoredFrom, Integer.parseInt(part.substring(0, part.length() - 1).trim()));
            } else if (part.indexOf('-') > 0) {
                int dash = part.indexOf('-');
                int last = Integer.parseInt(part.substring(dash + 1).trim());
                for (int row = Integer.parseInt(part.substring(0, dash).trim()); row <= last; row++) {
                    ignoredRows.add(row);
                }
            } else if (part.length() > 0) {
                ignoredRows.add(Integer.parseInt(part));
            }
        }
    }

    public String getSeparator() {
        return separator;
    }

    public String getCommentLine() {
        return commentLine;
    }

    public boolean supportsColumnDetailsRow() {
        return supportsColumnDetailsRow;
    }

    /** Whether a value, as it stands in the file, stands for NULL: an empty one unless nullString says. */
    public boolean isNull(String raw) {
        // Quotes count: with the default rule an unquoted empty value is NULL, but a written "" is
        // not.
        return nullString == null ? raw.length() == 0 : nullString.matcher(raw).matches();
    }

    public String getNullStringToWrite() {
        return nullStringToWrite;
    }

    public boolean isNullRowAsBlankLine() {
        return nullRowAsBlankLine;
    }

    public boolean isIgnoreBOM() {
        return ignoreBOM;
    }

    public String getCharset() {
        return charset;
    }

    public boolean isIgnoredRow(int dataRow) {
        // With ignoredFrom 10, row 10 and every later one are skipped.
        return dataRow >= ignoredFrom || ignoredRows.contains(dataRow);
    }
}
