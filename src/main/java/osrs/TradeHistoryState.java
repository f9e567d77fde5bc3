package osrs;

/**
 * The trade history the server last sent, or null before any.
 */
public class TradeHistoryState {
	static MenuEntryList tradeHistory;
}
