package osrs;

/**
 * The base of a param provider over a build and a shared cache: it keeps its count of params.
 */
public abstract class ParamBase {
	int count;

	protected ParamBase(GameBuild build, Archive2 archive, int count) {
		this.count = count;
	}
}
