package osrs;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The pool that decodes skeletal animations off the client thread.
 */
public class ModelThreads {
	static ThreadPoolExecutor executor;
}
