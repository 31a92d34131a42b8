/*
 * Gives delegatable nodes a default scope, the shared DefaultScopeMap instance.
 */
package app.nodes;

public interface DefaultScopeProvider extends androidx.compose.ui.node.DelegatableNode {
    default ScopeMap getDefaultScope() {
        return DefaultScopeMap.INSTANCE;
    }
}
