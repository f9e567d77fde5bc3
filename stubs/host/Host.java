// Stand-in for the host program that loads the client. It opens a window, creates the client,
// hands it its callbacks and starts it, and plays the host's part in those callbacks: frames go
// into the window, events, errors and links are printed, and mouse events are handed back as they
// came. It takes commands on its standard input for the client's friend and ignore lists, places
// objects of its own in the scene and marks CRM events, on the client's thread, in the next frame
// it draws.
package host;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import net.runelite.api.MainBufferProvider;
import net.runelite.api.RuneLiteObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.hooks.Callbacks;
import osrs.client;

public final class Host implements Callbacks {
	/** What the host does on the client's thread, at the next frame it is given. */
	static final java.util.Queue<Runnable> onClientThread = new java.util.concurrent.ConcurrentLinkedQueue<>();

	public static void main(String[] args) {
		client game = new client();
		game.setCallbacks(new Host());
		Frame frame = new Frame("client");
		frame.add(game);
		frame.setSize(800, 600);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				game.stop();
				game.destroy();
				frame.dispose();
				System.exit(0);
			}
		});
		frame.setVisible(true);
		game.init();
		game.start();
		// Commands on standard input, a line each: friend add|remove <name>, ignore add|remove <name>,
		// object <scene x> <scene y> <model> [<sequence>], crm click|dismissed|impression <event id>.
		java.util.Scanner commands = new java.util.Scanner(System.in);
		while (commands.hasNextLine()) {
			String[] words = commands.nextLine().trim().split("\\s+", 3);
			if (words.length == 3 && words[0].equals("crm")) {
				// The CRM session's event, set through its public accessor; the client sends it.
				int type = java.util.Arrays.asList("click", "dismissed", "impression").indexOf(words[1]) + 1;
				onClientThread.add(() -> {
					if (type == 2) {
						osrs.RestRequest.getDefaultResult(0).markDismissed(words[2], 0);
					} else {
						osrs.RestRequest.getDefaultResult(0).setPendingEvent(type, words[2], (byte) 0);
					}
				});
			} else if (words[0].equals("object")) {
				String[] numbers = String.join(" ", words).split("\\s+");
				onClientThread.add(() -> place(game, numbers));
			} else if (words.length == 3 && words[0].equals("friend")) {
				if (words[1].equals("add")) {
					game.addFriend(words[2]);
				} else {
					game.removeFriend(words[2]);
				}
			} else if (words.length == 3 && words[0].equals("ignore")) {
				if (words[1].equals("add")) {
					game.addIgnore(words[2]);
				} else {
					game.removeIgnore(words[2]);
				}
			}
		}
	}

	@Override
	public void post(Object event) {
		String detail = "";
		if (event instanceof ChatMessage) {
			ChatMessage chat = (ChatMessage) event;
			detail = " " + chat.getType() + " " + chat.getName() + ": " + chat.getMessage();
		}

		System.out.println("post " + event.getClass().getSimpleName() + detail);
	}

	@Override
	public void postDeferred(Object event) {
		System.out.println("postDeferred " + event.getClass().getSimpleName());
	}

	/** An object of the host's at the middle of a scene tile, with its model, looping its sequence. */
	static void place(client game, String[] numbers) {
		RuneLiteObject object = game.createRuneLiteObject();
		object.setModel(game.loadModel(Integer.parseInt(numbers[3])));
		if (numbers.length > 4) {
			object.setAnimation(game.loadAnimation(Integer.parseInt(numbers[4])));
			object.setShouldLoop(true);
		}

		object.setLocation(new LocalPoint(Integer.parseInt(numbers[1]) * 128 + 64, Integer.parseInt(numbers[2]) * 128 + 64, -1), 0);
		object.setActive(true);
		System.out.println("placed an object at " + numbers[1] + "," + numbers[2]);
	}

	@Override
	public void draw(MainBufferProvider mainBufferProvider, Graphics graphics, int x, int y) {
		for (Runnable call; (call = onClientThread.poll()) != null; ) {
			call.run();
		}

		graphics.drawImage(mainBufferProvider.getImage(), x, y, null);
	}

	@Override
	public MouseEvent mousePressed(MouseEvent event) {
		return event;
	}

	@Override
	public MouseEvent mouseReleased(MouseEvent event) {
		return event;
	}

	@Override
	public MouseEvent mouseClicked(MouseEvent event) {
		return event;
	}

	@Override
	public MouseEvent mouseEntered(MouseEvent event) {
		return event;
	}

	@Override
	public MouseEvent mouseExited(MouseEvent event) {
		return event;
	}

	@Override
	public MouseEvent mouseDragged(MouseEvent event) {
		return event;
	}

	@Override
	public MouseEvent mouseMoved(MouseEvent event) {
		return event;
	}

	@Override
	public void error(String message, Throwable reason) {
		System.err.println("error " + message);
		if (reason != null) {
			reason.printStackTrace();
		}
	}

	@Override
	public void openUrl(String url) {
		System.out.println("openUrl " + url);
	}
}
