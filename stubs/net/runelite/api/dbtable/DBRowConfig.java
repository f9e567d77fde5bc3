// Stand-in for the outside API's DBRowConfig: a row of a database table in the cache.
package net.runelite.api.dbtable;

public interface DBRowConfig {
	int getTableID();
}
