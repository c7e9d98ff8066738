/*
 * Mutable tree node: the name and label are fixed at construction, while attributes, role and
 * children are filled in as parsing goes on. getAttributes and getChildren hand out the live
 * collections, so changes made through them change the node. dump walks the tree depth-first for
 * debugging output.
 */
package velvinex.jdbc.common.h2.sql;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A node of the tree SqlParser builds: a name such as TABLE_DESCR, a label, string attributes, an
 * optional role in its parent and the child nodes in the order they were parsed.
 */
public class ParseNode {
    private final String name;
    private final String label;
    private String role;
    /**
     * A LinkedHashMap keeps attributes in the order they were set, which is the order dump prints
     * them.
     */
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();
    private final List<ParseNode> children = new ArrayList<ParseNode>();

    public ParseNode(String name) {
        // The label defaults to "" rather than null, so dump can test its length directly.
        this(name, "");
    }

    public ParseNode(String name, String label) {
        this.name = name;
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getAttribute(String key) {
        return attributes.get(key);
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public List<ParseNode> getChildren() {
        return children;
    }

    public void addChild(ParseNode child) {
        children.add(child);
    }

    /**
     * Each element is cast to ParseNode; a non-node throws ClassCastException after the earlier
     * ones were already added.
     */
    public void addChildren(Collection<?> nodes) {
        for (Object node : nodes) {
            addChild((ParseNode) node);
        }
    }

    /**
     * Prints the tree to System.out, one node a line, each child indented under its parent.
     */
    public void dump() {
        dump(System.out, "");
    }

    private void dump(PrintStream out, String indent) {
        // A node named TABLE_DESCR with label x, role r and one attribute prints as "TABLE_DESCR
        // (x) role=r {K=v}"; the parentheses, role and braces appear only when present.
        out.println(indent + name + (label.length() > 0 ? " (" + label + ")" : "")
                + (role != null ? " role=" + role : "") + (attributes.isEmpty() ? "" : " " + attributes));
        for (ParseNode child : children) {
            child.dump(out, indent + "  ");
        }
    }
}
