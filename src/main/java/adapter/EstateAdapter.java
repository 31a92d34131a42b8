package adapter;

/**
 * Adapter slot of the pass-card authorisation page; the page keeps the field but fills no list
 * through it.
 */
public class EstateAdapter {
}
