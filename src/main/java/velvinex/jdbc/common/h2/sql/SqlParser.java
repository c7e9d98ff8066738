/*
 * Parses statement text into trees of ParseNode objects, one statement per parseStatement call, by
 * recursive descent over the token kinds that SqlParserTokenManager supplies. Each parse method
 * consumes its tokens with jj_consume_token, builds a node with a kind, a class label, attributes
 * and children, and returns it, so the tree follows the call nesting. Where the next kind alone
 * cannot pick a branch, a lookahead method runs the matching scan method over later tokens without
 * consuming them and saves the attempt in memoTable. All methods share the token chain, the cached
 * next kind jj_ntk and the consume counter gen, so a constructor or ReInit must set these up
 * before parsing starts. On a mismatch, generateParseException builds the list of expected kinds
 * from the choice points marked at the current gen and from replayed lookaheads.
 */
package velvinex.jdbc.common.h2.sql;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SqlParser implements SqlParserConstants {
  /**
   * Supplies tokens on demand. Each token read past the end of the chain is linked into
   * token.next, so later consumes, peeks and scans reuse it instead of reading it again.
   */
  public SqlParserTokenManager token_source;
  /**
   * Character source that token_source reads from; only the stream and reader constructors set it.
   */
  SimpleCharStream char_stream;
  /**
   * Last consumed token. Tokens already read ahead hang off its next links. It starts as an empty
   * Token so the first read has a node to link from.
   */
  public Token token;
  public Token jj_nt;
  /**
   * Kind of the token after token, or -1 when it is not yet known. Every consume resets it to -1,
   * and the (jj_ntk==-1)?jj_ntk():jj_ntk idiom then reads the kind once and reuses it for every
   * switch at the same position.
   */
  private int jj_ntk;
  /**
   * Scan cursor and furthest token read by the running lookahead. When the two coincide, the next
   * scan step moves the frontier and spends one unit of jj_la.
   */
  private Token jj_scanpos, jj_lastpos;
  /**
   * Token budget left for the running lookahead: 2 for the short checks and Integer.MAX_VALUE for
   * those that must see a whole construct.
   */
  private int jj_la;
  /**
   * Count of tokens taken so far; jj_consume_token and getNextToken each add one. Choice-point
   * marks and memo entries are compared with it to tell whether they belong to the current
   * position.
   */
  private int gen;
  /**
   * One slot per choice point, 177 in all. A default branch stores gen here so that an error
   * raised at the same position can report what that choice point accepted; -1 means never
   * visited.
   */
  private final int[] jj_la1_state_mark = new int[177];
  // Expected-token bit sets of every choice point, used to build error messages.
  private static int[] jj_la1_state_0;
  private static int[] jj_la1_state_1;
  private static int[] jj_la1_state_2;
  private static int[] jj_la1_state_3;
  private static int[] jj_la1_state_4;
  private static int[] jj_la1_state_5;
  /**
   * One chain of MemoEntry per lookahead method. The slot index is the first argument each
   * lookahead passes to jj_save, 0 to 29.
   */
  private final MemoEntry[] memoTable = new MemoEntry[30];
  /**
   * True only while jj_rescan_token replays lookaheads; jj_scan_token then records each kind it
   * tests as expected.
   */
  private boolean backtracking = false;
  /**
   * Successful consumes since the last sweep of memoTable.
   */
  private int memoCounter = 0;
  /**
   * Created once and thrown whenever a lookahead runs out of budget on a matched token; the
   * lookahead methods catch it and report success.
   */
  private final LookaheadFailure jj_ls = new LookaheadFailure();
  /**
   * Expected-kind sequences for the error being built; each element is an int[] of kinds, and
   * generateParseException clears the list first.
   */
  private List jj_ee = new ArrayList();
  private int[] jj_se;
  /**
   * Kind wanted by the failed jj_consume_token, or -1. generateParseException adds it to the
   * expected set and then resets it.
   */
  private int jj_kind = -1;
  /**
   * Buffer for the sequence being built during replay, holding up to 100 kinds; jj_fsp is its fill
   * length and jj_se the last copy taken from it.
   */
  private int[] jj_es = new int[100];
  private int jj_fsp;
  static {
    jj_la1_state_init_0();
    jj_la1_state_init_1();
    jj_la1_state_init_2();
    jj_la1_state_init_3();
    jj_la1_state_init_4();
    jj_la1_state_init_5();
  }

  // Parses the SQL file named by the first argument and dumps the parse tree.
  public static void main(String[] args) throws Exception{
    // A missing argument throws ArrayIndexOutOfBoundsException before any file is opened. A parse
    // error also escapes main, so System.exit(0) runs only after a full parse and dump.
    String file = args[0];
    SqlParser parser = new SqlParser(new DataInputStream(new FileInputStream(file)));
    ParseNode node = parser.parseStatement();
    node.dump();
    System.exit(0);
  }

  /**
   * Encodes the text as UTF-8 bytes and reads them back with the same charset, so every character
   * survives the round trip. Every Java platform supports UTF-8, so getBytes does not raise its
   * declared encoding exception here.
   */
  public SqlParser(String sql) throws Exception{
    this(new ByteArrayInputStream(sql.getBytes("UTF-8")), "UTF-8");
  }

  /**
   * Builds a PLACEMENT node spanning from the first character of start to the last character of
   * end. BEG_LINE and BEG_POS come from start, END_LINE and END_POS from end, all stored as
   * decimal strings. Both tokens must be non-null.
   */
  public ParseNode makePlacement(Token start,Token end){
    ParseNode place_holder = new ParseNode("PLACEMENT");
    int offset_beg = 0;
    int offset_end = 0;
    start.toString();
    end.toString();
    place_holder.setAttribute("BEG_LINE", start.beginLine+"");
    place_holder.setAttribute("BEG_POS", (start.beginColumn+offset_beg)+"");
    place_holder.setAttribute("END_LINE", end.endLine+"");
    place_holder.setAttribute("END_POS", (end.endColumn+offset_end)+"");
    return place_holder;
  }

  final public ParseNode parseStatement() throws ParseException {
    ParseNode node = null;
    // Kinds 42, 67, 96 and 134 each start exactly one statement form, so one token decides. Kinds
    // shared by two forms fall to the default branch, where a two-token lookahead runs before the
    // next switch; this order is what keeps the shared kinds apart.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 42:
        node = parseDelete();
        break;
      case 67:
        node = parseInsert();
        break;
      case 96:
        node = parseQueryExpression();
        break;
      case 134:
        node = parseExplain();
        break;
      default:
        // Storing gen here lets an error raised at this same position list what this switch
        // accepted.
        jj_la1_state_mark[0] = gen;
        // Kind 108 starts both parseUpdateStats and parseUpdate. For 108 100 both tokens match the
        // scan, so the lookahead succeeds. For 108 64 the budget runs out on the matched 64 and
        // jj_ls counts as success. For 108 146, the 146 matches none of 64, 87 or 100, and 15 does
        // not match 108, so the result is false and parseUpdate runs.
        if (lookaheadUpdateStats(2)) {
          node = parseUpdateStats();
        } else {
          switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case 108:
              node = parseUpdate();
              break;
            default:
              jj_la1_state_mark[1] = gen;
              // Kind 36 starts both parseCreate and parseCreateAlias. The lookahead accepts 36
              // followed by one of 118 to 123, 102, 112, 106, 29, 78 or 64. The pair 36 12 matches
              // none of these and reaches parseCreateAlias.
              if (lookaheadCreate(2)) {
                node = parseCreate();
              } else {
                switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                  case 36:
                    node = parseCreateAlias();
                    break;
                  case 46:
                    node = parseDrop();
                    break;
                  default:
                    jj_la1_state_mark[2] = gen;
                    // Kind 140 starts both reload forms. The lookahead needs 102 as the second
                    // token for parseReloadTable, so 140 117 reaches parseReloadCache.
                    if (lookaheadReloadTable(2)) {
                      node = parseReloadTable();
                    } else {
                      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                        case 13:
                          node = parseAlterTable();
                          break;
                        case 22:
                        case 51:
                        case 52:
                          node = parseExec();
                          break;
                        case 75:
                          node = parseLockDatabase();
                          break;
                        case 97:
                          node = parseSetVariable();
                          break;
                        case 98:
                          node = parseShutdown();
                          break;
                        case 107:
                          node = parseUnlockDatabase();
                          break;
                        case 124:
                          node = parseSave();
                          break;
                        case 140:
                          node = parseReloadCache();
                          break;
                        default:
                          jj_la1_state_mark[3] = gen;
                          // No alternative fits. jj_consume_token(-1) builds and throws the
                          // ParseException that lists every choice point marked at this gen; the
                          // throw after it runs only if that call returns.
                          jj_consume_token(-1);
                          throw new ParseException();
                      }
                    }
                }
              }
          }
        }
    }
    // The statement must be followed by kind 0, 58 or 151, so any further tokens make the call
    // fail here instead of being left unread.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 0:
        jj_consume_token(0);
        break;
      case 58:
        jj_consume_token(58);
        break;
      case 151:
        jj_consume_token(151);
        break;
      default:
        jj_la1_state_mark[4] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseExplain() throws ParseException {
    ParseNode node = new ParseNode("EXPLAIN_QUERY","ExplainStatement");
    ParseNode child = null;
    jj_consume_token(134);
    // The wrapped statement may be a delete (42), insert (67), query (96) or update (108). Kinds
    // 135 and 136 are allowed only before a query: 135 must be followed by 129, 136 stands alone,
    // and neither is recorded.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 42:
        child = parseDelete();
        break;
      case 67:
        child = parseInsert();
        break;
      case 96:
      case 135:
      case 136:
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 135:
          case 136:
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
              case 135:
                jj_consume_token(135);
                jj_consume_token(129);
                break;
              case 136:
                jj_consume_token(136);
                break;
              default:
                jj_la1_state_mark[5] = gen;
                jj_consume_token(-1);
                throw new ParseException();
            }
            break;
          default:
            jj_la1_state_mark[6] = gen;
            ;
        }
        child = parseQueryExpression();
        break;
      case 108:
        child = parseUpdate();
        break;
      default:
        jj_la1_state_mark[7] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    // The EXPLAIN_QUERY node gets exactly one child, the wrapped statement's node.
    node.addChild(child);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseAlterTable() throws ParseException {
    ParseNode node = new ParseNode("ALTER_TABLE_STATEMENT","AlterTableStatement");
    ParseNode child = null;
    // The statement opens with 13 102 and a table reference, which becomes the first child. Kind
    // 13 then appears a second time as the opener of the column branch.
    jj_consume_token(13);
    jj_consume_token(102);
    child = parseTableReference();
    node.addChild(child);
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      // Column branch: 13 31, then a column reference whose own child is its data type, then a
      // null or not-null constraint. TYPE becomes ADD_COLUMN_CONSTRAINT.
      case 13:
        jj_consume_token(13);
        jj_consume_token(31);
        child = parseColumnRef();
        node.setAttribute("TYPE", "ADD_COLUMN_CONSTRAINT");
        node.addChild(child);
        child.addChild(parseDataType());
        parseNullConstraint();
        break;
      // Constraint branch: 14 and a table constraint, with TYPE set to ADD_TABLE_CONSTRAINT. At
      // most one trailing 27 or 139 is accepted, and it leaves nothing in the tree.
      case 14:
        jj_consume_token(14);
        child = parseTableConstraint();
        node.setAttribute("TYPE", "ADD_TABLE_CONSTRAINT");
        node.addChild(child);
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 27:
          case 139:
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
              case 27:
                jj_consume_token(27);
                break;
              case 139:
                jj_consume_token(139);
                break;
              default:
                jj_la1_state_mark[8] = gen;
                jj_consume_token(-1);
                throw new ParseException();
            }
            break;
          default:
            jj_la1_state_mark[9] = gen;
            ;
        }
        break;
      default:
        jj_la1_state_mark[10] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseQueryExpression() throws ParseException {
    ParseNode node = null;
    // The select query node is the result. An order clause becomes its last child, after any FROM,
    // where, group and union children.
    node = parseSelectQuery();
    // Entered only when 84 21 follows. With a budget of two, the lookahead succeeds as soon as
    // both tokens match, and parseOrderBy then checks the items itself.
    if (lookaheadOrderBy(2)) {
      node.addChild(parseOrderBy());
    }
    // The clause checked by lookaheadLimit opens with 126 and an expression; 127 and 128 may each
    // add one more expression, in that order. All three expressions are parsed for their syntax
    // only, and no node is added for them.
    if (lookaheadLimit(2)) {
      jj_consume_token(126);
      parseSimpleExpr();
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 127:
          jj_consume_token(127);
          parseSimpleExpr();
          break;
        default:
          jj_la1_state_mark[11] = gen;
          ;
      }
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 128:
          jj_consume_token(128);
          parseSimpleExpr();
          break;
        default:
          jj_la1_state_mark[12] = gen;
          ;
      }
    }
    // The 129 108 pair is consumed and not recorded. A 129 followed by any other kind is left in
    // place by the two-token check.
    if (lookaheadForUpdate(2)) {
      jj_consume_token(129);
      jj_consume_token(108);
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseSelectQuery() throws ParseException {
    ParseNode node = new ParseNode("SELECT_QUERY","SelectStatement");
    ParseNode block = new ParseNode("SELECT_BLOCK","");
    String blockType = "";
    // current is the node that the next union block is attached to; it starts at the query node
    // itself.
    ParseNode current = node;
    ParseNode union = null;
    Token unionType = null;
    jj_consume_token(96);
    block = new ParseNode("SELECT_BLOCK","");
    // An optional 116 141 pair is consumed and not recorded.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 116:
        jj_consume_token(116);
        jj_consume_token(141);
        break;
      default:
        jj_la1_state_mark[13] = gen;
        ;
    }
    // 11 or 45 sets TYPE on the select block to the token text in upper case, so mixed-case input
    // gives one spelling.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 11:
      case 45:
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 11:
            blockType = jj_consume_token(11).toString().toUpperCase();
            block.setAttribute("TYPE", blockType);
            break;
          case 45:
            blockType = jj_consume_token(45).toString().toUpperCase();
            block.setAttribute("TYPE", blockType);
            break;
          default:
            jj_la1_state_mark[14] = gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
        break;
      default:
        jj_la1_state_mark[15] = gen;
        ;
    }
    // These labels are the kinds that can start a simple expression, plus 153 for the wildcard.
    // The same set recurs in parseUnaryLogical, parseValueSet, parseFunctionCall, parseCase,
    // parseUpdateColumn and parseExec; a kind missing from one of them is rejected at that place
    // even when parseSimpleExpr would accept it.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 24: case 25: case 39: case 40: case 74: case 81: case 93:
      case 130: case 131: case 132: case 133: case 137: case 138: case 141:
      case 146: case 149: case 150: case 153: case 154: case 156:
      case 165: case 166: case 171:
        Vector selectList = parseSelectList();
        // The select block is attached only here, so a query with no select list has no
        // SELECT_BLOCK child.
        block.setAttribute("LIST_TYPE", "LISTED");
        block.addChildren(selectList);
        node.addChild(block);
        break;
      default:
        jj_la1_state_mark[16] = gen;
        ;
    }
    // The where part (114) and group part (59) are looked for only after a 55 from part; without
    // 55, a following 114 is not accepted by this method.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 55:
        node.addChild(parseFromBlock());
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 114:
            node.addChild(parseWhere());
            break;
          default:
            jj_la1_state_mark[17] = gen;
            ;
        }
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 59:
            node.addChild(parseGroupBy());
            break;
          default:
            jj_la1_state_mark[18] = gen;
            ;
        }
        break;
      default:
        jj_la1_state_mark[19] = gen;
        ;
    }
    // The loop builds UNION_BLOCK nodes. The subquery read for each block runs parseSelectQuery
    // again, which takes any further union kinds itself: for q1 50 q2 50 q3, the node of q1 gets
    // one block whose child is q2's node, and q2's node holds the block for q3. A later pass here
    // attaches to current only when the subquery stopped early, as in q1 50 ( q2 ) 50 q3, where
    // the second block hangs under q2's node.
    label_1:
    while (true) {
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 50:
        case 76:
        case 105:
          break;
        default:
          jj_la1_state_mark[20] = gen;
          break label_1;
      }
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 50:
          unionType = jj_consume_token(50);
          break;
        case 76:
          unionType = jj_consume_token(76);
          break;
        case 105:
          unionType = jj_consume_token(105);
          break;
        default:
          jj_la1_state_mark[21] = gen;
          jj_consume_token(-1);
          throw new ParseException();
      }
      union = new ParseNode("UNION_BLOCK","UnionClause");
      current.addChild(union);
      // BLOCK_TYPE holds the upper-cased text of the 50, 76 or 105 token; TYPE is set to ALL only
      // when 11 follows.
      union.setAttribute("BLOCK_TYPE", unionType.toString().toUpperCase());
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 11:
          jj_consume_token(11);
          union.setAttribute("TYPE", "ALL");
          break;
        default:
          jj_la1_state_mark[22] = gen;
          ;
      }
      current = parseSubQuery();
      union.addChild(current);
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  /**
   * Returns one or more select items separated by 152 as a raw Vector, which parseSelectQuery adds
   * to the select block in input order. The loop stops at the first kind other than 152 and leaves
   * it unread.
   */
  final public Vector parseSelectList() throws ParseException {
    Vector<ParseNode> selectList = new Vector<ParseNode>();
    selectList.add(parseSelectItem());
    label_2:
    while (true) {
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 152:
          break;
        default:
          jj_la1_state_mark[23] = gen;
          break label_2;
      }
      jj_consume_token(152);
      selectList.add(parseSelectItem());
    }
    {if (true) return selectList;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseSelectItem() throws ParseException {
    ParseNode node = new ParseNode("SELECT_COLUMN","SelectItem");
    Token alias = null;
    ParseNode child = null;
    // The expression branch leaves out 153, so a leading 153 always means the wildcard item, never
    // a column reference or a product.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 24: case 25: case 39: case 40: case 74: case 81: case 93:
      case 130: case 131: case 132: case 133: case 137: case 138: case 141:
      case 146: case 149: case 150: case 154: case 156:
      case 165: case 166: case 171:
        child = parseSimpleExpr();
        node.addChild(child);
        // An alias is an optional 18 followed by an identifier (146 or 150). Because 146 and 150
        // enter this branch directly, an expression followed straight by a name also takes that
        // name as ALIAS.
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 18:
          case 146:
          case 150:
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
              case 18:
                jj_consume_token(18);
                break;
              default:
                jj_la1_state_mark[24] = gen;
                ;
            }
            alias = parseIdentifier();
            node.setAttribute("ALIAS", alias.toString());
            break;
          default:
            jj_la1_state_mark[25] = gen;
            ;
        }
        break;
      case 153:
        jj_consume_token(153);
        node.addChild(new ParseNode("WILDCARD", "*"));
        break;
      default:
        jj_la1_state_mark[26] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseFromBlock() throws ParseException {
    // Children are the first from item and a JOINS_LIST node; the list node is added even when no
    // join follows.
    ParseNode node = new ParseNode("FROM_BLOCK", "");
    ParseNode left = null;
    ParseNode right = null;
    jj_consume_token(55);
    left = parseFromItem();
    right = parseJoinList();
    node.addChild(left);
    node.addChild(right);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseFromItem() throws ParseException {
    ParseNode node = new ParseNode("FROM_ITEM","FromItem");
    ParseNode item=null;
    ParseNode params = null;
    // Kinds 146, 150 and 156 start a table reference. A bracketed expression list directly after
    // it becomes a SQL_EXPR_LIST child of the table node, with TABLE_NAME_WITH_PARAMETERS set.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 146:
      case 150:
      case 156:
        item = parseTableReference();
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 154:
            jj_consume_token(154);
            params = parseExpressionList();
            item.setAttribute("TABLE_NAME_WITH_PARAMETERS","PARAMETERS");
            item.addChild(params);
            jj_consume_token(155);
            break;
          default:
            jj_la1_state_mark[28] = gen;
            ;
        }
        break;
      case 154:
        jj_consume_token(154);
        // After 154 the three readings are tried in this order, each with an unbounded lookahead
        // over the whole construct. For ( t 70 u ) a join follows t, so it is a sub-join. For ( t
        // ) the join check fails at 155 and no query starts at t, so it becomes a nested from
        // item.
        if (lookaheadSubJoin(2147483647)) {
          item = parseSubJoin();
        } else if (lookaheadSubQuery(2147483647)) {
          item = parseSubQuery();
        } else {
          switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case 146:
            case 150:
            case 154:
            case 156:
              item = parseFromItem();
              break;
            default:
              jj_la1_state_mark[27] = gen;
              jj_consume_token(-1);
              throw new ParseException();
          }
        }
        jj_consume_token(155);
        break;
      default:
        jj_la1_state_mark[29] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    // An alias may follow as an optional 18 and an identifier; it is consumed without setting any
    // attribute, and the method returns the inner item node.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 18:
      case 146:
      case 150:
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 18:
            jj_consume_token(18);
            break;
          default:
            jj_la1_state_mark[30] = gen;
            ;
        }
        parseIdentifier();
        break;
      default:
        jj_la1_state_mark[31] = gen;
        ;
    }
    {if (true) return item;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseSubJoin() throws ParseException {
    ParseNode node = new ParseNode("SUB_JOIN","SubJoin");
    ParseNode item = null;
    ParseNode joins = null;
    // Exactly one join follows the first item here, while parseFromBlock accepts any number.
    item = parseFromItem();
    node.addChild(item);
    joins = parseJoin();
    node.addChild(joins);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseJoinList() throws ParseException {
  ParseNode node = new ParseNode("JOINS_LIST", "JoinsList");
  ParseNode join = null;
    label_3:
    while (true) {
      // These are the kinds that can open a join: qualifiers 56, 74, 77 and 93, then 66, 86, 70,
      // and 152 for the comma form. Kinds 74 and 93 also name functions in parseFunctionCall, but
      // right after a from item they are always taken as the start of a join.
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 56:
        case 66:
        case 70:
        case 74:
        case 77:
        case 86:
        case 93:
        case 152:
          break;
        default:
          jj_la1_state_mark[32] = gen;
          break label_3;
      }
      join = parseJoin();
      node.addChild(join);
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseJoin() throws ParseException {
    ParseNode node = new ParseNode("JOINER_EXPRESSION","JoinerExpression");
    ParseNode item = null;
    ParseNode condition = null;
    // The qualifier and the join kind are optional and consumed without being recorded; one of 70
    // or 152 is then required.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 56:
      case 74:
      case 77:
      case 93:
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 56:
            jj_consume_token(56);
            break;
          case 74:
            jj_consume_token(74);
            break;
          case 77:
            jj_consume_token(77);
            break;
          case 93:
            jj_consume_token(93);
            break;
          default:
            jj_la1_state_mark[33] = gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
        break;
      default:
        jj_la1_state_mark[34] = gen;
        ;
    }
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 66:
      case 86:
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 66:
            jj_consume_token(66);
            break;
          case 86:
            jj_consume_token(86);
            break;
          default:
            jj_la1_state_mark[35] = gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
        break;
      default:
        jj_la1_state_mark[36] = gen;
        ;
    }
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 70:
        jj_consume_token(70);
        break;
      case 152:
        jj_consume_token(152);
        break;
      default:
        jj_la1_state_mark[37] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    item = parseFromItem();
    // With a condition, the condition child comes before the joined item. ON (82) sets COND_TYPE
    // to ON and adds a logical expression with role ON_LOG_EXPR; USING (109) adds a bracketed
    // column list with role USING_COLUMN_LIST. Without either, the item is the only child.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 82:
      case 109:
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 82:
            jj_consume_token(82);
            node.setAttribute("COND_TYPE", "ON");
            condition = parseLogicalExpression();
            condition.setRole("ON_LOG_EXPR");
            node.addChild(condition);
            node.addChild(item);
            break;
          case 109:
            jj_consume_token(109);
            node.setAttribute("COND_TYPE", "USING");
            jj_consume_token(154);
            condition = parseColumnList();
            condition.setRole("USING_COLUMN_LIST");
            node.addChild(condition);
            jj_consume_token(155);
            node.addChild(item);
            break;
          default:
            jj_la1_state_mark[38] = gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
        break;
      default:
        jj_la1_state_mark[39] = gen;
        node.addChild(item);
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  /**
   * Reads identifiers separated by 152 and wraps each in a SELECT_COLUMN_ALIAS node whose ALIAS is
   * the token text, keeping input order.
   */
  final public Vector parseSelectAliases() throws ParseException {
    ParseNode node = null;
    Token alias = null;
    Vector vec = new Vector();
    alias = parseIdentifier();
    node = new ParseNode("SELECT_COLUMN_ALIAS","");
    node.setAttribute("ALIAS",alias.toString());
    vec.add(node);
    label_4:
    while (true) {
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 152:
          break;
        default:
          jj_la1_state_mark[40] = gen;
          break label_4;
      }
      jj_consume_token(152);
      alias = parseIdentifier();
      node = new ParseNode("SELECT_COLUMN_ALIAS","");
      node.setAttribute("ALIAS",alias.toString());
      vec.add(node);
    }
    {if (true) return vec;}
    throw new Error("Missing return statement in function");
  }

  /**
   * Accepts kinds 146 and 150 only and returns the token itself, so callers can use both its text
   * and its position.
   */
  final public Token parseIdentifier() throws ParseException {
  Token t;
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 146:
        t = jj_consume_token(146);
        break;
      case 150:
        t = jj_consume_token(150);
        break;
      default:
        jj_la1_state_mark[41] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    {if (true) return t;}
    throw new Error("Missing return statement in function");
  }

  /**
   * Like parseIdentifier, but kind 149 is accepted as well.
   */
  final public Token parseNameOrString() throws ParseException {
  Token t;
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 146:
        t = jj_consume_token(146);
        break;
      case 149:
        t = jj_consume_token(149);
        break;
      case 150:
        t = jj_consume_token(150);
        break;
      default:
        jj_la1_state_mark[42] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    {if (true) return t;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseTableReference() throws ParseException {
    ParseNode node = new ParseNode("TABLE_DESCR","TableReference");
    Token name     = null;
    Token owner    = null;
    Token dot      = null;
    Token db_prefix = null;
    Token ownerName = null;
    // Both checks scan ahead without limit. For a 156 b 156 t both pass, so DB_NAME is a,
    // OWNER_NAME is b and the name is t. For b 156 t only the prefix check passes and b becomes
    // OWNER_NAME. For 156 t no identifier is present and only the dot is consumed. For a 156 156
    // t, DB_NAME is a and no owner is set.
    if (lookaheadTablePrefix(2147483647)) {
      if (lookaheadTableDatabase(2147483647)) {
        db_prefix = parseIdentifier();
        owner=db_prefix;
        node.setAttribute("DB_NAME",db_prefix.toString());
        dot = jj_consume_token(156);
      }
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 146:
        case 150:
          ownerName = parseIdentifier();
          if (owner==null) owner=ownerName;
          node.setAttribute("OWNER_NAME",ownerName.toString());
          break;
        default:
          jj_la1_state_mark[43] = gen;
          ;
      }
      dot = jj_consume_token(156);
      if (owner==null) owner=dot;
    }
    // The name is 146 or 150, and only 150 sets TABLE_NAME_TYPE to QUOTED. The four position
    // attributes come from the name token alone, so for a qualified name the span starts at the
    // name, not at its first qualifier.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 146:
        name = jj_consume_token(146);
        break;
      case 150:
        name = jj_consume_token(150);
        node.setAttribute("TABLE_NAME_TYPE","QUOTED");
        break;
      default:
        jj_la1_state_mark[44] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    if (owner==null) owner=name;
    node.setAttribute("TABLE_NAME", name.toString());
    node.setAttribute("TABLE_NAME_BEG_LINE",name.beginLine+"");
    node.setAttribute("TABLE_NAME_END_LINE",name.endLine+"");
    node.setAttribute("TABLE_NAME_BEG_COLUMN",name.beginColumn+"");
    node.setAttribute("TABLE_NAME_END_COLUMN",name.endColumn+"");
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseSubQuery() throws ParseException {
    ParseNode sub = null;
    // Brackets may nest to any depth and leave no node, so ( ( q ) ) returns the same node that q
    // alone would.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 96:
        sub = parseQueryExpression();
        break;
      case 154:
        jj_consume_token(154);
        sub = parseSubQuery();
        jj_consume_token(155);
        break;
      default:
        jj_la1_state_mark[45] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    {if (true) return sub;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseWhere() throws ParseException {
    ParseNode logExpr = null;
    // Returns the logical expression itself, marked with role WHERE_BLOCK, rather than a wrapper
    // node.
    jj_consume_token(114);
    logExpr = parseLogicalExpression();
    logExpr.setRole("WHERE_BLOCK");
    {if (true) return logExpr;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseGroupBy() throws ParseException {
    ParseNode node = new ParseNode("GROUP_BY_BLOCK","GroupByClause");
    ParseNode having = null;
    ParseNode expressions = null;
    // The clause is 59 21 and an expression list, which becomes the first child; an optional 60
    // adds a logical expression with role HAVING_LOG_EXPR as the second.
    jj_consume_token(59);
    jj_consume_token(21);
    expressions = parseExpressionList();
    node.addChild(expressions);
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 60:
        jj_consume_token(60);
        having = parseLogicalExpression();
        having.setRole("HAVING_LOG_EXPR");
        node.addChild(having);
        break;
      default:
        jj_la1_state_mark[46] = gen;
        ;
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseColumnList() throws ParseException {
    ParseNode node = new ParseNode("COLUMN_LIST","TableColumnList");
    ParseNode child = null;
    child = parseColumnRef();
    node.addChild(child);
    label_5:
    while (true) {
      // The loop goes on only when the unbounded lookahead sees 152 followed by a complete column
      // reference; a 152 followed by anything else is left for the caller.
      if (lookaheadNextColumn(2147483647)) {
        ;
      } else {
        break label_5;
      }
      jj_consume_token(152);
      child = parseColumnRef();
      node.addChild(child);
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseColumnRef() throws ParseException {
    ParseNode node = new ParseNode("COLUMN_DESCR","TableColumn");
    Token name     = null;
    Token owner    = null;
    Token dot      = null;
    Token db_prefix = null;
    Token ownerName = null;
    Token table    = null;
    // Three nested checks count the dots ahead: the table check needs identifier 156, the owner
    // check two dots, the database check three. For d 156 o 156 t 156 c all pass, giving DB_NAME
    // d, OWNER_NAME o, TABLE_NAME t and column c. For o 156 t 156 c the database check fails, so o
    // is the owner. For t 156 c only the first passes; for a bare c none does.
    if (lookaheadColumnTable(2147483647)) {
      if (lookaheadColumnOwner(2147483647)) {
        if (lookaheadColumnDatabase(2147483647)) {
          db_prefix = parseIdentifier();
          owner=db_prefix;
          node.setAttribute("DB_NAME",db_prefix.toString());
          dot = jj_consume_token(156);
        }
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 146:
          case 150:
            ownerName = parseIdentifier();
            if (owner==null) owner=ownerName;
            node.setAttribute("OWNER_NAME",ownerName.toString());
            break;
          default:
            jj_la1_state_mark[47] = gen;
            ;
        }
        dot = jj_consume_token(156);
        if (owner==null) owner=dot;
      }
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 146:
          table = jj_consume_token(146);
          break;
        case 150:
          table = jj_consume_token(150);
          node.setAttribute("TABLE_NAME_TYPE","QUOTED");
          break;
        default:
          jj_la1_state_mark[48] = gen;
          jj_consume_token(-1);
          throw new ParseException();
      }
      if (owner==null) owner=table;
      node.setAttribute("TABLE_NAME", table.toString());
      dot = jj_consume_token(156);
    }
    // The column name may also be 153, so t 156 153 gives a COLUMN_NAME holding that token's text.
    // Only 150 sets COLUMN_NAME_TYPE to QUOTED, and the positions come from the column-name token.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 146:
        name = jj_consume_token(146);
        break;
      case 150:
        name = jj_consume_token(150);
        node.setAttribute("COLUMN_NAME_TYPE","QUOTED");
        break;
      case 153:
        name = jj_consume_token(153);
        break;
      default:
        jj_la1_state_mark[49] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    if (owner==null) owner=name;
    node.setAttribute("COLUMN_NAME",name.toString());
    node.setAttribute("COLUMN_NAME_BEG_LINE",name.beginLine+"");
    node.setAttribute("COLUMN_NAME_END_LINE",name.endLine+"");
    node.setAttribute("COLUMN_NAME_BEG_COLUMN",name.beginColumn+"");
    node.setAttribute("COLUMN_NAME_END_COLUMN",name.endColumn+"");
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseOrderBy() throws ParseException {
    ParseNode node = new ParseNode("ORDER_BY_BLOCK","OrderByClause");
    ParseNode order = null;
    // The clause is 84 21 followed by one or more items separated by 152, each added as a child in
    // input order.
    jj_consume_token(84);
    jj_consume_token(21);
    order = parseOrderItem();
    node.addChild(order);
    label_6:
    while (true) {
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 152:
          break;
        default:
          jj_la1_state_mark[50] = gen;
          break label_6;
      }
      jj_consume_token(152);
      order = parseOrderItem();
      node.addChild(order);
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseOrderItem() throws ParseException {
    ParseNode node = new ParseNode("COLUMN_ORDER_DESCR","ColumnOrderDescription");
    ParseNode column = null;
    column = parseSimpleExpr();
    node.setAttribute("COLUMN_TYPE","COLUMN");
    node.addChild(column);
    // ORDER_TYPE is set to ASC for 19 or DESC for 43 and is absent when neither follows.
    // COLUMN_TYPE is always COLUMN, whatever expression came first.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 19:
      case 43:
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 19:
            jj_consume_token(19);
            node.setAttribute("ORDER_TYPE","ASC");
            break;
          case 43:
            jj_consume_token(43);
            node.setAttribute("ORDER_TYPE","DESC");
            break;
          default:
            jj_la1_state_mark[51] = gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
        break;
      default:
        jj_la1_state_mark[52] = gen;
        ;
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseLogicalExpression() throws ParseException {
    ParseNode node = new ParseNode("SQL_LOG_EXPR","SQLLogicalExpression");
    ParseNode andExpr = null;
    andExpr = parseAndExpression();
    node.addChild(andExpr);
    label_7:
    while (true) {
      // The unbounded lookahead confirms that 83 is followed by a complete and-expression before
      // consuming it. Operands form a flat list: for p 83 q 16 r the node holds two SQL_AND_EXPR
      // children, one with p and one with q and r, so 16 groups more tightly than 83.
      if (lookaheadOr(2147483647)) {
        ;
      } else {
        break label_7;
      }
      jj_consume_token(83);
      andExpr = parseAndExpression();
      node.addChild(andExpr);
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseAndExpression() throws ParseException {
    ParseNode node = new ParseNode("SQL_AND_EXPR","SQLAndExpression");
    ParseNode uniExpr = null;
    uniExpr = parseUnaryLogical();
    node.addChild(uniExpr);
    label_8:
    while (true) {
      // Kind 16 also separates the bounds of a between clause, but parseBetween consumes that 16
      // before control returns here, so this loop only sees the ones after it.
      if (lookaheadAnd(2147483647)) {
        ;
      } else {
        break label_8;
      }
      jj_consume_token(16);
      uniExpr = parseUnaryLogical();
      node.addChild(uniExpr);
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseUnaryLogical() throws ParseException {
    ParseNode node = new ParseNode("SQL_UNARY_LOG_EXPR","SQLUnaryLogicalExpression");
    ParseNode child = null;
    // A leading 79 sets PREFIX to NOT and applies to whichever form follows.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 79:
        jj_consume_token(79);
        node.setAttribute("PREFIX","NOT");
        break;
      default:
        jj_la1_state_mark[53] = gen;
        ;
    }
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 53:
        child = parseExistsClause();
        node.setAttribute("UNARY_TYPE","EXISTS");
        node.addChild(child);
        break;
      default:
        jj_la1_state_mark[54] = gen;
        // Kind 154 can open a nested logical expression, a value list or a bracketed arithmetic
        // term, so the whole bracketed part is scanned first. For ( x 157 y ) the scan succeeds
        // and the node becomes INNER_LOG_EXPR. For ( x 165 y ) 157 z it fails at 155 because no
        // comparison follows inside, and the relational branch takes it.
        if (lookaheadInnerLogical(2147483647)) {
          jj_consume_token(154);
          child = parseLogicalExpression();
          node.setAttribute("UNARY_TYPE","INNER_LOG_EXPR");
          child.setRole("INNER_LOG_EXPR");
          node.addChild(child);
          jj_consume_token(155);
        } else {
          switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case 24: case 25: case 39: case 40: case 74: case 81: case 93:
            case 130: case 131: case 132: case 133: case 137: case 138: case 141:
            case 146: case 149: case 150: case 153: case 154: case 156:
            case 165: case 166: case 171:
              child = parseRelational();
              node.setAttribute("UNARY_TYPE","RELATE");
              node.addChild(child);
              break;
            default:
              jj_la1_state_mark[55] = gen;
              jj_consume_token(-1);
              throw new ParseException();
          }
        }
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseExistsClause() throws ParseException {
    ParseNode node = null;
    // Consumes 53 154, the subquery and 155, and returns the subquery node itself with role
    // EXISTS_QUERY.
    jj_consume_token(53);
    jj_consume_token(154);
    node = parseSubQuery();
    node.setRole("EXISTS_QUERY");
    jj_consume_token(155);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseRelational() throws ParseException {
    ParseNode node = new ParseNode("RELATE_CLAUSE","SQLRelationalExpression");
    ParseNode valueSet = null;
    ParseNode clause = null;
    valueSet = parseValueSet();
    node.addChild(valueSet);
    // The left side is always a value set; kinds 157 to 164 then lead to a comparison clause.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 157:
      case 158:
      case 159:
      case 160:
      case 161:
      case 162:
      case 163:
      case 164:
        clause = parseRelOpClause();
        node.setAttribute("TYPE", "REL_OP");
        node.addChild(clause);
        break;
      default:
        jj_la1_state_mark[56] = gen;
        // The 63, 20 and 72 forms may each start with 79, so the second token tells them apart.
        // For 79 20 the first check matches 79 and fails on 20, while the between check matches
        // both tokens and runs out of budget, which counts as success.
        if (lookaheadIn(2)) {
          clause = parseInClause();
          node.setAttribute("TYPE", "IN");
          node.addChild(clause);
        } else if (lookaheadBetween(2)) {
          clause = parseBetween();
          node.setAttribute("TYPE", "BETWEEN");
          node.addChild(clause);
        } else if (lookaheadLike(2)) {
          clause = parseLike();
          node.setAttribute("TYPE", "LIKE");
          node.addChild(clause);
        } else {
          // The 69 form puts its optional 79 after 69, so one token is enough to choose it.
          switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case 69:
              clause = parseIsNull();
              node.setAttribute("TYPE", "IS_NULL");
              node.addChild(clause);
              break;
            default:
              jj_la1_state_mark[57] = gen;
              jj_consume_token(-1);
              throw new ParseException();
          }
        }
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseValueSet() throws ParseException {
    ParseNode node = new ParseNode("VALUE_SET","ValuesConstruction");
    ParseNode valueList = null;
    ParseNode simpleExpr = null;
    // A bracketed list is chosen only when 152 follows the first expression inside 154. So ( x )
    // is read as a single expression whose inner part is bracketed, and ( x 152 y ) as a list.
    if (lookaheadValueList(2147483647)) {
      jj_consume_token(154);
      valueList = parseExpressionList();
      jj_consume_token(155);
      node.setAttribute("TYPE", "SQL_EXPR_LIST");
      node.addChild(valueList);
    } else {
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 24: case 25: case 39: case 40: case 74: case 81: case 93:
        case 130: case 131: case 132: case 133: case 137: case 138: case 141:
        case 146: case 149: case 150: case 153: case 154: case 156:
        case 165: case 166: case 171:
          simpleExpr = parseSimpleExpr();
          node.setAttribute("TYPE", "SQL_EXPR_LIST");
          // The single expression is still wrapped in a SQL_EXPR_LIST node, so both forms give a
          // VALUE_SET with TYPE SQL_EXPR_LIST and one list child; only the list node's label
          // differs.
          valueList = new ParseNode("SQL_EXPR_LIST","ValuesConstruction");
          valueList.addChild(simpleExpr);
          node.addChild(valueList);
          break;
        default:
          jj_la1_state_mark[58] = gen;
          jj_consume_token(-1);
          throw new ParseException();
      }
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseExpressionList() throws ParseException {
    ParseNode node = new ParseNode("SQL_EXPR_LIST","SQLExpressionList");
    ParseNode expr = null;
    // Expressions are separated by 152, and each 152 must be followed by another expression, so a
    // trailing 152 fails.
    expr = parseSimpleExpr();
    node.addChild(expr);
    label_9:
    while (true) {
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 152:
          break;
        default:
          jj_la1_state_mark[59] = gen;
          break label_9;
      }
      jj_consume_token(152);
      expr = parseSimpleExpr();
      node.addChild(expr);
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseRelOpClause() throws ParseException {
    ParseNode node = new ParseNode("REL_OP_CLAUSE","SQLRelopExpression");
    String   op     = null;
    Token    prefix = null;
    ParseNode value  = null;
    // OPERATION later holds the operator's source text as returned by parseRelOp.
    op = parseRelOp();
    // An optional 11, 17 or 99 after the operator is stored in upper case as PREFIX; the
    // right-hand side is a value set, the only child.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 11:
      case 17:
      case 99:
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 11:
            prefix = jj_consume_token(11);
            break;
          case 17:
            prefix = jj_consume_token(17);
            break;
          case 99:
            prefix = jj_consume_token(99);
            break;
          default:
            jj_la1_state_mark[60] = gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
        node.setAttribute("PREFIX", prefix.toString().toUpperCase());
        break;
      default:
        jj_la1_state_mark[61] = gen;
        ;
    }
    value  = parseValueSet();
    node.setAttribute("OPERATION", op);
    node.addChild(value);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public String parseRelOp() throws ParseException {
  Token t;
    // Returns the token text rather than its kind, so the OPERATION attribute keeps the source
    // spelling.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 157:
        t = jj_consume_token(157);
        break;
      case 158:
        t = jj_consume_token(158);
        break;
      case 159:
        t = jj_consume_token(159);
        break;
      case 160:
        t = jj_consume_token(160);
        break;
      case 161:
        t = jj_consume_token(161);
        break;
      case 162:
        t = jj_consume_token(162);
        break;
      case 163:
        t = jj_consume_token(163);
        break;
      case 164:
        t = jj_consume_token(164);
        break;
      default:
        jj_la1_state_mark[62] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    {if (true) return t.toString();}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseInClause() throws ParseException {
    ParseNode node = new ParseNode("IN_CLAUSE","SQLInClause");
    ParseNode valueSet = null;
    // A 79 before 63 sets TYPE to NOT; the only child is the value set after 63.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 79:
        jj_consume_token(79);
        node.setAttribute("TYPE", "NOT");
        break;
      default:
        jj_la1_state_mark[63] = gen;
        ;
    }
    jj_consume_token(63);
    valueSet = parseValueSet();
    node.addChild(valueSet);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseBetween() throws ParseException {
    ParseNode node = new ParseNode("BETWEEN_CLAUSE","SQLBetweenClause");
    ParseNode firstValueSet = null;
    ParseNode secondValueSet = null;
    // A 79 sets TYPE to NOT; then come 20, the lower bound, 16 and the upper bound, each a value
    // set. The roles FST_VALUE_SET and SEC_VALUE_SET are set only after both bounds are read.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 79:
        jj_consume_token(79);
        node.setAttribute("TYPE", "NOT");
        break;
      default:
        jj_la1_state_mark[64] = gen;
        ;
    }
    jj_consume_token(20);
    firstValueSet = parseValueSet();
    jj_consume_token(16);
    secondValueSet = parseValueSet();
    firstValueSet.setRole("FST_VALUE_SET");
    node.addChild(firstValueSet);
    secondValueSet.setRole("SEC_VALUE_SET");
    node.addChild(secondValueSet);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseLike() throws ParseException {
    ParseNode node = new ParseNode("LIKE_CLAUSE","SQLLikeClause");
    ParseNode simpleExpr = null;
    // A 79 sets TYPE to NOT; 72 then leads to one simple expression, the only child.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 79:
        jj_consume_token(79);
        node.setAttribute("TYPE", "NOT");
        break;
      default:
        jj_la1_state_mark[65] = gen;
        ;
    }
    jj_consume_token(72);
    simpleExpr = parseSimpleExpr();
    node.addChild(simpleExpr);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseIsNull() throws ParseException {
    ParseNode node =  new ParseNode("IS_NULL_CLAUSE","IsNullClause");
    jj_consume_token(69);
    // Here 79 comes after 69 rather than before it, and 81 must close the clause. The node has no
    // children.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 79:
        jj_consume_token(79);
        node.setAttribute("TYPE", "NOT");
        break;
      default:
        jj_la1_state_mark[66] = gen;
        ;
    }
    jj_consume_token(81);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseSimpleExpr() throws ParseException {
    ParseNode node = new ParseNode("SQL_SIMPLE_EXPR","SQLSimpleExpression");
    ParseNode multExpr = null;
    Token     op    = null;
    // Operands form a flat list, and each operator's text is stored on the operand to its right as
    // ADD_OPERATION. For a 165 b 166 c the node has three SQL_MULT_EXPR children: the second
    // carries the 165 text, the third the 166 text, and the first none.
    multExpr = parseMultExpr();
    node.addChild(multExpr);
    label_10:
    while (true) {
      // Kinds 165 and 166 also act as signs in parseUnaryExpr: in a 165 165 b this loop takes the
      // first as the operator, and parseUnaryExpr takes the second as the PREFIX of b.
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 165:
        case 166:
        case 167:
          break;
        default:
          jj_la1_state_mark[67] = gen;
          break label_10;
      }
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 165:
          op = jj_consume_token(165);
          break;
        case 166:
          op = jj_consume_token(166);
          break;
        case 167:
          op = jj_consume_token(167);
          break;
        default:
          jj_la1_state_mark[68] = gen;
          jj_consume_token(-1);
          throw new ParseException();
      }
      multExpr = parseMultExpr();
      multExpr.setAttribute("ADD_OPERATION", op.toString());
      node.addChild(multExpr);
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseMultExpr() throws ParseException {
    ParseNode node = new ParseNode("SQL_MULT_EXPR","SQLMultExpression");
    ParseNode powExpr = null;
    Token     op    = null;
    powExpr = parsePowExpr();
    node.addChild(powExpr);
    label_11:
    while (true) {
      // Kinds 153 and 168 are the operators here, stored as MULT_OPERATION on the right operand. A
      // 153 met by this loop after an operand is always taken as an operator, even though 153 can
      // also be a column name.
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 153:
        case 168:
          break;
        default:
          jj_la1_state_mark[69] = gen;
          break label_11;
      }
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 153:
          op = jj_consume_token(153);
          break;
        case 168:
          op = jj_consume_token(168);
          break;
        default:
          jj_la1_state_mark[70] = gen;
          jj_consume_token(-1);
          throw new ParseException();
      }
      powExpr = parsePowExpr();
      powExpr.setAttribute("MULT_OPERATION", op.toString());
      node.addChild(powExpr);
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parsePowExpr() throws ParseException {
    ParseNode node = new ParseNode("SQL_POW_EXPR","SQLPowExpression");
    ParseNode uniExpr = null;
    Token     op    = null;
    uniExpr = parseUnaryExpr();
    node.addChild(uniExpr);
    label_12:
    while (true) {
      // Same flat layout for 169 and 170, stored as POW_OPERATION.
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 169:
        case 170:
          break;
        default:
          jj_la1_state_mark[71] = gen;
          break label_12;
      }
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 169:
          op = jj_consume_token(169);
          break;
        case 170:
          op = jj_consume_token(170);
          break;
        default:
          jj_la1_state_mark[72] = gen;
          jj_consume_token(-1);
          throw new ParseException();
      }
      uniExpr = parseUnaryExpr();
      uniExpr.setAttribute("POW_OPERATION", op.toString());
      node.addChild(uniExpr);
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseUnaryExpr() throws ParseException {
    ParseNode node = new ParseNode("SQL_UNARY_EXPR","SQLUnaryExpression");
    Token     t  = null;
    ParseNode expr = null;
    // A leading 165 or 166 is stored as PREFIX with its source text.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 165:
      case 166:
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 165:
            t = jj_consume_token(165);
            break;
          case 166:
            t = jj_consume_token(166);
            break;
          default:
            jj_la1_state_mark[73] = gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
        node.setAttribute("PREFIX", t.toString());
        break;
      default:
        jj_la1_state_mark[74] = gen;
        ;
    }
    // The order of checks matters: fixed kinds first, then the function-call scan, then the
    // remaining single-kind cases, then the subquery scan, then the rest.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 39:
      case 40:
        expr = parseDateFunction();
        node.setAttribute("EXPR_TYPE", "DATE_FUNC");
        node.addChild(expr);
        break;
      case 81:
        t = jj_consume_token(81);
        node.setAttribute("EXPR_TYPE", t.toString().toUpperCase());
        break;
      case 130:
      case 131:
      case 132:
      case 133:
        expr = parseBoolean();
        node.setAttribute("EXPR_TYPE", "BOOLEAN");
        node.addChild(expr);
        break;
      default:
        jj_la1_state_mark[75] = gen;
        // A function call and a column reference can both begin with 146, so the whole call is
        // scanned first. For 146 154 155 the scan succeeds and FUNC is chosen; for a lone 146 it
        // fails at the missing 154 and the column branch takes it. Kinds 74 and 93 reach only this
        // branch, so without a following 154 they end in an error.
        if (lookaheadFunctionCall(2147483647)) {
          expr=parseFunctionCall();
          node.setAttribute("EXPR_TYPE", "FUNC");
          node.addChild(expr);
        } else {
          switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case 24:
              expr=parseCase();
              node.setAttribute("EXPR_TYPE", "CASE");
              node.addChild(expr);
              break;
            case 141:
              t = jj_consume_token(141);
              node.setAttribute("EXPR_TYPE", "NUMBER");
              node.setAttribute("NUMBER", t.toString());
              break;
            case 146:
            case 150:
            case 153:
            case 156:
              expr = parseColumnRef();
              node.setAttribute("EXPR_TYPE", "COLUMN");
              node.addChild(expr);
              break;
            case 149:
              t = jj_consume_token(149);
              node.setAttribute("EXPR_TYPE", "STRING");
              node.setAttribute("STRING", t.toString());
              break;
            default:
              jj_la1_state_mark[76] = gen;
              // This case and the bracketed expression both start with 154; the scan picks
              // SUB_QUERY only when a query, possibly inside further brackets, follows.
              if (lookaheadSubQueryExpr(2147483647)) {
                jj_consume_token(154);
                expr = parseSubQuery();
                jj_consume_token(155);
                node.setAttribute("EXPR_TYPE","SUB_QUERY");
                expr.setRole("SUB_QUERY");
                node.addChild(expr);
              } else {
                switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                  case 25:
                    expr = parseCast();
                    node.setAttribute("EXPR_TYPE", "CAST");
                    node.addChild(expr);
                    break;
                  case 137:
                  case 138:
                    expr = parseCaseWhen();
                    node.setAttribute("EXPR_TYPE", "CASEWHEN");
                    node.addChild(expr);
                    break;
                  case 154:
                    jj_consume_token(154);
                    expr = parseSimpleExpr();
                    jj_consume_token(155);
                    node.setAttribute("EXPR_TYPE","INNER_EXPR");
                    expr.setRole("INNER_SIMPLE_EXPR");
                    node.addChild(expr);
                    break;
                  case 171:
                    // Here the VARIABLE node replaces node as the result, so a PREFIX set above is
                    // not carried over, and a collation that follows lands on the variable node.
                    node = parseVariable();
                    break;
                  default:
                    jj_la1_state_mark[77] = gen;
                    jj_consume_token(-1);
                    throw new ParseException();
                }
              }
          }
        }
    }
    // An optional 30 146 sets COLLATION to the name's text on whichever node is returned.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 30:
        jj_consume_token(30);
        t = jj_consume_token(146);
        node.setAttribute("COLLATION", t.toString());
        break;
      default:
        jj_la1_state_mark[78] = gen;
        ;
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseVariable() throws ParseException {
    ParseNode node = new ParseNode("VARIABLE", "VariableValue");
    // Kind 171 must be followed directly by 146, whose text becomes VARIABLE_NAME.
    jj_consume_token(171);
    Token t = jj_consume_token(146);
    node.setAttribute("VARIABLE_NAME",t.toString());
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseBoolean() throws ParseException {
    ParseNode node = new ParseNode("BOOL_VALUE","BooleanValue");
    // Two kinds map to each value: 130 and 132 give TRUE, 131 and 133 give FALSE.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 130:
        jj_consume_token(130);
        node.setAttribute("VALUE", "TRUE");
        break;
      case 131:
        jj_consume_token(131);
        node.setAttribute("VALUE", "FALSE");
        break;
      case 132:
        jj_consume_token(132);
        node.setAttribute("VALUE", "TRUE");
        break;
      case 133:
        jj_consume_token(133);
        node.setAttribute("VALUE", "FALSE");
        break;
      default:
        jj_la1_state_mark[79] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseFunctionCall() throws ParseException {
    ParseNode node = new ParseNode("FUNC_DESCR","FunctionCall");
    Token name     = null;
    Token t        = null;
    ParseNode args = null;
    // Qualifiers accept 146 names only. For d 156 o 156 f both checks pass; for o 156 f only the
    // outer one does; for 156 f, with no owner, just the dot is consumed. The dot before the
    // function name is consumed after any owner.
    if (lookaheadFunctionOwner(2147483647)) {
      if (lookaheadFunctionDatabase(2147483647)) {
        t = jj_consume_token(146);
        node.setAttribute("DB_NAME",t.toString());
        jj_consume_token(156);
      }
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 146:
          t = jj_consume_token(146);
          node.setAttribute("OWNER_NAME", t.toString());
          break;
        default:
          jj_la1_state_mark[80] = gen;
          ;
      }
      jj_consume_token(156);
    }
    // The function name may be 74, 93 or 146; its text becomes FUNC_NAME.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 74:
        name = jj_consume_token(74);
        break;
      case 93:
        name = jj_consume_token(93);
        break;
      case 146:
        name = jj_consume_token(146);
        break;
      default:
        jj_la1_state_mark[81] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    node.setAttribute("FUNC_NAME", name.toString());
    jj_consume_token(154);
    node.setAttribute("ARG_TYPE", "NONE");
    // ARG_TYPE stays NONE for empty brackets, becomes LIST with an expression list child, or * for
    // a lone 153. A 153 followed by more arguments is rejected, since 155 must come right after
    // it.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 24: case 25: case 39: case 40: case 74: case 81: case 93:
      case 130: case 131: case 132: case 133: case 137: case 138: case 141:
      case 146: case 149: case 150: case 153: case 154: case 156:
      case 165: case 166: case 171:
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 24: case 25: case 39: case 40: case 74: case 81: case 93:
          case 130: case 131: case 132: case 133: case 137: case 138: case 141:
          case 146: case 149: case 150: case 154: case 156:
          case 165: case 166: case 171:
            args = parseExpressionList();
            node.setAttribute("ARG_TYPE", "LIST");
            node.addChild(args);
            break;
          case 153:
            jj_consume_token(153);
            node.setAttribute("ARG_TYPE", "*");
            break;
          default:
            jj_la1_state_mark[82] = gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
        break;
      default:
        jj_la1_state_mark[83] = gen;
        ;
    }
    jj_consume_token(155);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseCase() throws ParseException {
    ParseNode node = new ParseNode("CASE_BLOCK","CaseClause");
    ParseNode expr = null;
    ParseNode clause = null;
    jj_consume_token(24);
    // After 24 the next kind picks the form: an expression start gives TYPE SIMPLE with the tested
    // expression (role SIMPLE_CASE_EXPR) and a simple when list, while 113 gives TYPE LOG with a
    // logical when list.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 24: case 25: case 39: case 40: case 74: case 81: case 93:
      case 130: case 131: case 132: case 133: case 137: case 138: case 141:
      case 146: case 149: case 150: case 153: case 154: case 156:
      case 165: case 166: case 171:
        clause = parseSimpleExpr();
        expr = parseSimpleWhenList();
        node.setAttribute("TYPE", "SIMPLE");
        clause.setRole("SIMPLE_CASE_EXPR");
        node.addChild(clause);
        node.addChild(expr);
        break;
      case 113:
        expr = parseLogicalWhenList();
        node.setAttribute("TYPE", "LOG");
        node.addChild(expr);
        break;
      default:
        jj_la1_state_mark[84] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    // An optional 47 adds the else expression as the last child with role ELSE_EXPR; 48 must close
    // the block.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 47:
        jj_consume_token(47);
        clause = parseSimpleExpr();
        clause.setRole("ELSE_EXPR");
        node.addChild(clause);
        break;
      default:
        jj_la1_state_mark[85] = gen;
        ;
    }
    jj_consume_token(48);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseLogicalWhenList() throws ParseException {
    ParseNode node = null;
    ParseNode when = null;
    node = new ParseNode("LOG_WHEN_LIST","LogicalWhenList");
    when = parseLogicalWhenBlock();
    node.addChild(when);
    label_13:
    while (true) {
      // Each 113 starts another block, and at least one block is required.
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 113:
          break;
        default:
          jj_la1_state_mark[86] = gen;
          break label_13;
      }
      when = parseLogicalWhenBlock();
      node.addChild(when);
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseLogicalWhenBlock() throws ParseException {
    ParseNode node = new ParseNode("LOG_WHEN_BLOCK","LogicalWhenBlock");
    ParseNode expr = null;
    // A block is 113, a logical condition with role WHEN_LOG_EXPR, 103, and a result expression
    // with role THEN_SIMPLE_EXPR.
    jj_consume_token(113);
    expr = parseLogicalExpression();
    expr.setRole("WHEN_LOG_EXPR");
    node.addChild(expr);
    jj_consume_token(103);
    expr = parseSimpleExpr();
    expr.setRole("THEN_SIMPLE_EXPR");
    node.addChild(expr);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseSimpleWhenList() throws ParseException {
    ParseNode node = new ParseNode("SIMPLE_WHEN_LIST","SimpleWhenList");
    ParseNode when = parseSimpleWhenBlock();
    node.addChild(when);
    label_14:
    while (true) {
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 113:
          break;
        default:
          jj_la1_state_mark[87] = gen;
          break label_14;
      }
      when = parseSimpleWhenBlock();
      node.addChild(when);
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseSimpleWhenBlock() throws ParseException {
    ParseNode node = new ParseNode("SIMPLE_WHEN_BLOCK","SimpleWhenBlock");
    ParseNode expr = null;
    // Like the logical block, but the value after 113 is a simple expression; the roles are
    // WHEN_EXPR and THEN_EXPR.
    jj_consume_token(113);
    expr = parseSimpleExpr();
    expr.setRole("WHEN_EXPR");
    node.addChild(expr);
    jj_consume_token(103);
    expr = parseSimpleExpr();
    expr.setRole("THEN_EXPR");
    node.addChild(expr);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseCast() throws ParseException {
    ParseNode node = new ParseNode("CAST_BLOCK","CastClause");
    ParseNode expr = null;
    ParseNode type = null;
    // The form is 25 154, an expression, 18, a data type and 155; the expression is the first
    // child and the data type the second.
    jj_consume_token(25);
    jj_consume_token(154);
    expr = parseSimpleExpr();
    node.addChild(expr);
    jj_consume_token(18);
    type = parseDataType();
    jj_consume_token(155);
    node.addChild(type);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseCaseWhen() throws ParseException {
    ParseNode node = new ParseNode("CASE_WHEN_BLOCK","CaseWhenClause");
    ParseNode expr = null;
    // Either 137 or 138 opens it. Exactly three arguments follow: a logical expression and two
    // simple expressions, separated by two 152 tokens that cannot be left out.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 137:
        jj_consume_token(137);
        break;
      case 138:
        jj_consume_token(138);
        break;
      default:
        jj_la1_state_mark[88] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    jj_consume_token(154);
    expr = parseLogicalExpression();
    node.addChild(expr);
    jj_consume_token(152);
    expr = parseSimpleExpr();
    node.addChild(expr);
    jj_consume_token(152);
    expr = parseSimpleExpr();
    node.addChild(expr);
    jj_consume_token(155);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseDataType() throws ParseException {
    ParseNode node = new ParseNode("DATA_TYPE","DataType");
    Token     t    = null;
    // The type name must be kind 146 and is stored in upper case. An optional bracket holds one or
    // two 141 tokens, whose texts become PARAM_ONE and PARAM_TWO.
    t = jj_consume_token(146);
    node.setAttribute("DATA_TYPE_NAME", t.toString().toUpperCase());
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 154:
        jj_consume_token(154);
        t = jj_consume_token(141);
        node.setAttribute("PARAM_ONE", t.toString());
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 152:
            jj_consume_token(152);
            t = jj_consume_token(141);
            node.setAttribute("PARAM_TWO", t.toString());
            break;
          default:
            jj_la1_state_mark[89] = gen;
            ;
        }
        jj_consume_token(155);
        break;
      default:
        jj_la1_state_mark[90] = gen;
        ;
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseDateFunction() throws ParseException {
    ParseNode node = new ParseNode("DATE_BLOCK","DateClause");
    Token t = null;
    Token datePart = null;
    ParseNode param2 = null;
    ParseNode param3 = null;
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 39:
        t = jj_consume_token(39);
        break;
      case 40:
        t = jj_consume_token(40);
        break;
      default:
        jj_la1_state_mark[91] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    // The arguments are fixed: a name or string, then two expressions, separated by 152. DATE_FUNC
    // keeps the opening token's text and DATE_PART the first argument's text; the two expressions
    // become children with roles PARAM2 and PARAM3.
    jj_consume_token(154);
    datePart = parseNameOrString();
    jj_consume_token(152);
    param2 = parseSimpleExpr();
    jj_consume_token(152);
    param3 = parseSimpleExpr();
    jj_consume_token(155);
    node.setAttribute("DATE_FUNC",t.toString());
    node.setAttribute("DATE_PART",datePart.toString());
    param2.setRole("PARAM2");
    node.addChild(param2);
    param3.setRole("PARAM3");
    node.addChild(param3);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseInsert() throws ParseException {
    ParseNode node = new ParseNode("INSERT_QUERY","InsertStatement");
    ParseNode child = null;
    jj_consume_token(67);
    jj_consume_token(68);
    child = parseTableReference();
    node.addChild(child);
    // A column list and a bracketed query both begin with 154, so the list is scanned up to its
    // closing 155 first. For ( a 152 b ) the scan succeeds; for ( 96 ... ) it fails at once,
    // because 96 cannot start a column reference.
    if (lookaheadInsertColumns(2147483647)) {
      jj_consume_token(154);
      child = parseColumnList();
      node.addChild(child);
      jj_consume_token(155);
    }
    // The source is a query, bare or bracketed, giving TYPE SELECT, or 111 and a bracketed
    // expression list, giving TYPE VALUES. It becomes the last child.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 96:
      case 154:
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 96:
            child = parseQueryExpression();
            break;
          case 154:
            jj_consume_token(154);
            child = parseQueryExpression();
            jj_consume_token(155);
            break;
          default:
            jj_la1_state_mark[92] = gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
        node.setAttribute("TYPE","SELECT");
        node.addChild(child);
        break;
      case 111:
        jj_consume_token(111);
        jj_consume_token(154);
        child = parseExpressionList();
        node.setAttribute("TYPE","VALUES");
        node.addChild(child);
        jj_consume_token(155);
        break;
      default:
        jj_la1_state_mark[93] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseDelete() throws ParseException {
    ParseNode node = new ParseNode("DELETE_QUERY","DeleteStatement");
    ParseNode child = null;
    jj_consume_token(42);
    // The form is 42, an optional 55, a table reference, and an optional 114 condition added with
    // role WHERE_LOG_EXPR.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 55:
        jj_consume_token(55);
        break;
      default:
        jj_la1_state_mark[94] = gen;
        ;
    }
    child = parseTableReference();
    node.addChild(child);
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 114:
        jj_consume_token(114);
        child = parseLogicalExpression();
        child.setRole("WHERE_LOG_EXPR");
        node.addChild(child);
        break;
      default:
        jj_la1_state_mark[95] = gen;
        ;
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseUpdate() throws ParseException {
    ParseNode node = new ParseNode("UPDATE_QUERY","UpdateStatement");
    ParseNode child = null;
    ParseNode column = null;
    jj_consume_token(108);
    child = parseTableReference();
    node.addChild(child);
    // An optional 97 may follow the table reference.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 97:
        jj_consume_token(97);
        break;
      default:
        jj_la1_state_mark[96] = gen;
        ;
    }
    column = parseUpdateColumn();
    node.addChild(column);
    // Assignments may be separated by 16 or 152 interchangeably: for c1 157 x 16 c2 157 y the node
    // gets two UPDATE_COLUMN children after the table.
    label_15:
    while (true) {
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 16:
        case 152:
          break;
        default:
          jj_la1_state_mark[97] = gen;
          break label_15;
      }
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 16:
          jj_consume_token(16);
          break;
        case 152:
          jj_consume_token(152);
          break;
        default:
          jj_la1_state_mark[98] = gen;
          jj_consume_token(-1);
          throw new ParseException();
      }
      column = parseUpdateColumn();
      node.addChild(column);
    }
    // A condition, if present, becomes the last child with role WHERE_LOG_EXPR.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 114:
        jj_consume_token(114);
        child = parseLogicalExpression();
        child.setRole("WHERE_LOG_EXPR");
        node.addChild(child);
        break;
      default:
        jj_la1_state_mark[99] = gen;
        ;
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseUpdateColumn() throws ParseException {
    ParseNode node = new ParseNode("UPDATE_COLUMN","UpdateColumn");
    ParseNode child = null;
    child = parseColumnRef();
    node.addChild(child);
    // Kind 157 must separate the column from its value. The value is either a simple expression
    // (TYPE EXPR) or a lone 41 (TYPE DEFAULT, with no value child).
    jj_consume_token(157);
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 24: case 25: case 39: case 40: case 74: case 81: case 93:
      case 130: case 131: case 132: case 133: case 137: case 138: case 141:
      case 146: case 149: case 150: case 153: case 154: case 156:
      case 165: case 166: case 171:
        child = parseSimpleExpr();
        node.setAttribute("TYPE", "EXPR");
        node.addChild(child);
        break;
      case 41:
        jj_consume_token(41);
        node.setAttribute("TYPE", "DEFAULT");
        break;
      default:
        jj_la1_state_mark[100] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseSave() throws ParseException {
    ParseNode node = new ParseNode("SAVE_QUERY","SaveStatement");
    ParseNode table = null;
    ParseNode query = null;
    Token begin, end = null;
    jj_consume_token(124);
    // Two forms follow 124. The table form takes 102 and a table reference, then optionally 18
    // with a path and optionally 109 125 with an identifier.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 102:
        jj_consume_token(102);
        table = parseTableReference();
        node.addChild(table);
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 18:
            jj_consume_token(18);
            node.setAttribute("FILE_PATH", parseFilePath().toString());
            break;
          default:
            jj_la1_state_mark[101] = gen;
            ;
        }
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 109:
            jj_consume_token(109);
            jj_consume_token(125);
            node.setAttribute("USING_SPECIFICATION", parseIdentifier().toString());
            break;
          default:
            jj_la1_state_mark[102] = gen;
        }
        break;
      // The query form reads a bracketed query and records the line and column of its opening and
      // closing brackets, keeping the span of the query text. Here 18 with a path and 109 125 with
      // an identifier are both required.
      case 154:
        begin = jj_consume_token(154);
        node.setAttribute("QUERY_BEG_LINE",begin.beginLine+"");
        node.setAttribute("QUERY_BEG_COLUMN",begin.beginColumn+"");
        query = parseQueryExpression();
        node.addChild(query);
        node.setAttribute("QUERY", "true");
        end = jj_consume_token(155);
        node.setAttribute("QUERY_END_LINE",end.endLine+"");
        node.setAttribute("QUERY_END_COLUMN",end.endColumn+"");
        jj_consume_token(18);
        node.setAttribute("FILE_PATH", parseFilePath().toString());
        jj_consume_token(109);
        jj_consume_token(125);
        node.setAttribute("USING_SPECIFICATION", parseIdentifier().toString());
        break;
      default:
        jj_la1_state_mark[103] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public Token parseFilePath() throws ParseException {
    Token path = null;
    // A path is a plain identifier token, 146 or 150.
    path = parseIdentifier();
    {if (true) return path;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseCreate() throws ParseException {
    ParseNode node = new ParseNode("CREATE_QUERY","CreateStatement");
    ParseNode table = null;
    ParseNode index = null;
    ParseNode view = null;
    jj_consume_token(36);
    // Reached only after lookaheadCreate accepted the first two tokens. The kind after 36 picks
    // the index, table or view form, and TYPE records which one.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 29:
      case 64:
      case 78:
      case 106:
        index = parseCreateIndex();
        node.setAttribute("TYPE", "INDEX");
        node.addChild(index);
        break;
      case 102:
      case 118:
      case 119:
      case 120:
      case 121:
      case 122:
      case 123:
        table = parseCreateTable();
        node.setAttribute("TYPE", "TABLE");
        node.addChild(table);
        break;
      case 112:
        view = parseCreateView();
        node.setAttribute("TYPE", "VIEW");
        node.addChild(view);
        break;
      default:
        jj_la1_state_mark[104] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseCreateTable() throws ParseException {
    ParseNode node = null;
    ParseNode child = null;
    node = new ParseNode("TABLE_CLAUSE","CreateTableStatement");
    // An optional table kind comes first: 118, 119 or 120 alone, or 123 with an optional 121 or
    // 122 before it. None of these is recorded.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 118:
      case 119:
      case 120:
      case 121:
      case 122:
      case 123:
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 118:
            jj_consume_token(118);
            break;
          case 119:
            jj_consume_token(119);
            break;
          case 120:
            jj_consume_token(120);
            break;
          case 121:
          case 122:
          case 123:
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
              case 121:
              case 122:
                switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                  case 121:
                    jj_consume_token(121);
                    break;
                  case 122:
                    jj_consume_token(122);
                    break;
                  default:
                    jj_la1_state_mark[105] = gen;
                    jj_consume_token(-1);
                    throw new ParseException();
                }
                break;
              default:
                jj_la1_state_mark[106] = gen;
                ;
            }
            jj_consume_token(123);
            break;
          default:
            jj_la1_state_mark[107] = gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
        break;
      default:
        jj_la1_state_mark[108] = gen;
        ;
    }
    jj_consume_token(102);
    child = parseTableReference();
    node.addChild(child);
    // After the table reference comes either 109 125, which sets USING_SPECIFICATION to true, or a
    // bracketed list of create items separated by 152, each added as a child in order.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 109:
        jj_consume_token(109);
        jj_consume_token(125);
        node.setAttribute("USING_SPECIFICATION", "true");
        break;
      case 154:
        jj_consume_token(154);
        child = parseCreateItem();
        node.addChild(child);
        label_16:
        while (true) {
          switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case 152:
              break;
            default:
              jj_la1_state_mark[109] = gen;
              break label_16;
          }
          jj_consume_token(152);
          child = parseCreateItem();
          node.addChild(child);
        }
        jj_consume_token(155);
        break;
      default:
        jj_la1_state_mark[110] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    // A trailing 115 clause adds the index items node as a child and sets WITH_INDEX.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 115:
        child = parseWithIndexItems();
        node.setAttribute("WITH_INDEX", "true");
        node.addChild(child);
        break;
      default:
        jj_la1_state_mark[111] = gen;
        ;
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseWithIndexItems() throws ParseException {
    ParseNode node = new ParseNode("WITH_INDEX_ITEM","CreateItem");
    ParseNode child = null;
    // Starts with 115 64 and reads one or more index items separated by 152.
    jj_consume_token(115);
    jj_consume_token(64);
    child = parseIndexItem();
    node.addChild(child);
    label_17:
    while (true) {
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 152:
          break;
        default:
          jj_la1_state_mark[112] = gen;
          break label_17;
      }
      jj_consume_token(152);
      child = parseIndexItem();
      node.addChild(child);
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseIndexItem() throws ParseException {
    ParseNode node = new ParseNode("INDEX_ITEM","IndexItem");
    ParseNode child = null;
    Token     t     =  null;
    // The index name must be kind 146; its bracketed columns follow, separated by 152.
    t = jj_consume_token(146);
    node.setAttribute("INDEX_NAME",t.toString());
    jj_consume_token(154);
    child = parseIndexColumn();
    node.addChild(child);
    label_18:
    while (true) {
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 152:
          break;
        default:
          jj_la1_state_mark[113] = gen;
          break label_18;
      }
      jj_consume_token(152);
      child = parseIndexColumn();
      node.addChild(child);
    }
    jj_consume_token(155);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseCreateItem() throws ParseException {
    ParseNode node = new ParseNode("CREATE_ITEM","CreateItem");
    ParseNode child = null;
    ParseNode type  = null;
    // Kinds 27, 34, 54, 89 and 106 start a table constraint; 146, 150, 153 and 156 start a column
    // definition, which needs a data type after the column reference.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 27:
      case 34:
      case 54:
      case 89:
      case 106:
        child = parseTableConstraint();
        node.setAttribute("TYPE", "TABLE_CONSTR");
        node.addChild(child);
        break;
      case 146:
      case 150:
      case 153:
      case 156:
        child = parseColumnRef();
        type  = parseDataType();
        node.setAttribute("TYPE", "COLUMN_DESCR");
        node.addChild(child);
        type.setRole("COL_DATA_TYPE");
        node.addChild(type);
        // Column constraints repeat while the next kind can start one; each is added as a child
        // after the data type.
        label_19:
        while (true) {
          switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case 27:
            case 30:
            case 34:
            case 41:
            case 54:
            case 79:
            case 81:
            case 89:
            case 91:
            case 106:
              ;
              break;
            default:
              jj_la1_state_mark[114] = gen;
              break label_19;
          }
          child = parseColumnConstraint();
          node.addChild(child);
        }
        break;
      default:
        jj_la1_state_mark[115] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseTableConstraint() throws ParseException {
    ParseNode node = new ParseNode("TABLE_CONSTRAINT","TableConstraint");
    ParseNode child = null;
    Token t = null;
    // An optional 34 and a name set CONSTRAINT_NAME; the name must be kind 146.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 34:
        jj_consume_token(34);
        t = jj_consume_token(146);
        node.setAttribute("CONSTRAINT_NAME",t.toString());
        break;
      default:
        jj_la1_state_mark[116] = gen;
        ;
    }
    // The next kind picks the constraint and sets TYPE; the constraint's own node is the only
    // child.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 27:
        child = parseCheckConstraint();
        node.setAttribute("TYPE", "CHECK_CONSTRAINT");
        node.addChild(child);
        break;
      case 54:
        child = parseForeignKey();
        node.setAttribute("TYPE", "FOREIGN_KEY_CONSTRAINT");
        node.addChild(child);
        break;
      case 89:
        child = parsePrimaryKey();
        node.setAttribute("TYPE", "PRIMARY_KEY_CONSTRAINT");
        node.addChild(child);
        break;
      case 106:
        child = parseUniqueKey();
        node.setAttribute("TYPE", "UNIQUE_KEY_CONSTRAINT");
        node.addChild(child);
        break;
      default:
        jj_la1_state_mark[117] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseColumnConstraint() throws ParseException {
    ParseNode node = new ParseNode("COLUMN_CONSTRAINT","ColumnConstraint");
    ParseNode child = null;
    Token     t     =  null;
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 34:
        jj_consume_token(34);
        t = jj_consume_token(146);
        node.setAttribute("CONSTRAINT_NAME", t.toString());
        break;
      default:
        jj_la1_state_mark[118] = gen;
        ;
    }
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 27:
        child = parseCheckConstraint();
        node.setAttribute("TYPE", "CHECK");
        node.addChild(child);
        break;
      case 30:
        jj_consume_token(30);
        t = jj_consume_token(146);
        node.setAttribute("TYPE", "COLLATE");
        node.setAttribute("COLLATE_NAME", t.toString());
        break;
      case 41:
        jj_consume_token(41);
        child = parseSimpleExpr();
        node.setAttribute("TYPE", "DEFAULT");
        child.setRole("DEFAULT_EXPR");
        node.addChild(child);
        break;
      case 54:
      case 79:
      case 81:
      case 89:
      case 106:
        // At column level, 54, 89 and 106 are keyword-only forms read by parseConstraintType, with
        // no column list, unlike the table-level parsers. TYPE takes the string that method
        // returns.
        node.setAttribute("TYPE", parseConstraintType());
        break;
      // Kind 91 with a bracketed column list sets TYPE to REFERNCES and adds the list with role
      // REF_COLUMN_LIST.
      case 91:
        jj_consume_token(91);
        jj_consume_token(154);
        child = parseColumnList();
        jj_consume_token(155);
        node.setAttribute("TYPE", "REFERNCES");
        child.setRole("REF_COLUMN_LIST");
        node.addChild(child);
        break;
      default:
        jj_la1_state_mark[119] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseCheckConstraint() throws ParseException {
    ParseNode node = null;
    // Returns the logical expression after 27 itself, with role CHECK_LOG_EXPR.
    jj_consume_token(27);
    node =  parseLogicalExpression();
    node.setRole("CHECK_LOG_EXPR");
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public String parseConstraintType() throws ParseException {
    String type = null;
    // Returns a fixed string per form: 54 71 gives FOREIGN_KEY, 89 71 gives PRIMARY_KEY, 106 gives
    // UNIQUE, and 79 or 81 gives whatever parseNullConstraint returns.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 54:
        jj_consume_token(54);
        jj_consume_token(71);
        type = "FOREIGN_KEY";
        break;
      case 79:
      case 81:
        type = parseNullConstraint();
        break;
      case 89:
        jj_consume_token(89);
        jj_consume_token(71);
        type = "PRIMARY_KEY";
        break;
      case 106:
        jj_consume_token(106);
        type = "UNIQUE";
        break;
      default:
        jj_la1_state_mark[120] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    {if (true) return type;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parsePrimaryKey() throws ParseException {
    ParseNode node = new ParseNode("PRIMARY_KEY_CONSTRAINT","PrimaryKeyConstraint");
    ParseNode child = null;
    // Table-level form: 89 71 and a bracketed column list, which is the only child.
    jj_consume_token(89);
    jj_consume_token(71);
    jj_consume_token(154);
    child = parseColumnList();
    node.addChild(child);
    jj_consume_token(155);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseUniqueKey() throws ParseException {
    ParseNode node = new ParseNode("UNIQUE_CONSTRAINT","UniqueConstraint");
    ParseNode child = null;
    // Table-level form: 106 and a bracketed column list, which is the only child.
    jj_consume_token(106);
    jj_consume_token(154);
    child = parseColumnList();
    node.addChild(child);
    jj_consume_token(155);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseForeignKey() throws ParseException {
    ParseNode node = new ParseNode("FOREIGN_KEY_CONSTRAINT","ForeingKeyConstraint");
    ParseNode child = null;
    // Opens like the primary-key form, with 54 71 and a column list, and then requires 91.
    jj_consume_token(54);
    jj_consume_token(71);
    jj_consume_token(154);
    child = parseColumnList();
    node.addChild(child);
    jj_consume_token(155);
    jj_consume_token(91);
    // After 91, a table reference and a bracketed column list are each optional; TYPE becomes
    // REFERENCES only when the column list is present.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 146:
      case 150:
      case 156:
        child = parseTableReference();
        node.addChild(child);
        break;
      default:
        jj_la1_state_mark[121] = gen;
        ;
    }
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 154:
        jj_consume_token(154);
        child = parseColumnList();
        jj_consume_token(155);
        node.setAttribute("TYPE", "REFERENCES");
        child.setRole("REF_COLUMN_LIST");
        node.addChild(child);
        break;
      default:
        jj_la1_state_mark[122] = gen;
        ;
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public String parseNullConstraint() throws ParseException {
    String type = null;
    // 79 81 gives NOT_NULL and 81 alone gives NULL.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 79:
        jj_consume_token(79);
        jj_consume_token(81);
        type = "NOT_NULL";
        break;
      case 81:
        jj_consume_token(81);
        type = "NULL";
        break;
      default:
        jj_la1_state_mark[123] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    {if (true) return type;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseCreateView() throws ParseException {
    ParseNode node = new ParseNode("VIEW_CLAUSE","CreateViewStatement");
    ParseNode name = null;
    ParseNode columns = null;
    ParseNode query = null;
    jj_consume_token(112);
    // An optional 62 79 53 is consumed without being recorded.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 62:
        jj_consume_token(62);
        jj_consume_token(79);
        jj_consume_token(53);
        break;
      default:
        jj_la1_state_mark[124] = gen;
        ;
    }
    name = parseTableReference();
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 154:
        jj_consume_token(154);
        columns = parseColumnList();
        jj_consume_token(155);
        break;
      default:
        jj_la1_state_mark[125] = gen;
        ;
    }
    jj_consume_token(18);
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 96:
        query = parseQueryExpression();
        break;
      case 154:
        jj_consume_token(154);
        query = parseQueryExpression();
        jj_consume_token(155);
        break;
      default:
        jj_la1_state_mark[126] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    // Children are added only after the whole statement is read: the name, then the column list if
    // one was given, then the query.
    node.addChild(name);
    if (columns!=null) node.addChild(columns);
    node.addChild(query);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseCreateIndex() throws ParseException {
    ParseNode node = new ParseNode("INDEX_CLAUSE","CreateIndexStatement");
    ParseNode child = null;
    Token     t     =  null;
    // An optional 106 sets UNIQUE to ON. When absent, the attribute is not set at all.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 106:
        jj_consume_token(106);
        node.setAttribute("UNIQUE", "ON");
        break;
      default:
        jj_la1_state_mark[127] = gen;
        ;
    }
    // An optional 29 or 78 sets CLUSTERED to YES or NO; again no attribute when neither appears.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 29:
      case 78:
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 29:
            jj_consume_token(29);
            node.setAttribute("CLUSTERED", "YES");
            break;
          case 78:
            jj_consume_token(78);
            node.setAttribute("CLUSTERED", "NO");
            break;
          default:
            jj_la1_state_mark[128] = gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
        break;
      default:
        jj_la1_state_mark[129] = gen;
        ;
    }
    // After 64 and an optional 62 79 53, the index name must be kind 146, and 82 must come before
    // the table reference.
    jj_consume_token(64);
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 62:
        jj_consume_token(62);
        jj_consume_token(79);
        jj_consume_token(53);
        break;
      default:
        jj_la1_state_mark[130] = gen;
        ;
    }
    t = jj_consume_token(146);
    node.setAttribute("INDEX_NAME", t.toString());
    jj_consume_token(82);
    child = parseTableReference();
    node.addChild(child);
    // The bracketed index columns follow, separated by 152, each added as a child after the table
    // reference.
    jj_consume_token(154);
    child = parseIndexColumn();
    node.addChild(child);
    label_20:
    while (true) {
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 152:
          break;
        default:
          jj_la1_state_mark[131] = gen;
          break label_20;
      }
      jj_consume_token(152);
      child = parseIndexColumn();
      node.addChild(child);
    }
    jj_consume_token(155);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseIndexColumn() throws ParseException {
    ParseNode node = new ParseNode("INDEX_COLUMN_DESCR","IndexColumnDescription");
    ParseNode column = null;
    Token     t      = null;
    column = parseColumnRef();
    // TYPE keeps the raw text of 19 or 43 rather than a fixed string as in parseOrderItem. The
    // column is added as the child only after the sort token is read.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 19:
      case 43:
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 19:
            t = jj_consume_token(19);
            break;
          case 43:
            t = jj_consume_token(43);
            break;
          default:
            jj_la1_state_mark[132] = gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
        node.setAttribute("TYPE", t.toString());
        break;
      default:
        jj_la1_state_mark[133] = gen;
        ;
    }
    node.addChild(column);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseReloadTable() throws ParseException {
    ParseNode node = new ParseNode("RELOAD_TABLE","ReloadTableStatement");
    ParseNode table = null;
    // 140 102 and a table reference, its only child.
    jj_consume_token(140);
    jj_consume_token(102);
    table = parseTableReference();
    node.addChild(table);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseReloadCache() throws ParseException {
    ParseNode node = new ParseNode("RELOAD_CACHE","ReloadCacheStatement");
    // The whole statement is 140 117; the node has no children.
    jj_consume_token(140);
    jj_consume_token(117);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseLockDatabase() throws ParseException {
    ParseNode node = new ParseNode("LOCK_DATABASE","LockDatabaseStatement");
    // Both lock statements are two fixed kinds: 75 38 here and 107 38 in parseUnlockDatabase.
    jj_consume_token(75);
    jj_consume_token(38);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseUnlockDatabase() throws ParseException {
    ParseNode node = new ParseNode("UNLOCK_DATABASE","UnlockDatabaseStatement");
    jj_consume_token(107);
    jj_consume_token(38);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseSetVariable() throws ParseException {
    ParseNode node = new ParseNode("SET_VARIABLE","SetVariableStatement");
    ParseNode variable = null;
    ParseNode value = null;
    // The form is 97, a variable, 157 and an expression; the variable node is the first child and
    // the value the second.
    jj_consume_token(97);
    variable = parseVariable();
    jj_consume_token(157);
    value = parseSimpleExpr();
    node.addChild(variable);
    node.addChild(value);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseCreateAlias() throws ParseException {
    ParseNode node = new ParseNode("CREATE_ALIAS","CreateAliasStatement");
    Token alias = null;
    Token method = null;
    jj_consume_token(36);
    jj_consume_token(12);
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 62:
        jj_consume_token(62);
        jj_consume_token(79);
        jj_consume_token(53);
        break;
      default:
        jj_la1_state_mark[134] = gen;
        ;
    }
    // After 36 12 and an optional 62 79 53, two identifiers separated by 129 give ALIAS_NAME and
    // ALIAS_METHOD.
    alias = parseIdentifier();
    jj_consume_token(129);
    method = parseIdentifier();
    node.setAttribute("ALIAS_NAME", alias.toString());
    node.setAttribute("ALIAS_METHOD", method.toString());
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseShutdown() throws ParseException {
    ParseNode node = new ParseNode("SHUTDOWN","ShutdownStatement");
    // A single 98 token makes up the whole statement.
    jj_consume_token(98);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseDrop() throws ParseException {
    ParseNode node = new ParseNode("DROP_QUERY","DropStatement");
    ParseNode table = null;
    ParseNode index = null;
    Token     t     = null;
    jj_consume_token(46);
    // For 64 the target is read with parseColumnRef, so a dotted index name is accepted, and its
    // node gets role INDEX_DESCR. An optional 62 53 sets IF_EXISTS.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 64:
        jj_consume_token(64);
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 62:
            jj_consume_token(62);
            jj_consume_token(53);
            node.setAttribute("IF_EXISTS","true");
            break;
          default:
            jj_la1_state_mark[138] = gen;
            ;
        }
        index = parseColumnRef();
        index.setRole("INDEX_DESCR");
        node.addChild(index);
        node.setAttribute("TYPE", "INDEX");
        break;
      // For 102 or 112, TYPE is that token's text in upper case. An optional 62 53 sets IF_EXISTS,
      // and a trailing 55 117 sets FROM_CACHE.
      case 102:
      case 112:
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 102:
            t = jj_consume_token(102);
            break;
          case 112:
            t = jj_consume_token(112);
            break;
          default:
            jj_la1_state_mark[135] = gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 62:
            jj_consume_token(62);
            jj_consume_token(53);
            node.setAttribute("IF_EXISTS","true");
            break;
          default:
            jj_la1_state_mark[136] = gen;
            ;
        }
        table = parseTableReference();
        node.setAttribute("TYPE", t.toString().toUpperCase());
        node.addChild(table);
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 55:
            jj_consume_token(55);
            jj_consume_token(117);
            node.setAttribute("FROM_CACHE","true");
            break;
          default:
            jj_la1_state_mark[137] = gen;
        }
        break;
      default:
        jj_la1_state_mark[139] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseUpdateStats() throws ParseException {
    ParseNode node = new ParseNode("UPDATE_STAT_QUERY","UpdateStatStatement");
    ParseNode table = null;
    // Two forms: 15 leads to parseAnalyze, while 108 leads to an optional 64 or 87, then 100 and a
    // table reference. Everything else in the statement is checked for syntax only.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 15:
        table = parseAnalyze();
        break;
      case 108:
        jj_consume_token(108);
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 64:
          case 87:
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
              case 64:
                jj_consume_token(64);
                break;
              case 87:
                jj_consume_token(87);
                break;
              default:
                jj_la1_state_mark[140] = gen;
                jj_consume_token(-1);
                throw new ParseException();
            }
            break;
          default:
            jj_la1_state_mark[141] = gen;
            ;
        }
        jj_consume_token(100);
        table = parseTableReference();
        // Optional column names follow: a single 146, or a bracketed list of 146 tokens separated
        // by 152.
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 146:
          case 154:
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
              case 146:
                jj_consume_token(146);
                break;
              case 154:
                jj_consume_token(154);
                jj_consume_token(146);
                label_21:
                while (true) {
                  switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                    case 152:
                      break;
                    default:
                      jj_la1_state_mark[142] = gen;
                      break label_21;
                  }
                  jj_consume_token(152);
                  jj_consume_token(146);
                }
                jj_consume_token(155);
                break;
              default:
                jj_la1_state_mark[143] = gen;
                jj_consume_token(-1);
                throw new ParseException();
            }
            break;
          default:
            jj_la1_state_mark[144] = gen;
            ;
        }
        // Then an optional 109 141 111, and an optional 115 followed by one or more with-clauses
        // separated by 152.
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 109:
            jj_consume_token(109);
            jj_consume_token(141);
            jj_consume_token(111);
            break;
          default:
            jj_la1_state_mark[145] = gen;
            ;
        }
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 115:
            jj_consume_token(115);
            parseStatWithClause();
            label_22:
            while (true) {
              switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case 152:
                  break;
                default:
                  jj_la1_state_mark[146] = gen;
                  break label_22;
              }
              jj_consume_token(152);
              parseStatWithClause();
            }
            break;
          default:
            jj_la1_state_mark[147] = gen;
        }
        break;
      default:
        jj_la1_state_mark[148] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    // The table reference is the only child, whichever form was read.
    node.addChild(table);
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseStatWithClause() throws ParseException {
    ParseNode node = new ParseNode("WITH_CLAUSE","UpdateStatWithClause");
    Token     t     = null;
    // TYPE holds the text of the first token only. For 35 the following 157 141, and for 95 the
    // following 141 and 88 or 94, are consumed but not stored.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 11:
        t = jj_consume_token(11);
        break;
      case 32:
        t = jj_consume_token(32);
        break;
      case 35:
        t = jj_consume_token(35);
        jj_consume_token(157);
        jj_consume_token(141);
        break;
      case 57:
        t = jj_consume_token(57);
        break;
      case 80:
        t = jj_consume_token(80);
        break;
      case 92:
        t = jj_consume_token(92);
        break;
      case 95:
        t = jj_consume_token(95);
        jj_consume_token(141);
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 88:
            jj_consume_token(88);
            break;
          case 94:
            jj_consume_token(94);
            break;
          default:
            jj_la1_state_mark[149] = gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
        break;
      default:
        jj_la1_state_mark[150] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    node.setAttribute("TYPE",t.toString());
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseAnalyze() throws ParseException {
    ParseNode table = null;
    jj_consume_token(15);
    // After 15, one of 28, 64 or 102 is required, then a table reference, which is the method's
    // result.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 28:
        jj_consume_token(28);
        break;
      case 64:
        jj_consume_token(64);
        break;
      case 102:
        jj_consume_token(102);
        break;
      default:
        jj_la1_state_mark[151] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    table = parseTableReference();
    // One of three tails must follow: 33, 42 or 49 with 100 and an optional 95 141 and 88 or 94;
    // 73 26 94 with an optional 68 and a second table reference; or 110 101 with an optional 23.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 33:
      case 42:
      case 49:
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 33:
            jj_consume_token(33);
            break;
          case 42:
            jj_consume_token(42);
            break;
          case 49:
            jj_consume_token(49);
            break;
          default:
            jj_la1_state_mark[152] = gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
        jj_consume_token(100);
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 95:
            jj_consume_token(95);
            jj_consume_token(141);
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
              case 88:
                jj_consume_token(88);
                break;
              case 94:
                jj_consume_token(94);
                break;
              default:
                jj_la1_state_mark[153] = gen;
                jj_consume_token(-1);
                throw new ParseException();
            }
            break;
          default:
            jj_la1_state_mark[154] = gen;
            ;
        }
        break;
      case 73:
        jj_consume_token(73);
        jj_consume_token(26);
        jj_consume_token(94);
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 68:
            jj_consume_token(68);
            parseTableReference();
            break;
          default:
            jj_la1_state_mark[156] = gen;
        }
        break;
      case 110:
        jj_consume_token(110);
        jj_consume_token(101);
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 23:
            jj_consume_token(23);
            break;
          default:
            jj_la1_state_mark[155] = gen;
        }
        break;
      default:
        jj_la1_state_mark[157] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    {if (true) return table;}
    throw new Error("Missing return statement in function");
  }

  final public ParseNode parseExec() throws ParseException {
    ParseNode node = new ParseNode("EXEC_QUERY","ExecStatement");
    // The EXEC_QUERY node gets no children or attributes on any path; every branch checks syntax
    // only. Kind 22 leads to parseExecTail, and 51 or 52 to the forms below.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 22:
        parseExecTail();
        break;
      case 51:
      case 52:
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          case 51:
            jj_consume_token(51);
            break;
          case 52:
            jj_consume_token(52);
            break;
          default:
            jj_la1_state_mark[158] = gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
          // The 61 form: an expression, an optional 68 with parameter names separated by 152, and
          // an optional 109 with options separated by 152.
          case 61:
            jj_consume_token(61);
            parseSimpleExpr();
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
              case 68:
                jj_consume_token(68);
                parseParamName();
                label_23:
                while (true) {
                  switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                    case 152:
                      break;
                    default:
                      jj_la1_state_mark[159] = gen;
                      break label_23;
                  }
                  jj_consume_token(152);
                  parseParamName();
                }
                break;
              default:
                jj_la1_state_mark[160] = gen;
            }
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
              case 109:
                jj_consume_token(109);
                parseWithOption();
                label_24:
                while (true) {
                  switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                    case 152:
                      break;
                    default:
                      jj_la1_state_mark[161] = gen;
                      break label_24;
                  }
                  jj_consume_token(152);
                  parseWithOption();
                }
                break;
              default:
                jj_la1_state_mark[162] = gen;
            }
            break;
          case 146:
          case 150:
          case 156:
          case 171:
            // Kinds 171 146 at this point are taken as a receiving variable, and 157 must follow
            // them.
            if (lookaheadExecVariable(2)) {
              parseVariable();
              jj_consume_token(157);
            }
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
              case 146:
              case 150:
              case 156:
                parseTableReference();
                // Kind 151 also ends a statement in parseStatement, so the suffix is taken only
                // when 146 follows 151; a lone 151 is left to close the statement.
                if (lookaheadExecSuffix(2)) {
                  jj_consume_token(151);
                  jj_consume_token(146);
                }
                break;
              case 171:
                parseVariable();
                break;
              default:
                jj_la1_state_mark[163] = gen;
                jj_consume_token(-1);
                throw new ParseException();
            }
            // Parameters are optional and separated by 152.
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
              case 24: case 25: case 39: case 40: case 74: case 81: case 93:
              case 130: case 131: case 132: case 133: case 137: case 138: case 141:
              case 146: case 149: case 150: case 153: case 154: case 156:
              case 165: case 166: case 171:
                parseExecParam();
                label_25:
                while (true) {
                  switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                    case 152:
                      break;
                    default:
                      jj_la1_state_mark[164] = gen;
                      break label_25;
                  }
                  jj_consume_token(152);
                  parseExecParam();
                }
                break;
              default:
                jj_la1_state_mark[165] = gen;
            }
            // Then an optional 115 90, and an optional 109 followed by either 44 146 or a
            // parameter name with an optional 65 and a second name.
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
              case 115:
                jj_consume_token(115);
                jj_consume_token(90);
                break;
              default:
                jj_la1_state_mark[166] = gen;
            }
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
              case 109:
                jj_consume_token(109);
                switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                  case 44:
                    jj_consume_token(44);
                    jj_consume_token(146);
                    break;
                  case 146:
                  case 172:
                    parseParamName();
                    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                      case 65:
                        jj_consume_token(65);
                        parseParamName();
                        break;
                      default:
                        jj_la1_state_mark[167] = gen;
                        ;
                    }
                    break;
                  default:
                    jj_la1_state_mark[168] = gen;
                    jj_consume_token(-1);
                    throw new ParseException();
                }
                break;
              default:
                jj_la1_state_mark[169] = gen;
                ;
            }
            break;
          default:
            jj_la1_state_mark[170] = gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
        break;
      default:
        jj_la1_state_mark[171] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public void parseParamName() throws ParseException {
    // A parameter name is 146, with an optional 172 before it.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 172:
        jj_consume_token(172);
        break;
      default:
        jj_la1_state_mark[172] = gen;
        ;
    }
    jj_consume_token(146);
  }

  final public void parseWithOption() throws ParseException {
    // The option may also be empty, since the outer default consumes nothing. The pair 63 85 is
    // checked first with two tokens, so it is consumed as one option before the single forms are
    // tried.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 63:
      case 85:
        if (lookaheadInOut(2)) {
          jj_consume_token(63);
          jj_consume_token(85);
        } else {
          switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case 63:
              jj_consume_token(63);
              break;
            case 85:
              jj_consume_token(85);
              break;
            default:
              jj_la1_state_mark[173] = gen;
              jj_consume_token(-1);
              throw new ParseException();
          }
        }
        break;
      default:
        jj_la1_state_mark[174] = gen;
        ;
    }
  }

  final public ParseNode parseExecParam() throws ParseException {
    ParseNode node = new ParseNode("EXEC_PARAM", "ExecParameter");
    // An expression is tried first with an unbounded scan; a table reference is read only when no
    // simple expression can be scanned from here. TYPE records EXPR or TABLE.
    if (lookaheadExecExpression(2147483647)) {
      node.addChild(parseSimpleExpr());
      node.setAttribute("TYPE","EXPR");
    } else {
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
        case 146:
        case 150:
        case 156:
          node.addChild(parseTableReference());
          node.setAttribute("TYPE","TABLE");
          break;
        default:
          jj_la1_state_mark[175] = gen;
          jj_consume_token(-1);
          throw new ParseException();
      }
    }
    {if (true) return node;}
    throw new Error("Missing return statement in function");
  }

  final public void parseExecTail() throws ParseException {
    jj_consume_token(22);
    parseTableReference();
    // After 22 and a table reference, either 109 44 146 or a bracketed expression list must
    // follow.
    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 109:
        jj_consume_token(109);
        jj_consume_token(44);
        jj_consume_token(146);
        break;
      case 154:
        jj_consume_token(154);
        parseExpressionList();
        jj_consume_token(155);
        break;
      default:
        jj_la1_state_mark[176] = gen;
        jj_consume_token(-1);
        throw new ParseException();
    }
  }

  /**
   * Every lookahead method follows this pattern: it sets the budget, starts scanning after token,
   * and negates the scan result, because scans return true on a mismatch. Running out of budget on
   * a matched token throws jj_ls, which counts as success. The finally block calls jj_save with
   * the method's slot whatever the outcome. Slot 0 accepts 108, an optional 64 or 87, then 100, or
   * else 15 followed by 28, 64 or 102.
   */
  private boolean lookaheadUpdateStats(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanUpdateStats(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(0, xla); }
  }

  /**
   * Slot 1: true when 36 is followed by a table head, 112 or an index head.
   */
  private boolean lookaheadCreate(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanCreate(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(1, xla); }
  }

  /**
   * Slot 2: true for 140 102.
   */
  private boolean lookaheadReloadTable(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanReloadTable(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(2, xla); }
  }

  /**
   * Slot 3: true when 84 21 starts the order clause.
   */
  private boolean lookaheadOrderBy(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanOrderByTerm(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(3, xla); }
  }

  /**
   * Slot 4: true when 126 is followed by a token that can start an expression.
   */
  private boolean lookaheadLimit(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanLimit(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(4, xla); }
  }

  /**
   * Slot 5: true for 129 108.
   */
  private boolean lookaheadForUpdate(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanForUpdate(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(5, xla); }
  }

  /**
   * Slot 6: scans a whole from item and one join after it.
   */
  private boolean lookaheadSubJoin(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanSubJoinLookahead(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(6, xla); }
  }

  /**
   * Slot 7: scans a whole query, bracketed or bare.
   */
  private boolean lookaheadSubQuery(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanSubQueryLookahead(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(7, xla); }
  }

  /**
   * Slot 8: true for identifier 156, an optional identifier, then 156.
   */
  private boolean lookaheadTableDatabase(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanTableDatabasePrefix(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(8, xla); }
  }

  /**
   * Slot 9: true when a 156 follows, with at most one identifier before it.
   */
  private boolean lookaheadTablePrefix(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanTablePrefix(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(9, xla); }
  }

  /**
   * Slot 10: true when 152 is followed by a complete column reference.
   */
  private boolean lookaheadNextColumn(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanCommaColumnRef(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(10, xla); }
  }

  /**
   * Slot 11: true for identifier 156, optional identifier, 156, identifier 156: three dots ahead.
   */
  private boolean lookaheadColumnDatabase(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanColumnDatabasePrefix(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(11, xla); }
  }

  /**
   * Slot 12: true for two 156 tokens, each optionally preceded by an identifier.
   */
  private boolean lookaheadColumnOwner(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanColumnOwnerPrefix(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(12, xla); }
  }

  /**
   * Slot 13: true for identifier 156.
   */
  private boolean lookaheadColumnTable(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanColumnTablePrefix(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(13, xla); }
  }

  /**
   * Slot 14: true when 83 is followed by a complete and-expression.
   */
  private boolean lookaheadOr(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanOrTail(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(14, xla); }
  }

  /**
   * Slot 15: true when 16 is followed by a complete unary logical term.
   */
  private boolean lookaheadAnd(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanAndTail(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(15, xla); }
  }

  /**
   * Slot 16: true for 154, a complete logical expression and 155.
   */
  private boolean lookaheadInnerLogical(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanParenLogicalExpr(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(16, xla); }
  }

  /**
   * Slot 17: true for an optional 79, then 63 and a value set.
   */
  private boolean lookaheadIn(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanInTerm(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(17, xla); }
  }

  /**
   * Slot 18: true for an optional 79, then 20 and the two bounds.
   */
  private boolean lookaheadBetween(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanBetweenTerm(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(18, xla); }
  }

  /**
   * Slot 19: true for an optional 79, then 72 and an expression.
   */
  private boolean lookaheadLike(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanLikeTerm(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(19, xla); }
  }

  /**
   * Slot 20: true for 154, an expression and 152; the scan stops there without reading further.
   */
  private boolean lookaheadValueList(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanValueListStart(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(20, xla); }
  }

  /**
   * Slot 21: scans a whole function call, qualifiers and bracketed arguments included.
   */
  private boolean lookaheadFunctionCall(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanFunctionCallStart(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(21, xla); }
  }

  /**
   * Slot 22: true for 154 followed by a query, bracketed or bare; the closing 155 is not part of
   * the check.
   */
  private boolean lookaheadSubQueryExpr(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanSubQueryStart(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(22, xla); }
  }

  /**
   * Slot 23: true for 146 156, an optional 146, then 156.
   */
  private boolean lookaheadFunctionDatabase(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanFunctionDatabasePrefix(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(23, xla); }
  }

  /**
   * Slot 24: true for 156 with an optional 146 before it.
   */
  private boolean lookaheadFunctionOwner(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanFunctionOwnerPrefix(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(24, xla); }
  }

  /**
   * Slot 25: true for 154, a column list and 155.
   */
  private boolean lookaheadInsertColumns(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanInsertColumns(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(25, xla); }
  }

  /**
   * Slot 26: true for 171 146.
   */
  private boolean lookaheadExecVariable(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanExecVariable(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(26, xla); }
  }

  /**
   * Slot 27: true for 151 146.
   */
  private boolean lookaheadExecSuffix(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanExecSuffix(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(27, xla); }
  }

  /**
   * Slot 28: true for 63 85.
   */
  private boolean lookaheadInOut(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanInOut(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(28, xla); }
  }

  /**
   * Slot 29: scans one simple expression.
   */
  private boolean lookaheadExecExpression(int xla) {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    try { return !scanExecExpression(); }
    catch(LookaheadFailure ls) { return true; }
    finally { jj_save(29, xla); }
  }

  /**
   * Scan methods follow the parse rules without building nodes. Each returns true when the input
   * does not match and false when it does. A method saves jj_scanpos in xsp before an optional
   * part or an alternative and restores it when that part fails, so the next attempt starts at the
   * same token.
   */
  private boolean scanNextColumn() {
    if (jj_scan_token(152)) return true;
    if (scanColumnRef()) return true;
    return false;
  }

  private boolean scanCollation() {
    if (jj_scan_token(30)) return true;
    if (jj_scan_token(146)) return true;
    return false;
  }

  private boolean scanNonClustered() {
    if (jj_scan_token(78)) return true;
    return false;
  }

  /**
   * A repeated part is scanned until it fails; the failed attempt is undone and the loop still
   * counts as matched, so zero repetitions succeed.
   */
  private boolean scanColumnList() {
    if (scanColumnRef()) return true;
    Token xsp;
    while (true) {
      xsp = jj_scanpos;
      if (scanNextColumn()) { jj_scanpos = xsp; break; }
    }
    return false;
  }

  private boolean scanVariableTerm() {
    if (scanVariable()) return true;
    return false;
  }

  private boolean scanInsertColumns() {
    if (jj_scan_token(154)) return true;
    if (scanColumnList()) return true;
    if (jj_scan_token(155)) return true;
    return false;
  }

  /**
   * Alternatives are tried in order; each failure restores jj_scanpos before the next try, and
   * only the last failure makes the whole scan fail.
   */
  private boolean scanClusterOption() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanClustered()) {
    jj_scanpos = xsp;
    if (scanNonClustered()) return true;
    }
    return false;
  }

  private boolean scanClustered() {
    if (jj_scan_token(29)) return true;
    return false;
  }

  private boolean scanUniqueKeyword() {
    if (jj_scan_token(106)) return true;
    return false;
  }

  private boolean scanCaseWhenTerm() {
    if (scanCaseWhen()) return true;
    return false;
  }

  private boolean scanUsingClause() {
    if (jj_scan_token(109)) return true;
    if (jj_scan_token(154)) return true;
    if (scanColumnList()) return true;
    if (jj_scan_token(155)) return true;
    return false;
  }

  /**
   * Both prefixes are optional, so 64 is the only required token.
   */
  private boolean scanIndexHead() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanUniqueKeyword()) jj_scanpos = xsp;
    xsp = jj_scanpos;
    if (scanClusterOption()) jj_scanpos = xsp;
    if (jj_scan_token(64)) return true;
    return false;
  }

  private boolean scanSingleExpr() {
    if (scanSimpleExpr()) return true;
    return false;
  }

  /**
   * Matching stops right after 152, which is all parseValueSet needs to tell a list from a single
   * bracketed expression.
   */
  private boolean scanValueListStart() {
    if (jj_scan_token(154)) return true;
    if (scanSimpleExpr()) return true;
    if (jj_scan_token(152)) return true;
    return false;
  }

  private boolean scanHaving() {
    if (jj_scan_token(60)) return true;
    if (scanLogicalExpression()) return true;
    return false;
  }

  private boolean scanCastTerm() {
    if (scanCast()) return true;
    return false;
  }

  private boolean scanCommaJoin() {
    if (jj_scan_token(152)) return true;
    return false;
  }

  /**
   * The 82 form is tried before the 109 form.
   */
  private boolean scanJoinCondition() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanOnClause()) {
    jj_scanpos = xsp;
    if (scanUsingClause()) return true;
    }
    return false;
  }

  private boolean scanOnClause() {
    if (jj_scan_token(82)) return true;
    if (scanLogicalExpression()) return true;
    return false;
  }

  private boolean scanGroupBy() {
    if (jj_scan_token(59)) return true;
    if (jj_scan_token(21)) return true;
    if (scanExpressionList()) return true;
    Token xsp;
    xsp = jj_scanpos;
    if (scanHaving()) jj_scanpos = xsp;
    return false;
  }

  private boolean scanParenExpressionList() {
    if (jj_scan_token(154)) return true;
    if (scanExpressionList()) return true;
    if (jj_scan_token(155)) return true;
    return false;
  }

  private boolean scanParenSimpleExpr() {
    if (jj_scan_token(154)) return true;
    if (scanSimpleExpr()) return true;
    if (jj_scan_token(155)) return true;
    return false;
  }

  /**
   * Only the opening part is checked; the closing 155 is left to parseUnaryExpr.
   */
  private boolean scanSubQueryStart() {
    if (jj_scan_token(154)) return true;
    if (scanSubQuery()) return true;
    return false;
  }

  private boolean scanInnerKeyword() {
    if (jj_scan_token(66)) return true;
    return false;
  }

  private boolean scanWhere() {
    if (jj_scan_token(114)) return true;
    if (scanLogicalExpression()) return true;
    return false;
  }

  private boolean scanOuterKeyword() {
    if (jj_scan_token(86)) return true;
    return false;
  }

  private boolean scanJoinKind() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanOuterKeyword()) {
    jj_scanpos = xsp;
    if (scanInnerKeyword()) return true;
    }
    return false;
  }

  private boolean scanValueSet() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanParenExpressionList()) {
    jj_scanpos = xsp;
    if (scanSingleExpr()) return true;
    }
    return false;
  }

  private boolean scanParenSubQueryTerm() {
    if (jj_scan_token(154)) return true;
    if (scanSubQuery()) return true;
    if (jj_scan_token(155)) return true;
    return false;
  }

  private boolean scanNaturalKeyword() {
    if (jj_scan_token(77)) return true;
    return false;
  }

  private boolean scanFullKeyword() {
    if (jj_scan_token(56)) return true;
    return false;
  }

  private boolean scanRightKeyword() {
    if (jj_scan_token(93)) return true;
    return false;
  }

  private boolean scanCaseTerm() {
    if (scanCase()) return true;
    return false;
  }

  private boolean scanLeftKeyword() {
    if (jj_scan_token(74)) return true;
    return false;
  }

  /**
   * Four one-kind qualifiers, tried as 74, 93, 56, then 77.
   */
  private boolean scanJoinQualifier() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanLeftKeyword()) {
    jj_scanpos = xsp;
    if (scanRightKeyword()) {
    jj_scanpos = xsp;
    if (scanFullKeyword()) {
    jj_scanpos = xsp;
    if (scanNaturalKeyword()) return true;
    }
    }
    }
    return false;
  }

  private boolean scanReloadTable() {
    if (scanReloadTableStart()) return true;
    return false;
  }

  /**
   * Same shape as parseJoin: optional qualifier and join kind, then 70 or 152, a from item and an
   * optional condition.
   */
  private boolean scanJoin() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanJoinQualifier()) jj_scanpos = xsp;
    xsp = jj_scanpos;
    if (scanJoinKind()) jj_scanpos = xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(70)) {
    jj_scanpos = xsp;
    if (scanCommaJoin()) return true;
    }
    if (scanFromItem()) return true;
    xsp = jj_scanpos;
    if (scanJoinCondition()) jj_scanpos = xsp;
    return false;
  }

  private boolean scanStringLiteral() {
    if (jj_scan_token(149)) return true;
    return false;
  }

  private boolean scanViewKeyword() {
    if (jj_scan_token(112)) return true;
    return false;
  }

  private boolean scanCreate() {
    if (scanCreateStart()) return true;
    return false;
  }

  private boolean scanIsNullTerm() {
    if (scanIsNull()) return true;
    return false;
  }

  private boolean scanNumber() {
    if (jj_scan_token(141)) return true;
    return false;
  }

  private boolean scanFunctionCallStart() {
    if (scanFunctionCall()) return true;
    return false;
  }

  private boolean scanJoinTerm() {
    if (scanJoin()) return true;
    return false;
  }

  private boolean scanUpdateStats() {
    if (scanUpdateStatsStart()) return true;
    return false;
  }

  /**
   * Any number of joins, including none, so this scan never fails by itself.
   */
  private boolean scanJoinList() {
    Token xsp;
    while (true) {
      xsp = jj_scanpos;
      if (scanJoinTerm()) { jj_scanpos = xsp; break; }
    }
    return false;
  }

  private boolean scanColumnTerm() {
    if (scanColumnRef()) return true;
    return false;
  }

  /**
   * Tries 122 before 121.
   */
  private boolean scanTemporaryScope() {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(122)) {
    jj_scanpos = xsp;
    if (jj_scan_token(121)) return true;
    }
    return false;
  }

  private boolean scanLikeTerm() {
    if (scanLike()) return true;
    return false;
  }

  private boolean scanTemporaryClause() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanTemporaryScope()) jj_scanpos = xsp;
    if (jj_scan_token(123)) return true;
    return false;
  }

  /**
   * Accepts the same fixed argument shape as parseDateFunction.
   */
  private boolean scanDateFunction() {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(39)) {
    jj_scanpos = xsp;
    if (jj_scan_token(40)) return true;
    }
    if (jj_scan_token(154)) return true;
    if (scanDatePart()) return true;
    if (jj_scan_token(152)) return true;
    if (scanSimpleExpr()) return true;
    if (jj_scan_token(152)) return true;
    if (scanSimpleExpr()) return true;
    if (jj_scan_token(155)) return true;
    return false;
  }

  private boolean scanFunctionTerm() {
    if (scanFunctionCall()) return true;
    return false;
  }

  /**
   * After 15, tries 64, then 102, then 28.
   */
  private boolean scanAnalyzeStart() {
    if (jj_scan_token(15)) return true;
    Token xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(64)) {
    jj_scanpos = xsp;
    if (jj_scan_token(102)) {
    jj_scanpos = xsp;
    if (jj_scan_token(28)) return true;
    }
    }
    return false;
  }

  private boolean scanBetweenTerm() {
    if (scanBetween()) return true;
    return false;
  }

  private boolean scanSubJoin() {
    if (scanFromItem()) return true;
    if (scanJoin()) return true;
    return false;
  }

  private boolean scanDateFunctionTerm() {
    if (scanDateFunction()) return true;
    return false;
  }

  private boolean scanSecondTypeParam() {
    if (jj_scan_token(152)) return true;
    if (jj_scan_token(141)) return true;
    return false;
  }

  private boolean scanInTerm() {
    if (scanIn()) return true;
    return false;
  }

  /**
   * An optional 18, then a required identifier; scanFromItem undoes the whole alias when it fails.
   */
  private boolean scanFromAlias() {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(18)) jj_scanpos = xsp;
    if (scanIdentifier()) return true;
    return false;
  }

  /**
   * A second parameter after 152 is optional and undone on failure.
   */
  private boolean scanTypeParams() {
    if (jj_scan_token(154)) return true;
    if (jj_scan_token(141)) return true;
    Token xsp;
    xsp = jj_scanpos;
    if (scanSecondTypeParam()) jj_scanpos = xsp;
    if (jj_scan_token(155)) return true;
    return false;
  }

  private boolean scanRelOpTerm() {
    if (scanRelOpClause()) return true;
    return false;
  }

  private boolean scanDataType() {
    if (jj_scan_token(146)) return true;
    Token xsp;
    xsp = jj_scanpos;
    if (scanTypeParams()) jj_scanpos = xsp;
    return false;
  }

  private boolean scanTableParams() {
    if (jj_scan_token(154)) return true;
    if (scanExpressionList()) return true;
    if (jj_scan_token(155)) return true;
    return false;
  }

  /**
   * After the value set, the comparison, 63, 20, 72 and 69 forms are tried in turn.
   */
  private boolean scanRelational() {
    if (scanValueSet()) return true;
    Token xsp;
    xsp = jj_scanpos;
    if (scanRelOpTerm()) {
    jj_scanpos = xsp;
    if (scanInTerm()) {
    jj_scanpos = xsp;
    if (scanBetweenTerm()) {
    jj_scanpos = xsp;
    if (scanLikeTerm()) {
    jj_scanpos = xsp;
    if (scanIsNullTerm()) return true;
    }
    }
    }
    }
    return false;
  }

  private boolean scanBooleanTerm() {
    if (scanBoolean()) return true;
    return false;
  }

  /**
   * Tries 118, 119, 120, then the 123 clause with its optional 121 or 122.
   */
  private boolean scanTableKind() {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(118)) {
    jj_scanpos = xsp;
    if (jj_scan_token(119)) {
    jj_scanpos = xsp;
    if (jj_scan_token(120)) {
    jj_scanpos = xsp;
    if (scanTemporaryClause()) return true;
    }
    }
    }
    return false;
  }

  private boolean scanCreateTableHead() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanTableKind()) jj_scanpos = xsp;
    if (jj_scan_token(102)) return true;
    return false;
  }

  private boolean scanSubQueryLookahead() {
    if (scanSubQuery()) return true;
    return false;
  }

  private boolean scanNull() {
    if (jj_scan_token(81)) return true;
    return false;
  }

  private boolean scanSubJoinLookahead() {
    if (scanSubJoin()) return true;
    return false;
  }

  private boolean scanTableWithParams() {
    if (scanTableReference()) return true;
    Token xsp;
    xsp = jj_scanpos;
    if (scanTableParams()) jj_scanpos = xsp;
    return false;
  }

  private boolean scanFromItemTerm() {
    if (scanFromItem()) return true;
    return false;
  }

  private boolean scanSubQueryTerm() {
    if (scanSubQuery()) return true;
    return false;
  }

  private boolean scanSign() {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(165)) {
    jj_scanpos = xsp;
    if (jj_scan_token(166)) return true;
    }
    return false;
  }

  private boolean scanSubJoinTerm() {
    if (scanSubJoin()) return true;
    return false;
  }

  /**
   * Order matters: the function call is tried before the column reference, since both may start
   * with 146, and the bracketed subquery before the bracketed expression. The sign before and the
   * collation after are both optional.
   */
  private boolean scanUnaryExpr() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanSign()) jj_scanpos = xsp;
    xsp = jj_scanpos;
    if (scanNull()) {
    jj_scanpos = xsp;
    if (scanBooleanTerm()) {
    jj_scanpos = xsp;
    if (scanDateFunctionTerm()) {
    jj_scanpos = xsp;
    if (scanFunctionTerm()) {
    jj_scanpos = xsp;
    if (scanColumnTerm()) {
    jj_scanpos = xsp;
    if (scanNumber()) {
    jj_scanpos = xsp;
    if (scanStringLiteral()) {
    jj_scanpos = xsp;
    if (scanCaseTerm()) {
    jj_scanpos = xsp;
    if (scanParenSubQueryTerm()) {
    jj_scanpos = xsp;
    if (scanParenSimpleExpr()) {
    jj_scanpos = xsp;
    if (scanCastTerm()) {
    jj_scanpos = xsp;
    if (scanCaseWhenTerm()) {
    jj_scanpos = xsp;
    if (scanVariableTerm()) return true;
    }
    }
    }
    }
    }
    }
    }
    }
    }
    }
    }
    }
    xsp = jj_scanpos;
    if (scanCollation()) jj_scanpos = xsp;
    return false;
  }

  private boolean scanAnalyzeTerm() {
    if (scanAnalyzeStart()) return true;
    return false;
  }

  private boolean scanStatisticsTarget() {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(64)) {
    jj_scanpos = xsp;
    if (jj_scan_token(87)) return true;
    }
    return false;
  }

  private boolean scanExists() {
    if (jj_scan_token(53)) return true;
    if (jj_scan_token(154)) return true;
    if (scanSubQuery()) return true;
    if (jj_scan_token(155)) return true;
    return false;
  }

  private boolean scanIndexHeadTerm() {
    if (scanIndexHead()) return true;
    return false;
  }

  /**
   * Inside the brackets, sub-join, subquery and nested from item are tried in the same order as in
   * parseFromItem.
   */
  private boolean scanParenFromItem() {
    if (jj_scan_token(154)) return true;
    Token xsp;
    xsp = jj_scanpos;
    if (scanSubJoinTerm()) {
    jj_scanpos = xsp;
    if (scanSubQueryTerm()) {
    jj_scanpos = xsp;
    if (scanFromItemTerm()) return true;
    }
    }
    if (jj_scan_token(155)) return true;
    return false;
  }

  private boolean scanViewTerm() {
    if (scanViewKeyword()) return true;
    return false;
  }

  /**
   * 108, an optional 64 or 87, then a required 100.
   */
  private boolean scanUpdateStatistics() {
    if (jj_scan_token(108)) return true;
    Token xsp;
    xsp = jj_scanpos;
    if (scanStatisticsTarget()) jj_scanpos = xsp;
    if (jj_scan_token(100)) return true;
    return false;
  }

  private boolean scanUpdateStatsStart() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanUpdateStatistics()) {
    jj_scanpos = xsp;
    if (scanAnalyzeTerm()) return true;
    }
    return false;
  }

  /**
   * The bracketed form is tried before the table form, then an optional alias.
   */
  private boolean scanFromItem() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanParenFromItem()) {
    jj_scanpos = xsp;
    if (scanTableWithParams()) return true;
    }
    xsp = jj_scanpos;
    if (scanFromAlias()) jj_scanpos = xsp;
    return false;
  }

  private boolean scanRelationalTerm() {
    if (scanRelational()) return true;
    return false;
  }

  private boolean scanParenLogicalExpr() {
    if (jj_scan_token(154)) return true;
    if (scanLogicalExpression()) return true;
    if (jj_scan_token(155)) return true;
    return false;
  }

  private boolean scanCreateTableTerm() {
    if (scanCreateTableHead()) return true;
    return false;
  }

  /**
   * After 36, the table head is tried, then 112, then the index head.
   */
  private boolean scanCreateStart() {
    if (jj_scan_token(36)) return true;
    Token xsp;
    xsp = jj_scanpos;
    if (scanCreateTableTerm()) {
    jj_scanpos = xsp;
    if (scanViewTerm()) {
    jj_scanpos = xsp;
    if (scanIndexHeadTerm()) return true;
    }
    }
    return false;
  }

  private boolean scanCaseWhen() {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(137)) {
    jj_scanpos = xsp;
    if (jj_scan_token(138)) return true;
    }
    if (jj_scan_token(154)) return true;
    if (scanLogicalExpression()) return true;
    if (jj_scan_token(152)) return true;
    if (scanSimpleExpr()) return true;
    if (jj_scan_token(152)) return true;
    if (scanSimpleExpr()) return true;
    if (jj_scan_token(155)) return true;
    return false;
  }

  private boolean scanPowTail() {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(169)) {
    jj_scanpos = xsp;
    if (jj_scan_token(170)) return true;
    }
    if (scanUnaryExpr()) return true;
    return false;
  }

  private boolean scanParenLogicalTerm() {
    if (jj_scan_token(154)) return true;
    if (scanLogicalExpression()) return true;
    if (jj_scan_token(155)) return true;
    return false;
  }

  private boolean scanFromBlock() {
    if (jj_scan_token(55)) return true;
    if (scanFromItem()) return true;
    if (scanJoinList()) return true;
    return false;
  }

  private boolean scanPowExpr() {
    if (scanUnaryExpr()) return true;
    Token xsp;
    while (true) {
      xsp = jj_scanpos;
      if (scanPowTail()) { jj_scanpos = xsp; break; }
    }
    return false;
  }

  private boolean scanQueryExpressionTerm() {
    if (scanQueryExpression()) return true;
    return false;
  }

  private boolean scanExistsTerm() {
    if (scanExists()) return true;
    return false;
  }

  private boolean scanOwnerTerm() {
    if (scanIdentifier()) return true;
    return false;
  }

  private boolean scanNotPrefix() {
    if (jj_scan_token(79)) return true;
    return false;
  }

  private boolean scanParenSubQuery() {
    if (jj_scan_token(154)) return true;
    if (scanSubQuery()) return true;
    if (jj_scan_token(155)) return true;
    return false;
  }

  /**
   * An optional 79, then the 53, bracketed logical and relational forms in parseUnaryLogical's
   * order.
   */
  private boolean scanUnaryLogical() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanNotPrefix()) jj_scanpos = xsp;
    xsp = jj_scanpos;
    if (scanExistsTerm()) {
    jj_scanpos = xsp;
    if (scanParenLogicalTerm()) {
    jj_scanpos = xsp;
    if (scanRelationalTerm()) return true;
    }
    }
    return false;
  }

  private boolean scanCast() {
    if (jj_scan_token(25)) return true;
    if (jj_scan_token(154)) return true;
    if (scanSimpleExpr()) return true;
    if (jj_scan_token(18)) return true;
    if (scanDataType()) return true;
    if (jj_scan_token(155)) return true;
    return false;
  }

  /**
   * The bracketed form is tried before a bare query.
   */
  private boolean scanSubQuery() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanParenSubQuery()) {
    jj_scanpos = xsp;
    if (scanQueryExpressionTerm()) return true;
    }
    return false;
  }

  private boolean scanSelectAlias() {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(18)) jj_scanpos = xsp;
    if (scanIdentifier()) return true;
    return false;
  }

  private boolean scanAndTail() {
    if (jj_scan_token(16)) return true;
    if (scanUnaryLogical()) return true;
    return false;
  }

  private boolean scanSelectExpr() {
    if (scanSimpleExpr()) return true;
    Token xsp;
    xsp = jj_scanpos;
    if (scanSelectAlias()) jj_scanpos = xsp;
    return false;
  }

  private boolean scanMultTail() {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(153)) {
    jj_scanpos = xsp;
    if (jj_scan_token(168)) return true;
    }
    if (scanPowExpr()) return true;
    return false;
  }

  private boolean scanWildcard() {
    if (jj_scan_token(153)) return true;
    return false;
  }

  /**
   * 153 is tried first, then an expression with an optional alias.
   */
  private boolean scanSelectItem() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanWildcard()) {
    jj_scanpos = xsp;
    if (scanSelectExpr()) return true;
    }
    return false;
  }

  private boolean scanAndTailTerm() {
    if (jj_scan_token(16)) return true;
    if (scanUnaryLogical()) return true;
    return false;
  }

  private boolean scanMultExpr() {
    if (scanPowExpr()) return true;
    Token xsp;
    while (true) {
      xsp = jj_scanpos;
      if (scanMultTail()) { jj_scanpos = xsp; break; }
    }
    return false;
  }

  private boolean scanAndExpression() {
    if (scanUnaryLogical()) return true;
    Token xsp;
    while (true) {
      xsp = jj_scanpos;
      if (scanAndTailTerm()) { jj_scanpos = xsp; break; }
    }
    return false;
  }

  private boolean scanOrTail() {
    if (jj_scan_token(83)) return true;
    if (scanAndExpression()) return true;
    return false;
  }

  private boolean scanSimpleWhen() {
    if (jj_scan_token(113)) return true;
    if (scanSimpleExpr()) return true;
    if (jj_scan_token(103)) return true;
    if (scanSimpleExpr()) return true;
    return false;
  }

  private boolean scanNextSelectItem() {
    if (jj_scan_token(152)) return true;
    if (scanSelectItem()) return true;
    return false;
  }

  private boolean scanQuotedTableName() {
    if (jj_scan_token(150)) return true;
    return false;
  }

  private boolean scanSelectList() {
    if (scanSelectItem()) return true;
    Token xsp;
    while (true) {
      xsp = jj_scanpos;
      if (scanNextSelectItem()) { jj_scanpos = xsp; break; }
    }
    return false;
  }

  /**
   * Identifier 156, an optional owner identifier, then a required 156.
   */
  private boolean scanTableDatabasePrefix() {
    if (scanIdentifier()) return true;
    if (jj_scan_token(156)) return true;
    Token xsp;
    xsp = jj_scanpos;
    if (scanOwnerTerm()) jj_scanpos = xsp;
    if (jj_scan_token(156)) return true;
    return false;
  }

  private boolean scanOrTailTerm() {
    if (jj_scan_token(83)) return true;
    if (scanAndExpression()) return true;
    return false;
  }

  private boolean scanTableOwnerName() {
    if (scanIdentifier()) return true;
    return false;
  }

  private boolean scanQualifierName() {
    if (scanIdentifier()) return true;
    return false;
  }

  private boolean scanTablePrefix() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanTableOwnerName()) jj_scanpos = xsp;
    if (jj_scan_token(156)) return true;
    return false;
  }

  private boolean scanAddTail() {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(165)) {
    jj_scanpos = xsp;
    if (jj_scan_token(166)) {
    jj_scanpos = xsp;
    if (jj_scan_token(167)) return true;
    }
    }
    if (scanMultExpr()) return true;
    return false;
  }

  private boolean scanSimpleWhenTerm() {
    if (scanSimpleWhen()) return true;
    return false;
  }

  private boolean scanLogicalExpression() {
    if (scanAndExpression()) return true;
    Token xsp;
    while (true) {
      xsp = jj_scanpos;
      if (scanOrTailTerm()) { jj_scanpos = xsp; break; }
    }
    return false;
  }

  private boolean scanAllKeyword() {
    if (jj_scan_token(11)) return true;
    return false;
  }

  private boolean scanOwnerQualifier() {
    if (scanIdentifier()) return true;
    if (jj_scan_token(156)) return true;
    return false;
  }

  private boolean scanSimpleExpr() {
    if (scanMultExpr()) return true;
    Token xsp;
    while (true) {
      xsp = jj_scanpos;
      if (scanAddTail()) { jj_scanpos = xsp; break; }
    }
    return false;
  }

  private boolean scanSimpleWhenList() {
    if (scanSimpleWhen()) return true;
    Token xsp;
    while (true) {
      xsp = jj_scanpos;
      if (scanSimpleWhenTerm()) { jj_scanpos = xsp; break; }
    }
    return false;
  }

  /**
   * An optional identifier 156, then an optional identifier, then a required 156.
   */
  private boolean scanTableQualifier() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanOwnerQualifier()) jj_scanpos = xsp;
    xsp = jj_scanpos;
    if (scanQualifierName()) jj_scanpos = xsp;
    if (jj_scan_token(156)) return true;
    return false;
  }

  /**
   * An optional qualifier, then the name as 146 or 150.
   */
  private boolean scanTableReference() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanTableQualifier()) jj_scanpos = xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(146)) {
    jj_scanpos = xsp;
    if (scanQuotedTableName()) return true;
    }
    return false;
  }

  /**
   * Tries 105, 50, then 76, then an optional 11 and a subquery.
   */
  private boolean scanUnion() {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(105)) {
    jj_scanpos = xsp;
    if (jj_scan_token(50)) {
    jj_scanpos = xsp;
    if (jj_scan_token(76)) return true;
    }
    }
    xsp = jj_scanpos;
    if (scanAllKeyword()) jj_scanpos = xsp;
    if (scanSubQuery()) return true;
    return false;
  }

  private boolean scanLogicalWhen() {
    if (jj_scan_token(113)) return true;
    if (scanLogicalExpression()) return true;
    if (jj_scan_token(103)) return true;
    if (scanSimpleExpr()) return true;
    return false;
  }

  private boolean scanDescKeyword() {
    if (jj_scan_token(43)) return true;
    return false;
  }

  private boolean scanGroupByTerm() {
    if (scanGroupBy()) return true;
    return false;
  }

  private boolean scanIsNot() {
    if (jj_scan_token(79)) return true;
    return false;
  }

  private boolean scanDatePart() {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(146)) {
    jj_scanpos = xsp;
    if (jj_scan_token(150)) {
    jj_scanpos = xsp;
    if (jj_scan_token(149)) return true;
    }
    }
    return false;
  }

  private boolean scanAscKeyword() {
    if (jj_scan_token(19)) return true;
    return false;
  }

  private boolean scanSortOrder() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanAscKeyword()) {
    jj_scanpos = xsp;
    if (scanDescKeyword()) return true;
    }
    return false;
  }

  private boolean scanIsNull() {
    if (jj_scan_token(69)) return true;
    Token xsp;
    xsp = jj_scanpos;
    if (scanIsNot()) jj_scanpos = xsp;
    if (jj_scan_token(81)) return true;
    return false;
  }

  private boolean scanWhereTerm() {
    if (scanWhere()) return true;
    return false;
  }

  private boolean scanLogicalWhenTerm() {
    if (scanLogicalWhen()) return true;
    return false;
  }

  /**
   * A from block, then optional where and group parts, as in parseSelectQuery.
   */
  private boolean scanFromClause() {
    if (scanFromBlock()) return true;
    Token xsp;
    xsp = jj_scanpos;
    if (scanWhereTerm()) jj_scanpos = xsp;
    xsp = jj_scanpos;
    if (scanGroupByTerm()) jj_scanpos = xsp;
    return false;
  }

  private boolean scanIdentifier() {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(146)) {
    jj_scanpos = xsp;
    if (jj_scan_token(150)) return true;
    }
    return false;
  }

  private boolean scanLogicalWhenList() {
    if (scanLogicalWhen()) return true;
    Token xsp;
    while (true) {
      xsp = jj_scanpos;
      if (scanLogicalWhenTerm()) { jj_scanpos = xsp; break; }
    }
    return false;
  }

  private boolean scanLikeNot() {
    if (jj_scan_token(79)) return true;
    return false;
  }

  private boolean scanLike() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanLikeNot()) jj_scanpos = xsp;
    if (jj_scan_token(72)) return true;
    if (scanSimpleExpr()) return true;
    return false;
  }

  private boolean scanOrderItem() {
    if (scanSimpleExpr()) return true;
    Token xsp;
    xsp = jj_scanpos;
    if (scanSortOrder()) jj_scanpos = xsp;
    return false;
  }

  private boolean scanElse() {
    if (jj_scan_token(47)) return true;
    if (scanSimpleExpr()) return true;
    return false;
  }

  private boolean scanSelectListTerm() {
    if (scanSelectList()) return true;
    return false;
  }

  private boolean scanNextOrderItem() {
    if (jj_scan_token(152)) return true;
    if (scanOrderItem()) return true;
    return false;
  }

  private boolean scanDistinctKeyword() {
    if (jj_scan_token(45)) return true;
    return false;
  }

  private boolean scanBetweenNot() {
    if (jj_scan_token(79)) return true;
    return false;
  }

  private boolean scanSimpleCase() {
    if (scanSimpleExpr()) return true;
    if (scanSimpleWhenList()) return true;
    return false;
  }

  private boolean scanTopClause() {
    if (jj_scan_token(116)) return true;
    if (jj_scan_token(141)) return true;
    return false;
  }

  private boolean scanAllOption() {
    if (jj_scan_token(11)) return true;
    return false;
  }

  private boolean scanSetQuantifier() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanAllOption()) {
    jj_scanpos = xsp;
    if (scanDistinctKeyword()) return true;
    }
    return false;
  }

  private boolean scanBetween() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanBetweenNot()) jj_scanpos = xsp;
    if (jj_scan_token(20)) return true;
    if (scanValueSet()) return true;
    if (jj_scan_token(16)) return true;
    if (scanValueSet()) return true;
    return false;
  }

  private boolean scanOrderBy() {
    if (jj_scan_token(84)) return true;
    if (jj_scan_token(21)) return true;
    if (scanOrderItem()) return true;
    Token xsp;
    while (true) {
      xsp = jj_scanpos;
      if (scanNextOrderItem()) { jj_scanpos = xsp; break; }
    }
    return false;
  }

  private boolean scanLogicalWhenListTerm() {
    if (scanLogicalWhenList()) return true;
    return false;
  }

  /**
   * Mirrors parseSelectQuery: 96, then optional 116 141, optional 11 or 45, optional select list,
   * optional from clause, and any number of union parts.
   */
  private boolean scanSelectQuery() {
    if (jj_scan_token(96)) return true;
    Token xsp;
    xsp = jj_scanpos;
    if (scanTopClause()) jj_scanpos = xsp;
    xsp = jj_scanpos;
    if (scanSetQuantifier()) jj_scanpos = xsp;
    xsp = jj_scanpos;
    if (scanSelectListTerm()) jj_scanpos = xsp;
    xsp = jj_scanpos;
    if (scanFromClause()) jj_scanpos = xsp;
    while (true) {
      xsp = jj_scanpos;
      if (scanUnion()) { jj_scanpos = xsp; break; }
    }
    return false;
  }

  /**
   * The logical when list is tried before the simple form, then an optional 47 part, and 48 is
   * required.
   */
  private boolean scanCase() {
    if (jj_scan_token(24)) return true;
    Token xsp;
    xsp = jj_scanpos;
    if (scanLogicalWhenListTerm()) {
    jj_scanpos = xsp;
    if (scanSimpleCase()) return true;
    }
    xsp = jj_scanpos;
    if (scanElse()) jj_scanpos = xsp;
    if (jj_scan_token(48)) return true;
    return false;
  }

  private boolean scanInNot() {
    if (jj_scan_token(79)) return true;
    return false;
  }

  private boolean scanIn() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanInNot()) jj_scanpos = xsp;
    if (jj_scan_token(63)) return true;
    if (scanValueSet()) return true;
    return false;
  }

  private boolean scanForUpdate() {
    if (jj_scan_token(129)) return true;
    if (jj_scan_token(108)) return true;
    return false;
  }

  private boolean scanFunctionArgs() {
    if (scanExpressionList()) return true;
    return false;
  }

  private boolean scanSecondLimitOption() {
    if (jj_scan_token(128)) return true;
    if (scanSimpleExpr()) return true;
    return false;
  }

  private boolean scanColumnOwnerTerm() {
    if (scanIdentifier()) return true;
    return false;
  }

  private boolean scanFirstLimitOption() {
    if (jj_scan_token(127)) return true;
    if (scanSimpleExpr()) return true;
    return false;
  }

  private boolean scanColumnTableTerm() {
    if (scanIdentifier()) return true;
    return false;
  }

  private boolean scanFunctionArgList() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanStarArgument()) {
    jj_scanpos = xsp;
    if (scanFunctionArgs()) return true;
    }
    return false;
  }

  private boolean scanStarArgument() {
    if (jj_scan_token(153)) return true;
    return false;
  }

  /**
   * 126 and an expression, then optional 127 and 128 parts in that order.
   */
  private boolean scanLimit() {
    if (jj_scan_token(126)) return true;
    if (scanSimpleExpr()) return true;
    Token xsp;
    xsp = jj_scanpos;
    if (scanFirstLimitOption()) jj_scanpos = xsp;
    xsp = jj_scanpos;
    if (scanSecondLimitOption()) jj_scanpos = xsp;
    return false;
  }

  private boolean scanFunctionDatabasePrefix() {
    if (jj_scan_token(146)) return true;
    if (jj_scan_token(156)) return true;
    Token xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(146)) jj_scanpos = xsp;
    if (jj_scan_token(156)) return true;
    return false;
  }

  private boolean scanReloadTableStart() {
    if (jj_scan_token(140)) return true;
    if (jj_scan_token(102)) return true;
    return false;
  }

  private boolean scanOrderByTerm() {
    if (scanOrderBy()) return true;
    return false;
  }

  private boolean scanFunctionOwnerPrefix() {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(146)) jj_scanpos = xsp;
    if (jj_scan_token(156)) return true;
    return false;
  }

  private boolean scanFunctionOwnerName() {
    if (jj_scan_token(146)) return true;
    return false;
  }

  /**
   * A select query, then optional order, 126 and 129 108 parts, as in parseQueryExpression.
   */
  private boolean scanQueryExpression() {
    if (scanSelectQuery()) return true;
    Token xsp;
    xsp = jj_scanpos;
    if (scanOrderByTerm()) jj_scanpos = xsp;
    xsp = jj_scanpos;
    if (scanLimit()) jj_scanpos = xsp;
    xsp = jj_scanpos;
    if (scanForUpdate()) jj_scanpos = xsp;
    return false;
  }

  private boolean scanQuotedColumnName() {
    if (jj_scan_token(150)) return true;
    return false;
  }

  private boolean scanExecExpression() {
    if (scanSimpleExpr()) return true;
    return false;
  }

  private boolean scanFunctionDatabase() {
    if (jj_scan_token(146)) return true;
    if (jj_scan_token(156)) return true;
    return false;
  }

  private boolean scanRelOperator() {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(157)) {
    jj_scanpos = xsp;
    if (jj_scan_token(158)) {
    jj_scanpos = xsp;
    if (jj_scan_token(159)) {
    jj_scanpos = xsp;
    if (jj_scan_token(160)) {
    jj_scanpos = xsp;
    if (jj_scan_token(161)) {
    jj_scanpos = xsp;
    if (jj_scan_token(162)) {
    jj_scanpos = xsp;
    if (jj_scan_token(163)) {
    jj_scanpos = xsp;
    if (jj_scan_token(164)) return true;
    }
    }
    }
    }
    }
    }
    }
    return false;
  }

  private boolean scanFunctionQualifier() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanFunctionDatabase()) jj_scanpos = xsp;
    xsp = jj_scanpos;
    if (scanFunctionOwnerName()) jj_scanpos = xsp;
    if (jj_scan_token(156)) return true;
    return false;
  }

  /**
   * Optional qualifier, a name of kind 146, 74 or 93, then 154, optional arguments and 155.
   */
  private boolean scanFunctionCall() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanFunctionQualifier()) jj_scanpos = xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(146)) {
    jj_scanpos = xsp;
    if (jj_scan_token(74)) {
    jj_scanpos = xsp;
    if (jj_scan_token(93)) return true;
    }
    }
    if (jj_scan_token(154)) return true;
    xsp = jj_scanpos;
    if (scanFunctionArgList()) jj_scanpos = xsp;
    if (jj_scan_token(155)) return true;
    return false;
  }

  private boolean scanQuotedTablePart() {
    if (jj_scan_token(150)) return true;
    return false;
  }

  /**
   * Identifier 156, optional identifier, 156, identifier 156; the owner part is the only optional
   * one.
   */
  private boolean scanColumnDatabasePrefix() {
    if (scanIdentifier()) return true;
    if (jj_scan_token(156)) return true;
    Token xsp;
    xsp = jj_scanpos;
    if (scanColumnOwnerTerm()) jj_scanpos = xsp;
    if (jj_scan_token(156)) return true;
    if (scanIdentifier()) return true;
    if (jj_scan_token(156)) return true;
    return false;
  }

  private boolean scanColumnDatabaseTerm() {
    if (scanIdentifier()) return true;
    return false;
  }

  /**
   * Two 156 tokens, each with an optional identifier before it.
   */
  private boolean scanColumnOwnerPrefix() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanColumnDatabaseTerm()) jj_scanpos = xsp;
    if (jj_scan_token(156)) return true;
    xsp = jj_scanpos;
    if (scanColumnTableTerm()) jj_scanpos = xsp;
    if (jj_scan_token(156)) return true;
    return false;
  }

  private boolean scanColumnOwnerName() {
    if (scanIdentifier()) return true;
    return false;
  }

  private boolean scanFalseAlternative() {
    if (jj_scan_token(133)) return true;
    return false;
  }

  private boolean scanInOut() {
    if (jj_scan_token(63)) return true;
    if (jj_scan_token(85)) return true;
    return false;
  }

  private boolean scanColumnTablePrefix() {
    if (scanIdentifier()) return true;
    if (jj_scan_token(156)) return true;
    return false;
  }

  private boolean scanFalseKeyword() {
    if (jj_scan_token(131)) return true;
    return false;
  }

  private boolean scanTrueAlternative() {
    if (jj_scan_token(132)) return true;
    return false;
  }

  private boolean scanColumnOwnerQualifier() {
    if (scanIdentifier()) return true;
    if (jj_scan_token(156)) return true;
    return false;
  }

  private boolean scanTrueKeyword() {
    if (jj_scan_token(130)) return true;
    return false;
  }

  private boolean scanQuantifier() {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(11)) {
    jj_scanpos = xsp;
    if (jj_scan_token(17)) {
    jj_scanpos = xsp;
    if (jj_scan_token(99)) return true;
    }
    }
    return false;
  }

  private boolean scanBoolean() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanTrueKeyword()) {
    jj_scanpos = xsp;
    if (scanTrueAlternative()) {
    jj_scanpos = xsp;
    if (scanFalseKeyword()) {
    jj_scanpos = xsp;
    if (scanFalseAlternative()) return true;
    }
    }
    }
    return false;
  }

  /**
   * An optional identifier 156, then an optional identifier, then a required 156.
   */
  private boolean scanColumnQualifier() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanColumnOwnerQualifier()) jj_scanpos = xsp;
    xsp = jj_scanpos;
    if (scanColumnOwnerName()) jj_scanpos = xsp;
    if (jj_scan_token(156)) return true;
    return false;
  }

  private boolean scanExecSuffix() {
    if (jj_scan_token(151)) return true;
    if (jj_scan_token(146)) return true;
    return false;
  }

  private boolean scanRelOpClause() {
    if (scanRelOperator()) return true;
    Token xsp;
    xsp = jj_scanpos;
    if (scanQuantifier()) jj_scanpos = xsp;
    if (scanValueSet()) return true;
    return false;
  }

  /**
   * An optional qualifier, then the table name as 146 or 150, then a required 156.
   */
  private boolean scanColumnTablePart() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanColumnQualifier()) jj_scanpos = xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(146)) {
    jj_scanpos = xsp;
    if (scanQuotedTablePart()) return true;
    }
    if (jj_scan_token(156)) return true;
    return false;
  }

  /**
   * The table part is optional; the column name is tried as 153, then 146, then 150.
   */
  private boolean scanColumnRef() {
    Token xsp;
    xsp = jj_scanpos;
    if (scanColumnTablePart()) jj_scanpos = xsp;
    xsp = jj_scanpos;
    if (jj_scan_token(153)) {
    jj_scanpos = xsp;
    if (jj_scan_token(146)) {
    jj_scanpos = xsp;
    if (scanQuotedColumnName()) return true;
    }
    }
    return false;
  }

  private boolean scanCommaColumnRef() {
    if (jj_scan_token(152)) return true;
    if (scanColumnRef()) return true;
    return false;
  }

  private boolean scanVariable() {
    if (jj_scan_token(171)) return true;
    if (jj_scan_token(146)) return true;
    return false;
  }

  private boolean scanCommaExpression() {
    if (jj_scan_token(152)) return true;
    if (scanSimpleExpr()) return true;
    return false;
  }

  /**
   * One expression, then any number of 152 and expression pairs.
   */
  private boolean scanExpressionList() {
    if (scanSimpleExpr()) return true;
    Token xsp;
    while (true) {
      xsp = jj_scanpos;
      if (scanCommaExpression()) { jj_scanpos = xsp; break; }
    }
    return false;
  }

  private boolean scanExecVariable() {
    if (scanVariable()) return true;
    return false;
  }

  /**
   * generateParseException reads entries 0 to 176 of each of the six tables, one per choice point
   * in jj_la1_state_mark's order.
   */
  private static void jj_la1_state_init_0() {
    jj_la1_state_0 = new int[]{0, 0, 0, 4202496, 1, 0, 0, 0, 134217728, 134217728, 24576, 0, 0, 0, 2048, 2048, 50331648, 0, 0,
        0, 0, 0, 2048, 0, 262144, 262144, 50331648, 0, 0, 0, 262144, 262144, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 524288, 524288, 0, 0, 50331648, 0, 0, 50331648, 0, 133120, 133120, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 16777216, 33554432, 1073741824, 0, 0, 0, 50331648, 50331648, 50331648, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 65536, 65536, 0, 50331648, 262144, 0, 0, 536870912, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 1207959552, 134217728, 0, 134217728, 0, 1207959552, 0, 0, 0, 0, 0, 0, 0, 0, 536870912, 536870912,
        0, 0, 524288, 524288, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32768, 0, 2048, 268435456, 0, 0, 0,
        8388608, 0, 0, 0, 0, 0, 0, 0, 0, 0, 50331648, 0, 0, 0, 0, 0, 4194304, 0, 0, 0, 0, 0};
  }

  private static void jj_la1_state_init_1() {
    jj_la1_state_1 = new int[]{1024, 0, 16400, 1572864, 67108864, 0, 0, 1024, 0, 0, 0, 0, 0, 0, 8192, 8192, 384, 0, 134217728,
        8388608, 262144, 262144, 0, 0, 0, 0, 384, 0, 0, 0, 0, 0, 16777216, 16777216, 16777216, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 268435456, 0, 0, 0, 0, 2048, 2048, 0, 2097152, 384, 0, 0, 384, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 384, 0, 0, 0, 0, 0, 0, 384, 384, 384, 32768, 0, 0, 0, 0, 0, 384, 0, 0, 8388608, 0,
        0, 0, 0, 0, 896, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4194820, 4194308, 4, 4194304, 4, 4194816,
        4194304, 0, 0, 0, 1073741824, 0, 0, 0, 0, 0, 1073741824, 0, 2048, 2048, 1073741824, 0, 1073741824,
        8388608, 1073741824, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 33554441, 0, 132098, 0, 0, 0, 0, 132098, 1572864,
        0, 0, 0, 0, 0, 0, 384, 0, 0, 4096, 0, 536870912, 1572864, 0, Integer.MIN_VALUE, Integer.MIN_VALUE, 0, 0};
  }

  private static void jj_la1_state_init_2() {
    jj_la1_state_2 = new int[]{8, 0, 0, 2048, 0, 0, 0, 8, 0, 0, 0, 0, 0, 0, 0, 0, 537003008, 0, 0, 0, 4096, 4096, 0, 0, 0, 0,
        537003008, 0, 0, 0, 0, 0, 541074500, 536880128, 536880128, 4194308, 4194308, 64, 262144, 262144, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32768, 0, 537003008, 0, 32, 537003008, 0, 0, 0, 0, 32768, 32768, 32768,
        32768, 0, 0, 0, 0, 0, 0, 0, 0, 131072, 0, 0, 0, 0, 0, 536871936, 537003008, 537003008, 537003008, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 537003008, 0, 0, 0, 16385, 0, 0, 0, 0, 0, 0, 0, 0, 0, 167936000,
        33554432, 0, 33554432, 0, 167936000, 33718272, 0, 0, 163840, 0, 0, 0, 0, 16384, 16384, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 1, 8388609, 8388609, 0, 0, 0, 0, 0, 0, 0, 1090519040, -1878982656, 1, 0, 1090519040,
        Integer.MIN_VALUE, 0, 16, 512, 0, 0, 16, 0, 0, 0, 0, 537003008, 0, 2, 0, 0, 0, 0, 0, 2097152, 2097152,
        0, 0};
  }

  private static void jj_la1_state_init_3() {
    jj_la1_state_3 = new int[]{1, 4096, 0, 268437510, 0, 0, 0, 4097, 0, 0, 0, Integer.MIN_VALUE, 0, 1048576, 0, 0, 0, 262144, 0,
        0, 512, 512, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 8192, 8192, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 8, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        131072, 0, 131072, 131072, 0, 0, 0, 0, 1, 32769, 0, 262144, 2, 0, 0, 262144, 0, 0, 8192, 64, 264307776,
        100663296, 100663296, 264241152, 264241152, 0, 8192, 524288, 0, 0, 1024, 1024, 0, 1024, 0, 1024, 1024,
        0, 0, 0, 0, 0, 1, 1024, 0, 0, 0, 0, 0, 0, 0, 65600, 0, 0, 0, 65600, 0, 0, 0, 0, 0, 8192, 0, 524288,
        4096, 0, 0, 64, 0, 0, 0, 0, 0, 16384, 0, 0, 0, 0, 8192, 0, 0, 0, 524288, 0, 0, 8192, 0, 0, 0, 0, 0, 0,
        8192};
  }

  private static void jj_la1_state_init_4() {
    jj_la1_state_4 = new int[]{64, 0, 0, 4096, 8388608, 384, 384, 384, 2048, 2048, 0, 0, 1, 0, 0, 0, 375662140, 0, 0, 0, 0, 0,
        0, 16777216, 0, 4456448, 375662140, 340000768, 67108864, 340000768, 0, 4456448, 16777216, 0, 0, 0, 0,
        16777216, 0, 0, 16777216, 4456448, 6553600, 4456448, 4456448, 67108864, 0, 4456448, 4456448, 38010880,
        16777216, 0, 0, 0, 0, 375662140, -536870912, 0, 375662140, 16777216, 0, 0, -536870912, 0, 0, 0, 0, 0, 0,
        33554432, 33554432, 0, 0, 0, 0, 60, 308551680, 67110400, 0, 60, 262144, 262144, 375662140, 375662140,
        375662140, 0, 0, 0, 1536, 16777216, 67108864, 0, 67108864, 67108864, 0, 0, 0, 16777216, 16777216, 0,
        375662140, 0, 0, 67108864, 0, 0, 0, 0, 0, 16777216, 67108864, 0, 16777216, 16777216, 0, 306446336, 0, 0,
        0, 0, 0, 272891904, 67108864, 0, 0, 67108864, 67108864, 0, 0, 0, 0, 16777216, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 16777216, 67371008, 67371008, 0, 16777216, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16777216, 0, 16777216,
        0, 272891904, 16777216, 375662140, 0, 0, 262144, 0, 272891904, 0, 0, 0, 0, 272891904, 67108864};
  }

  private static void jj_la1_state_init_5() {
    jj_la1_state_5 = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2144, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2144, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2144, 31, 0, 2144, 0, 0, 0,
        31, 0, 0, 0, 0, 224, 224, 256, 256, 1536, 1536, 96, 96, 0, 0, 2048, 0, 0, 0, 0, 2144, 2144, 2144, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2144, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 2048, 0, 2144, 0, 0, 4096, 0, 2048, 0, 4096, 0, 0, 0, 0};
  }

  /**
   * Reads from a byte stream and passes a null encoding on to SimpleCharStream.
   */
  public SqlParser(InputStream stream) {
    this(stream, null);
  }

  /**
   * An unsupported encoding name is rethrown as an unchecked RuntimeException.
   */
  public SqlParser(InputStream stream, String encoding) {
    try {
      char_stream = new SimpleCharStream(stream, encoding, 1, 1);
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
    token_source = new SqlParserTokenManager(char_stream);
    // Every constructor and ReInit resets the same state: the empty start token, an unknown next
    // kind, gen 0, every choice-point mark at -1, and a fresh MemoEntry head in each memo slot.
    token = new Token();
    jj_ntk = -1;
    gen = 0;
    for (int i = 0; i < 177; i++) jj_la1_state_mark[i] = -1;
    for (int i = 0; i < memoTable.length; i++) memoTable[i] = new MemoEntry();
  }

  /**
   * Restarts parsing on a new stream while keeping the same char_stream and token_source objects.
   */
  public void ReInit(InputStream stream) {
    ReInit(stream, null);
  }

  public void ReInit(InputStream stream, String encoding) {
    try {
      char_stream.ReInit(stream, encoding, 1, 1);
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
    token_source.ReInit(char_stream);
    token = new Token();
    jj_ntk = -1;
    gen = 0;
    for (int i = 0; i < 177; i++) jj_la1_state_mark[i] = -1;
    for (int i = 0; i < memoTable.length; i++) memoTable[i] = new MemoEntry();
  }

  /**
   * Reader input needs no encoding name, so no encoding exception can arise here.
   */
  public SqlParser(Reader stream) {
    char_stream = new SimpleCharStream(stream, 1, 1);
    token_source = new SqlParserTokenManager(char_stream);
    token = new Token();
    jj_ntk = -1;
    gen = 0;
    for (int i = 0; i < 177; i++) jj_la1_state_mark[i] = -1;
    for (int i = 0; i < memoTable.length; i++) memoTable[i] = new MemoEntry();
  }

  public void ReInit(Reader stream) {
    char_stream.ReInit(stream, 1, 1);
    token_source.ReInit(char_stream);
    token = new Token();
    jj_ntk = -1;
    gen = 0;
    for (int i = 0; i < 177; i++) jj_la1_state_mark[i] = -1;
    for (int i = 0; i < memoTable.length; i++) memoTable[i] = new MemoEntry();
  }

  /**
   * Uses a ready token manager and leaves char_stream unset; the stream and reader ReInit
   * overloads call methods on char_stream.
   */
  public SqlParser(SqlParserTokenManager tokeniser) {
    token_source = tokeniser;
    token = new Token();
    jj_ntk = -1;
    gen = 0;
    for (int i = 0; i < 177; i++) jj_la1_state_mark[i] = -1;
    for (int i = 0; i < memoTable.length; i++) memoTable[i] = new MemoEntry();
  }

  /**
   * Swaps in another token manager and resets the parse state.
   */
  public void ReInit(SqlParserTokenManager tokeniser) {
    token_source = tokeniser;
    token = new Token();
    jj_ntk = -1;
    gen = 0;
    for (int i = 0; i < 177; i++) jj_la1_state_mark[i] = -1;
    for (int i = 0; i < memoTable.length; i++) memoTable[i] = new MemoEntry();
  }

  private Token jj_consume_token(int kind) throws ParseException {
    Token oldToken;
    // Takes the token already read ahead if there is one, else reads a new one and links it, so
    // tokens seen by jj_ntk or a scan are not read twice.
    if ((oldToken = token).next != null) token = token.next;
    else token = token.next = token_source.getNextToken();
    jj_ntk = -1;
    // On a match gen advances, which makes every choice-point mark from the previous position
    // stale.
    if (token.kind == kind) {
      gen++;
      // Every 100 tokens, drop memoised lookahead positions that are already behind.
      if (++memoCounter > 100) {
        // memoCounter counts up from 0 and is tested after the increment, so a sweep runs on the
        // 101st match since the last one; entries whose gen is behind lose their start token.
        memoCounter = 0;
        for (int i = 0; i < memoTable.length; i++) {
          for (MemoEntry c = memoTable[i]; c != null; c = c.next) {
            if (c.gen < gen) c.first = null;
          }
        }
      }
      return token;
    }
    // On a mismatch token is put back, so the error refers to the last matched token, and the
    // wanted kind is kept in jj_kind for the message.
    token = oldToken;
    jj_kind = kind;
    throw generateParseException();
  }

  private boolean jj_scan_token(int kind) {
    // At the frontier the scan spends one unit of budget and moves on, reading a new token when
    // the chain ends there; behind the frontier it only follows existing links.
    if (jj_scanpos == jj_lastpos) {
      jj_la--;
      if (jj_scanpos.next == null) {
        jj_lastpos = jj_scanpos = jj_scanpos.next = token_source.getNextToken();
      } else {
        jj_lastpos = jj_scanpos = jj_scanpos.next;
      }
    } else {
      jj_scanpos = jj_scanpos.next;
    }
    // During replay the distance from token to the scanned token is counted, and the kind is
    // recorded as expected at that offset; the first token after token is at offset 1.
    if (backtracking) {
      int i = 0;
      Token tok = token;
      while (tok != null && tok != jj_scanpos) {
        i++;
        tok = tok.next;
      }
      if (tok != null) jj_add_error_token(kind, i);
    }
    // Returns true on a mismatch. A match on the last budgeted token ends the whole lookahead
    // through jj_ls; a match behind the frontier never does, since that budget was spent earlier.
    if (jj_scanpos.kind != kind) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) throw jj_ls;
    return false;
  }

  /**
   * Advances without checking the kind and counts the token in gen like a consume, so earlier
   * choice-point marks become stale.
   */
  final public Token getNextToken() {
    if (token.next != null) token = token.next;
    else token = token.next = token_source.getNextToken();
    jj_ntk = -1;
    gen++;
    return token;
  }

  /**
   * Peeks index tokens ahead without moving token: 0 returns the current token, 1 the next. Tokens
   * read here are linked into the chain for later use.
   */
  final public Token getToken(int index) {
    Token t = token;
    for (int i = 0; i < index; i++) {
      if (t.next != null) t = t.next;
      else t = t.next = token_source.getNextToken();
    }
    return t;
  }

  /**
   * Reads the next token when none is linked, caches its kind in jj_ntk and returns it; jj_nt
   * holds the next token, or null when it had to be read.
   */
  private int jj_ntk() {
    if ((jj_nt = token.next) == null)
      return (jj_ntk = (token.next = token_source.getNextToken()).kind);
    return (jj_ntk = jj_nt.kind);
  }

  private void jj_add_error_token(int kind, int pos) {
    // Positions of 100 or more are ignored, since jj_es holds 100 kinds.
    if (pos >= 100) return;
    // A kind at the next position extends the current sequence: with jj_fsp 2 and pos 3, it goes
    // into jj_es[2] and jj_fsp becomes 3.
    if (pos == jj_fsp + 1) {
      jj_es[jj_fsp++] = kind;
    } else if (jj_fsp != 0) {
      jj_se = new int[jj_fsp];
      for (int i = 0; i < jj_fsp; i++) {
        jj_se[i] = jj_es[i];
      }
      entries_loop:
      for (Object entry : jj_ee) {
        int[] oldentry = (int[]) entry;
        if (oldentry.length != jj_se.length) continue;
        for (int i = 0; i < jj_se.length; i++) {
          if (oldentry[i] != jj_se[i]) continue entries_loop;
        }
        jj_ee.add(jj_se);
        break;
      }
      if (pos != 0) jj_es[(jj_fsp = pos) - 1] = kind;
    }
  }

  public ParseException generateParseException() {
    jj_ee.clear();
    // One flag per token kind, 0 to 172.
    boolean[] la1tokens = new boolean[173];
    if (jj_kind >= 0) {
      la1tokens[jj_kind] = true;
      jj_kind = -1;
    }
    // Only choice points marked at the current gen were tried at the failing position; their bits
    // are unpacked into kind flags.
    for (int i = 0; i < 177; i++) {
      if (jj_la1_state_mark[i] == gen) {
        for (int j = 0; j < 32; j++) {
          if ((jj_la1_state_0[i] & (1 << j)) != 0) la1tokens[j] = true;
          if ((jj_la1_state_1[i] & (1 << j)) != 0) la1tokens[32 + j] = true;
          if ((jj_la1_state_2[i] & (1 << j)) != 0) la1tokens[64 + j] = true;
          if ((jj_la1_state_3[i] & (1 << j)) != 0) la1tokens[96 + j] = true;
          if ((jj_la1_state_4[i] & (1 << j)) != 0) la1tokens[128 + j] = true;
          if ((jj_la1_state_5[i] & (1 << j)) != 0) la1tokens[160 + j] = true;
        }
      }
    }
    // Each flagged kind becomes a one-kind expected sequence, in ascending kind order.
    for (int i = 0; i < 173; i++) {
      if (la1tokens[i]) {
        jj_se = new int[1];
        jj_se[0] = i;
        jj_ee.add(jj_se);
      }
    }
    // Replayed lookaheads then add longer sequences, and jj_add_error_token(0, 0) flushes the last
    // one from the buffer.
    jj_fsp = 0;
    jj_rescan_token();
    jj_add_error_token(0, 0);
    int[][] exptokseq = new int[jj_ee.size()][];
    for (int i = 0; i < jj_ee.size(); i++) {
      exptokseq[i] = (int[]) jj_ee.get(i);
    }
    // tokenImage comes from SqlParserConstants; the exception receives the last matched token and
    // all sequences.
    return new ParseException(token, exptokseq, tokenImage);
  }

  /**
   * Both tracing methods have empty bodies, so calling them has no effect.
   */
  final public void enable_tracing() {}

  final public void disable_tracing() {}

  // Replays the memoised lookaheads so that their expected tokens appear in the error message.
  private void jj_rescan_token() {
    backtracking = true;
    for (int i = 0; i < 30; i++) {
      // The try wraps the whole chain, so a LookaheadFailure ends the rest of that slot's chain
      // while the next slot still runs.
      try {
        MemoEntry p = memoTable[i];
        do {
          // Only lookaheads that read past the current position are replayed, each from its saved
          // start token with its saved budget, through the scan method of its slot.
          if (p.gen > gen) {
            jj_la = p.arg;
            jj_lastpos = jj_scanpos = p.first;
            switch (i) {
              case 0: scanUpdateStats(); break;
              case 1: scanCreate(); break;
              case 2: scanReloadTable(); break;
              case 3: scanOrderByTerm(); break;
              case 4: scanLimit(); break;
              case 5: scanForUpdate(); break;
              case 6: scanSubJoinLookahead(); break;
              case 7: scanSubQueryLookahead(); break;
              case 8: scanTableDatabasePrefix(); break;
              case 9: scanTablePrefix(); break;
              case 10: scanCommaColumnRef(); break;
              case 11: scanColumnDatabasePrefix(); break;
              case 12: scanColumnOwnerPrefix(); break;
              case 13: scanColumnTablePrefix(); break;
              case 14: scanOrTail(); break;
              case 15: scanAndTail(); break;
              case 16: scanParenLogicalExpr(); break;
              case 17: scanInTerm(); break;
              case 18: scanBetweenTerm(); break;
              case 19: scanLikeTerm(); break;
              case 20: scanValueListStart(); break;
              case 21: scanFunctionCallStart(); break;
              case 22: scanSubQueryStart(); break;
              case 23: scanFunctionDatabasePrefix(); break;
              case 24: scanFunctionOwnerPrefix(); break;
              case 25: scanInsertColumns(); break;
              case 26: scanExecVariable(); break;
              case 27: scanExecSuffix(); break;
              case 28: scanInOut(); break;
              case 29: scanExecExpression(); break;
              default: break;
            }
          }
          p = p.next;
        } while (p != null);
      } catch (LookaheadFailure ls) {}
    }
    backtracking = false;
  }

  private void jj_save(int index, int xla) {
    MemoEntry p = memoTable[index];
    // Reuses the first entry in the slot's chain whose gen is not ahead of the current one, or
    // appends a new entry when every entry is still ahead.
    while (p.gen > gen) {
      if (p.next == null) {
        p = p.next = new MemoEntry();
        break;
      }
      p = p.next;
    }
    // Stores gen plus the tokens the scan read ahead. With gen 10, xla 2 and both tokens spent,
    // jj_la is 0 and the entry's gen is 12. For xla Integer.MAX_VALUE and 5 tokens read, gen + xla
    // overflows, but subtracting jj_la wraps back and gives gen + 5.
    p.gen = gen + xla - jj_la;
    // The start token is token, since every lookahead begins scanning right after it.
    p.first = token;
    p.arg = xla;
  }

  /**
   * One saved lookahead: the gen its scan reached, the token it started after, its budget, and the
   * next entry in the same slot.
   */
  static final class MemoEntry {
    int gen;
    Token first;
    int arg;
    MemoEntry next;
  }

  /**
   * Thrown only as jj_ls to unwind a scan; because it extends Error, no method has to declare it.
   */
  private static final class LookaheadFailure extends Error {}
}
