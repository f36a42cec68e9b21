package layaair.game.IMarket;

/**
 * Stand-in for the LayaAir engine's runtime proxy interface; not the real engine. Nothing calls
 * members on it, so it declares none.
 */
public interface IPluginRuntimeProxy {
}
