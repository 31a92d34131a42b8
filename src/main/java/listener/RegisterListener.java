package listener;

/** Listener UbiMainService keeps for socket registration results (nothing reports any yet). */
public interface RegisterListener {
}
