package app.nodes;

/** The empty ScopeMap, shared by every node that provides nothing. */
public final class DefaultScopeMap extends ScopeMap {
    public static final DefaultScopeMap INSTANCE = new DefaultScopeMap();

    private DefaultScopeMap() {
    }
}
