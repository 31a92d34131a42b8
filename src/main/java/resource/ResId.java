package resource;

/** The loader ImageLoadOptions is built with; it only holds it. */
public interface ResId {
}
