/*
 * Reads and writes the rows of XML files as the schema file maps them. readTable parses the
 * table's parent path, selects nodes with the rows XPath, and evaluates each column header's XPath
 * from every row node, keeping its text or null. write parses the same file and removes the old
 * rows when replacing. It appends one element per row under the node reached by the rows path
 * without its last step, then drops blank text and writes the document back indented. A null value
 * adds no attribute or child, and a Timestamp loses a trailing .0.
 */
package velvinex.jdbc.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import nu.xom.Builder;
import nu.xom.converters.DOMConverter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import velvinex.jdbc.common.h2.CommonConnection2;
import velvinex.jdbc.common.h2.CommonDriver2;
import velvinex.jdbc.common.h2.SchemaFile;

/**
 * STAND-IN, not the real XML driver of this family. The schema file maps each table:
 * <pre>
 * &lt;table name="concurr0" file="concurr0.xml" rows="/rows/row"&gt;
 *   &lt;column name="int_attr" header="@int_attr" type="INT"/&gt;
 *   &lt;column name="str_col" header="str_col" type="VARCHAR"/&gt;
 * &lt;/table&gt;
 * </pre>
 * rows is the XPath of the table's rows, and each column's header the XPath of its value from its
 * row. A table stands as the file xmlFile/tableName, as several tables may share one XML file.
 * Rows are written as elements named by the last step of rows, a column whose header is @name as
 * an attribute, any other as a child element. readAPI=SAX (the default) reads the files with a SAX
 * parser, readAPI=NUX with XOM.
 */
public class XMLConnection extends CommonConnection2 {

    public XMLConnection(CommonDriver2 driver, Properties properties, boolean openDatabase) throws SQLException {
        super(driver, properties, openDatabase);
    }

    @Override
    public List<File> findFiles(String tableName) throws SQLException {
        List<File> result = new ArrayList<File>();
        Element table = getSchemaFile().table(tableName);
        if (table != null) {
            for (File file : super.findFiles(tableName)) {
                result.add(new File(file, table.getAttribute("name")));
            }
        }
        return result;
    }

    private Document parse(File file) throws Exception {
        if ("NUX".equalsIgnoreCase(getProperty("readAPI", "SAX"))) {
            return DOMConverter.convert(new Builder().build(file),
                    DocumentBuilderFactory.newInstance().newDocumentBuilder().getDOMImplementation());
        }
        DOMResult result = new DOMResult();
        TransformerFactory.newInstance().newTransformer().transform(new SAXSource(new InputSource(file.toURI().toString())), result);
        return (Document) result.getNode();
    }

    @Override
    protected TableData readTable(File file) throws IOException {
        try {
            Element table = getSchemaFile().table(file.getName());
            TableData data = new TableData();
            for (Element column : SchemaFile.columns(table)) {
                data.columns.add(SchemaFile.header(column));
            }
            XPath xpath = XPathFactory.newInstance().newXPath();
            NodeList rows = (NodeList) xpath.evaluate(table.getAttribute("rows"), parse(file.getParentFile()), XPathConstants.NODESET);
            for (int i = 0; i < rows.getLength(); i++) {
                String[] row = new String[data.columns.size()];
                for (int j = 0; j < row.length; j++) {
                    Node value = (Node) xpath.evaluate(data.columns.get(j), rows.item(i), XPathConstants.NODE);
                    row[j] = value == null ? null : value.getTextContent();
                }
                data.rows.add(row);
            }
            return data;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    @Override
    protected void writeTable(File file, List<String> columns, List<String> types, List<Object[]> rows) throws IOException {
        write(file, columns, rows, true);
    }

    @Override
    protected void appendRows(File file, List<String> columns, List<Object[]> rows) throws IOException {
        write(file, columns, rows, false);
    }

    private void write(File file, List<String> columns, List<Object[]> rows, boolean replace) throws IOException {
        try {
            String path = getSchemaFile().table(file.getName()).getAttribute("rows");
            int step = path.lastIndexOf('/');
            Document document = parse(file.getParentFile());
            XPath xpath = XPathFactory.newInstance().newXPath();
            Node parent = (Node) xpath.evaluate(path.substring(0, step), document, XPathConstants.NODE);
            NodeList old = (NodeList) xpath.evaluate(path, document, XPathConstants.NODESET);
            for (int i = 0; replace && i < old.getLength(); i++) {
                old.item(i).getParentNode().removeChild(old.item(i));
            }
            for (Object[] row : rows) {
                Element element = document.createElement(path.substring(step + 1));
                for (int i = 0; i < columns.size(); i++) {
                    if (row[i] == null) {
                        continue;
                    }
                    String text = row[i] instanceof BigDecimal ? ((BigDecimal) row[i]).toPlainString() : row[i].toString();
                    if (row[i] instanceof Timestamp && text.endsWith(".0")) {
                        text = text.substring(0, text.length() - 2);
                    }
                    if (columns.get(i).startsWith("@")) {
                        element.setAttribute(columns.get(i).substring(1), text);
                    } else {
                        Element child = document.createElement(columns.get(i));
                        child.setTextContent(text);
                        element.appendChild(child);
                    }
                }
                parent.appendChild(element);
            }
            SchemaFile.dropBlankText(document.getDocumentElement());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            OutputStream out = new FileOutputStream(file.getParentFile());
            try {
                transformer.transform(new DOMSource(document), new StreamResult(out));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
