package app.nodes;

import androidx.compose.ui.node.BackwardsCompatNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.b1_2;

/**
 * Holds a root node and four collections. Each collection is built over a fresh 16-element array
 * of its element type, with a count of 0.
 */
public final class NodeSets {
    private final b1_2 root;
    private final androidx.compose.runtime.collection.c_2 compatNodes;
    private final androidx.compose.runtime.collection.c_2 scopes;
    private final androidx.compose.runtime.collection.c_2 layoutNodes;
    private final androidx.compose.runtime.collection.c_2 extraScopes;

    public NodeSets(b1_2 root) {
        this.root = root;
        this.compatNodes = new androidx.compose.runtime.collection.c_2(new BackwardsCompatNode[16], 0);
        this.scopes = new androidx.compose.runtime.collection.c_2(new Scope[16], 0);
        this.layoutNodes = new androidx.compose.runtime.collection.c_2(new LayoutNode[16], 0);
        this.extraScopes = new androidx.compose.runtime.collection.c_2(new Scope[16], 0);
    }
}
