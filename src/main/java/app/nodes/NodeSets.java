/*
 * Holds an owner and four vectors: compat nodes, layout nodes and two scope vectors. Each vector
 * starts empty with a typed backing array of 16 slots.
 */
package app.nodes;

import androidx.compose.ui.node.BackwardsCompatNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.Owner;

public final class NodeSets {
    private final Owner root;
    private final androidx.compose.runtime.collection.MutableVector compatNodes;
    private final androidx.compose.runtime.collection.MutableVector scopes;
    private final androidx.compose.runtime.collection.MutableVector layoutNodes;
    private final androidx.compose.runtime.collection.MutableVector extraScopes;

    public NodeSets(Owner root) {
        this.root = root;
        // The array sets the starting capacity and the 0 sets the starting size, so every vector
        // begins with no entries.
        this.compatNodes = new androidx.compose.runtime.collection.MutableVector(new BackwardsCompatNode[16], 0);
        this.scopes = new androidx.compose.runtime.collection.MutableVector(new Scope[16], 0);
        this.layoutNodes = new androidx.compose.runtime.collection.MutableVector(new LayoutNode[16], 0);
        this.extraScopes = new androidx.compose.runtime.collection.MutableVector(new Scope[16], 0);
    }
}
