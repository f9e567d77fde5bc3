package osrs;

/**
 * The top-level world view: the scene of the map the local player is on.
 */
public class GameEngine {
	static Scene scene;
}
