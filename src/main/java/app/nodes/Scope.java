package app.nodes;

/** A value that modifier nodes provide to the nodes below them; NodeSets collects them by kind. */
public class Scope {
}
