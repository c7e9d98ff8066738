/*
 * Loads an XML schema description into a DOM document when constructed and answers lookups of its
 * table and column elements. putTable and removeTable edit that document and write all of it back
 * to the same file at once. When the file does not exist yet, an empty schema root is kept in
 * memory and nothing is written until the first edit. The instance methods are synchronized, so a
 * lookup never sees a half-made edit; the static helpers work on elements already taken from table
 * and hold no lock. Every save first strips whitespace-only text, so the indenting output stays
 * stable.
 */
package velvinex.jdbc.common.h2;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The schema file of a connection, which describes tables:
 * <pre>
 * &lt;schema&gt;
 *   &lt;table name="products_2012" file="products_2012_.*\.txt" regex="true"&gt;
 *     &lt;column name="prodid" type="INT" primaryKey="true"/&gt;
 *     &lt;column name="descr" header="description" type="VARCHAR" size="30" unique="true"/&gt;
 *     &lt;column name="id" type="AUTONUMBER"/&gt;
 *   &lt;/table&gt;
 *   &lt;table name="test_parameters" file="{fileName}.txt"/&gt;
 * &lt;/schema&gt;
 * </pre>
 * file may hold {name}, filled from the property parameter_name; with regex="true" it is a
 * regular expression, and the table holds the rows of every matching file. A column is the column
 * of the file's header named by header (by default its own name).
 */
public class SchemaFile {
    /**
     * The path every save overwrites; it is kept even when the file did not exist at construction.
     */
    private final File file;
    private final Document document;

    public SchemaFile(File file) throws SQLException {
        this.file = file;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // A missing path or a directory yields a fresh document with a bare schema root
            // instead of an error.
            if (file.isFile()) {
                document = factory.newDocumentBuilder().parse(file);
            } else {
                document = factory.newDocumentBuilder().newDocument();
                document.appendChild(document.createElement("schema"));
            }
        } catch (Exception e) {
            // Parser and I/O failures alike surface as one SQLException carrying the path and the
            // cause.
            throw new SQLException("Can't read the schema file " + file.getPath() + ": " + e.getMessage(), e);
        }
    }

    /** The table's element, or null. */
    public synchronized Element table(String name) {
        // getElementsByTagName searches all descendants, and the first table in document order
        // whose name equals the argument ignoring case wins, so name="Products" is found by
        // "products".
        NodeList tables = document.getDocumentElement().getElementsByTagName("table");
        for (int i = 0; i < tables.getLength(); i++) {
            Element table = (Element) tables.item(i);
            if (table.getAttribute("name").equalsIgnoreCase(name)) {
                return table;
            }
        }
        return null;
    }

    /** The table's column elements. */
    public static List<Element> columns(Element table) {
        List<Element> result = new ArrayList<Element>();
        // A null table gives an empty list, which makes column(null, h) return null rather than
        // throw.
        NodeList columns = table == null ? null : table.getElementsByTagName("column");
        for (int i = 0; columns != null && i < columns.getLength(); i++) {
            result.add((Element) columns.item(i));
        }
        return result;
    }

    /** The header a column element stands for: its header, by default its own name. */
    public static String header(Element column) {
        // hasAttribute tells a missing header from an empty one, so header="" yields "" and not
        // the name.
        return column.hasAttribute("header") ? column.getAttribute("header") : column.getAttribute("name");
    }

    /** The column element that stands for a header name, or null. */
    public static Element column(Element table, String header) {
        for (Element column : columns(table)) {
            // Header names compare ignoring case, as table names do in table().
            if (header(column).equalsIgnoreCase(header)) {
                return column;
            }
        }
        return null;
    }

    /** Writes a table's description, in place of any it had. */
    public synchronized void putTable(String name, String fileName, List<String[]> columns) throws SQLException {
        // removeTable already saves when an old description exists, so a replacement writes the
        // file twice; the new element is appended last, so a replaced table moves to the end.
        removeTable(name);
        Element table = document.createElement("table");
        table.setAttribute("name", name);
        table.setAttribute("file", fileName);
        for (String[] attributes : columns) {
            Element column = document.createElement("column");
            // Each array holds name/value pairs and an odd trailing element is ignored; for
            // {"name","id","primaryKey","false","type","INT"} the column gets name="id" and
            // type="INT", with primaryKey left out.
            for (int i = 0; i + 1 < attributes.length; i += 2) {
                if (!"false".equals(attributes[i + 1])) {
                    column.setAttribute(attributes[i], attributes[i + 1]);
                }
            }
            table.appendChild(column);
        }
        document.getDocumentElement().appendChild(table);
        save();
    }

    public synchronized void removeTable(String name) throws SQLException {
        Element table = table(name);
        if (table != null) {
            // Removed through its own parent, since table() may have found it below the document
            // element.
            table.getParentNode().removeChild(table);
            save();
        }
    }

    // Indenting again what was indented would add blank lines at every save.
    public static void dropBlankText(org.w3c.dom.Node node) {
        org.w3c.dom.Node child = node.getFirstChild();
        while (child != null) {
            // The next sibling is taken before any removal, because a removed node no longer links
            // to its siblings.
            org.w3c.dom.Node next = child.getNextSibling();
            // Text holding only spaces and line breaks goes; text with content stays, and other
            // children are cleaned recursively.
            if (child.getNodeType() == org.w3c.dom.Node.TEXT_NODE && child.getNodeValue().trim().length() == 0) {
                node.removeChild(child);
            } else {
                dropBlankText(child);
            }
            child = next;
        }
    }

    private void save() throws SQLException {
        dropBlankText(document.getDocumentElement());
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Indentation is added afresh each time, after the old whitespace was dropped above.
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // A StreamResult on the File replaces the whole file's content.
            transformer.transform(new DOMSource(document), new StreamResult(file));
        } catch (Exception e) {
            throw new SQLException("Can't write the schema file " + file.getPath() + ": " + e.getMessage(), e);
        }
    }
}
