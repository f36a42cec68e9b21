package layaair.game.config;

/**
 * Stand-in for the LayaAir engine's runtime config; not the real engine.
 */
public class config {

    private static config instance;

    /** Whether the host should check the network before loading; true by default. */
    public boolean m_bCheckNetwork = true;

    public static synchronized config GetInstance() {
        if (instance == null) {
            instance = new config();
        }
        return instance;
    }
}
