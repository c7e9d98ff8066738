/*
 * Parses SQL strings of the forms the driver accepts and checks the parse trees. It checks the
 * root node's name and the TABLE_NAME attribute of the first TABLE_DESCR node that find reaches.
 * It also checks a few other attributes and the message of a parse error.
 */
package velvinex.jdbc.common.h2.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SqlParserTest {

    /**
     * A new parser is built for each string, so no state carries over between cases.
     */
    private static ParseNode parse(String sql) throws Exception {
        return new SqlParser(sql).parseStatement();
    }

    /**
     * Depth-first and pre-order: the node itself is tested before its children, and the first
     * match wins; the result is null when nothing matches.
     */
    private static ParseNode find(ParseNode node, String name) {
        if (node.getName().equals(name)) {
            return node;
        }
        for (ParseNode child : node.getChildren()) {
            ParseNode found = find(child, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void statementFormsOfTheDriver() throws Exception {
        // Each row is the SQL, the expected root name, and the expected table name (null when the
        // statement names no table). Quoted names keep their quotes, and DELETE parses without
        // FROM.
        String[][] cases = {
            {"select p.name from prices p join regions r on p.regionid = r.id where p.price > 10 ORDER by p.name LIMIT 3 OFFSET 1", "SELECT_QUERY", "prices"},
            {"INSERT INTO \"h2_test_inserts.txt\"(int_col, str_col) VALUES(?, ?)", "INSERT_QUERY", "\"h2_test_inserts.txt\""},
            {"update test set str_col='a''b' where int_col=300", "UPDATE_QUERY", "test"},
            {"DELETE localFormats WHERE str_col='x'", "DELETE_QUERY", "localFormats"},
            {"CREATE TABLE t(\"int col\" INT(7), s VARCHAR(20), n DECIMAL(15,2), id AUTONUMBER)", "CREATE_QUERY", "t"},
            {"DROP TABLE \"colDetails.csv\" FROM CACHE", "DROP_QUERY", "\"colDetails.csv\""},
            {"RELOAD TABLE t", "RELOAD_TABLE", "t"},
            {"RELOAD CACHE", "RELOAD_CACHE", null},
            {"SHUTDOWN", "SHUTDOWN", null},
            {"SET @USER = 'Joe';", "SET_VARIABLE", null},
            {"select * from \"тест.txt\"", "SELECT_QUERY", "\"тест.txt\""},
        };
        for (String[] c : cases) {
            ParseNode root = parse(c[0]);
            assertEquals(c[0], c[1], root.getName());
            ParseNode table = find(root, "TABLE_DESCR");
            // A statement without a TABLE_DESCR node is compared as null, which covers RELOAD
            // CACHE, SHUTDOWN and SET.
            assertEquals(c[0], c[2], table == null ? null : table.getAttribute("TABLE_NAME"));
        }
        ParseNode dropped = parse("DROP TABLE \"colDetails.csv\" FROM CACHE");
        // Attributes are strings, so the FROM CACHE flag reads as "true".
        assertEquals("true", dropped.getAttribute("FROM_CACHE"));
        ParseNode type = find(parse("CREATE TABLE t(n DECIMAL(15,2))"), "DATA_TYPE");
        assertEquals("DECIMAL", type.getAttribute("DATA_TYPE_NAME"));
        // PARAM_TWO holds the second number of DECIMAL(15,2), the 2.
        assertEquals("2", type.getAttribute("PARAM_TWO"));
    }

    @Test
    public void unknownStatementSaysWhatWasExpected() throws Exception {
        try {
            parse("selectaaaaaaa * from t");
            fail("parsed");
        } catch (ParseException e) {
            // The message must name the keyword it expected, in double quotes.
            assertTrue(e.getMessage(), e.getMessage().contains("\"SELECT\""));
        }
    }
}
