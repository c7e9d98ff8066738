/*
 * All the work happens in the constructor. The text is parsed with SqlParser, and the root node's
 * name picks the statement type. The text is then cut at the first statement's terminator, and
 * each file table reference is overwritten in place by its quoted H2 name, using the line and
 * column the parser recorded for it. The set of default extensions is static and shared by all
 * threads, so addDefaultExtension changes how every later parse reads table names.
 */
package velvinex.jdbc.common.h2.sql;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * One parsed statement: its kind, the file tables it names and the SQL that H2 runs, in which each
 * of those names is written as the quoted H2 table name that holds the file.
 */
public class ParsedQuery {
    /** Statement types, as getStatementType() gives them; SELECT and EXPLAIN return a result set. */
    public static final int SELECT = 0, INSERT = 1, UPDATE = 2, DELETE = 3, CREATE = 4, DROP = 5, ALTER = 6,
            RELOAD_TABLE = 7, RELOAD_CACHE = 8, SHUTDOWN = 9, SET_VARIABLE = 10, CREATE_ALIAS = 11, SAVE = 12,
            LOCK = 13, UNLOCK = 14, EXPLAIN = 15, UPDATE_STATISTICS = 16, EXEC = 17;
    /**
     * The index of each root name is its statement constant, so this order must match SELECT
     * through EXEC.
     */
    private static final String[] ROOTS = {"SELECT_QUERY", "INSERT_QUERY", "UPDATE_QUERY", "DELETE_QUERY",
            "CREATE_QUERY", "DROP_QUERY", "ALTER_TABLE_STATEMENT", "RELOAD_TABLE", "RELOAD_CACHE", "SHUTDOWN",
            "SET_VARIABLE", "CREATE_ALIAS", "SAVE_QUERY", "LOCK_DATABASE", "UNLOCK_DATABASE", "EXPLAIN_QUERY",
            "UPDATE_STAT_QUERY", "EXEC_QUERY"};

    /** The default file extensions of the loaded drivers: a table name ending in one names the file without it. */
    private static final Set<String> defaultExtensions = new CopyOnWriteArraySet<String>();

    private final ParseNode root;
    private final int statementType;
    private final String sql;
    private final String remainder;
    private final Set<String> tableNames = new LinkedHashSet<String>();
    private String createdTable;

    private ParsedQuery(String text, boolean upperCase) throws Exception {
        SqlParser parser = new SqlParser(text);
        try {
            root = parser.parseStatement();
        } catch (TokenMgrError e) {
            // a character no token starts with is a syntax error like any other
            throw new ParseException(e.getMessage());
        }
        // A root name not listed leaves the type at -1, which matches no constant.
        int type = -1;
        for (int i = 0; i < ROOTS.length; i++) {
            if (ROOTS[i].equals(root.getName())) {
                type = i;
            }
        }
        statementType = type;

        // The parser reports 1-based lines and columns, which lineStarts and offset turn into
        // string offsets.
        int[] lineStarts = lineStarts(text);
        Token last = parser.token;
        int end = text.length();
        String rest = null;
        // parser.token is the last token consumed; only a closing ";" or GO cuts the text,
        // otherwise all of it is the statement and the remainder stays null.
        if (last.kind == SqlParserConstants.SEMICOLON || last.kind == SqlParserConstants.GO) {
            end = offset(lineStarts, last.beginLine, last.beginColumn);
            // The end column is inclusive, hence the +1. For "SELECT 1; SELECT 2" the ";" is at
            // offset 8, the SQL keeps offsets 0 to 7, and nextStatement gets " SELECT 2".
            rest = nextStatement(text.substring(offset(lineStarts, last.endLine, last.endColumn) + 1));
        }
        remainder = rest;

        List<ParseNode> tables = new ArrayList<ParseNode>();
        collectTables(root, tables);
        // The first reference collected is taken as the created name; only CREATE TABLE and CREATE
        // VIEW record one.
        if (statementType == CREATE && !tables.isEmpty()
                && ("TABLE".equals(root.getAttribute("TYPE")) || "VIEW".equals(root.getAttribute("TYPE")))) {
            createdTable = tableName(tables.get(0).getAttribute("TABLE_NAME"));
        }
        StringBuilder sb = new StringBuilder(text.substring(0, end));
        // Replaced from the last name backwards, so the offsets of the earlier ones stay right.
        Collections.reverse(tables);
        for (ParseNode table : tables) {
            String name = tableName(table.getAttribute("TABLE_NAME"));
            // References naming the created table are still rewritten but left out of tableNames.
            if (!name.equals(createdTable)) {
                tableNames.add(name);
            }
            int from = offset(lineStarts, Integer.parseInt(table.getAttribute("TABLE_NAME_BEG_LINE")),
                    Integer.parseInt(table.getAttribute("TABLE_NAME_BEG_COLUMN")));
            int to = offset(lineStarts, Integer.parseInt(table.getAttribute("TABLE_NAME_END_LINE")),
                    Integer.parseInt(table.getAttribute("TABLE_NAME_END_COLUMN"))) + 1;
            // With upperCase, products is written as "PRODUCTS"; Locale.ROOT keeps the result the
            // same whatever the default locale is.
            sb.replace(from, to, quote(upperCase ? name.toUpperCase(Locale.ROOT) : name));
        }
        // Only CREATE statements get AUTONUMBER rewritten.
        sql = statementType == CREATE ? autonumbers(sb.toString()) : sb.toString();
    }

    /**
     * The quoted-string and quoted-identifier alternatives come before the word, so an AUTONUMBER
     * inside quotes is swallowed by the quoted match, and (?i) makes only the word
     * case-insensitive: "id autonumber, d VARCHAR DEFAULT 'AUTONUMBER'" becomes "id BIGINT
     * AUTO_INCREMENT, d VARCHAR DEFAULT 'AUTONUMBER'".
     */
    private static final java.util.regex.Pattern AUTONUMBER =
            java.util.regex.Pattern.compile("'([^']|'')*'|\"([^\"]|\"\")*\"|(?i)\\bAUTONUMBER\\b");

    /** The driver's type AUTONUMBER, outside quotes, as H2 writes it. */
    private static String autonumbers(String text) {
        java.util.regex.Matcher matcher = AUTONUMBER.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            boolean quoted = matcher.group().startsWith("'") || matcher.group().startsWith("\"");
            // "$0" puts a quoted match back as matched; passing its text directly would let any $
            // or backslash in it be read as a group reference or an escape.
            matcher.appendReplacement(result, quoted ? "$0" : "BIGINT AUTO_INCREMENT");
        }
        matcher.appendTail(result);
        return result.toString();
    }

    public static ParsedQuery parse(String sql) throws Exception {
        return parse(sql, false);
    }

    /**
     * @param upperCase whether H2 keeps table names upper-cased (identifiersToUpperCase), so that
     *                  the SQL names tables, those it creates among them, as the option says
     */
    public static ParsedQuery parse(String sql, boolean upperCase) throws Exception {
        return new ParsedQuery(sql, upperCase);
    }

    /** The text from the next statement on, past semicolons and comments; null where none follows. */
    private static String nextStatement(String rest) throws Exception {
        SqlParser tokens = new SqlParser(rest);
        try {
            Token next = tokens.getNextToken();
            // Runs of semicolons are skipped, so "; ;" with nothing after gives null.
            while (next.kind == SqlParserConstants.SEMICOLON) {
                next = tokens.getNextToken();
            }
            return next.kind == SqlParserConstants.EOF ? null
                    : rest.substring(offset(lineStarts(rest), next.beginLine, next.beginColumn));
        } catch (TokenMgrError e) {
            // A rest that cannot be tokenized is returned whole, so parsing it next reports the
            // error.
            return rest;
        }
    }

    /** Lets table names that end in the extension name the file without it. */
    public static void addDefaultExtension(String extension) {
        // Stored lower-case so tableName matches regardless of case; adding one twice changes
        // nothing.
        defaultExtensions.add(extension.toLowerCase(Locale.ROOT));
    }

    /**
     * The table a name as written in SQL stands for: quotes removed and a default extension cut.
     */
    public static String tableName(String written) {
        String name = written;
        // Surrounding double quotes are removed and doubled inner quotes undone, so a quoted a""b
        // gives a"b; the length test leaves a lone quote character as it is.
        if (name.length() > 1 && name.startsWith("\"") && name.endsWith("\"")) {
            name = name.substring(1, name.length() - 1).replace("\"\"", "\"");
        }
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : defaultExtensions) {
            // The first extension, in insertion order, that ends the name is cut, keeping the
            // written case of the rest: with ".csv" added, Sales.CSV gives Sales, while a name
            // equal to the extension stays whole.
            if (lower.endsWith(extension) && lower.length() > extension.length()) {
                return name.substring(0, name.length() - extension.length());
            }
        }
        return name;
    }

    public static String quote(String identifier) {
        // The inverse of the unquoting in tableName: a"b becomes "a""b".
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    // Table references that name files: not table functions, and not tables of another schema.
    private static void collectTables(ParseNode node, List<ParseNode> tables) {
        if ("TABLE_DESCR".equals(node.getName()) && node.getAttribute("TABLE_NAME_WITH_PARAMETERS") == null) {
            String owner = node.getAttribute("OWNER_NAME");
            // The owner is unquoted through tableName before comparing, so a quoted "PUBLIC" and a
            // bare public both count.
            if (owner == null || "PUBLIC".equalsIgnoreCase(tableName(owner))) {
                tables.add(node);
            }
        }
        // Depth-first with parents before children, giving the order the constructor reverses.
        for (ParseNode child : node.getChildren()) {
            collectTables(child, tables);
        }
    }

    private static int[] lineStarts(String text) {
        List<Integer> starts = new ArrayList<Integer>();
        starts.add(0);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // \n, a lone \r, and \r\n (counted once, at its \n) each end a line: "a\r\nb" gives
            // starts {0, 3}.
            if (c == '\n' || (c == '\r' && (i + 1 == text.length() || text.charAt(i + 1) != '\n'))) {
                starts.add(i + 1);
            }
        }
        int[] result = new int[starts.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = starts.get(i);
        }
        return result;
    }

    private static int offset(int[] lineStarts, int line, int column) {
        return lineStarts[line - 1] + column - 1;
    }

    public ParseNode getRoot() {
        return root;
    }

    public int getStatementType() {
        return statementType;
    }

    /** The SQL that H2 runs: the first statement only, with the file tables' names replaced. */
    public String getSql() {
        return sql;
    }

    /** What follows the first statement's ";" when the text holds more, else null. */
    public String getRemainder() {
        return remainder;
    }

    /** The tables the statement uses, as tableName gives them. */
    public Set<String> getTableNames() {
        return tableNames;
    }

    /** The table or view that CREATE TABLE or CREATE VIEW makes, else null. */
    public String getCreatedTable() {
        return createdTable;
    }

    public boolean isQuery() {
        return statementType == SELECT || statementType == EXPLAIN;
    }
}
