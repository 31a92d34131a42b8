package app.nodes;

/** The scopes a node provides; DefaultScopeMap provides none. */
public abstract class ScopeMap {
}
