/*
 * Stateless static methods that back the SQL functions; each takes strings and returns the value
 * the SQL sees.
 */
package velvinex.jdbc.common.h2;

import java.util.regex.Pattern;

/**
 * The SQL functions every connection has: matches(text, regex), to_string(x), to_double(x).
 */
public class SqlFunctions {

    /** 1 when the whole text matches the Java regular expression, else 0. */
    public static int matches(String text, String regex) {
        // A null text yields 0 without compiling; otherwise the pattern is compiled anew on each
        // call.
        return text != null && Pattern.compile(regex).matcher(text).matches() ? 1 : 0;
    }

    public static String toString(String value) {
        return value;
    }

    public static Double toDouble(String value) {
        // Trimmed first, so " 2.5 " gives 2.5; text that is no number throws
        // NumberFormatException.
        return value == null ? null : Double.valueOf(value.trim());
    }
}
