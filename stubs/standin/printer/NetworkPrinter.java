// Stand-in for a network receipt printer (the device WifiAdmin links to): listens on host:9100, the raw
// printing port, keeps every byte it receives, and answers ESC/POS's real-time status request (DLE EOT n)
// and printer-ID request (GS I n) as an idle, online printer with paper would.
package standin.printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.StandardSocketOptions;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public class NetworkPrinter {
	public static final int PORT = 9100;
	// Status byte: bits 1 and 4 are always set; online, cover shut, paper present, no error.
	private static final byte STATUS = 0x12;
	private static final byte MODEL_ID = 0x20;
	private static final byte TYPE_ID = 0x02;

	private final ServerSocketChannel server;
	private final Selector selector;
	private final ReentrantLock lock = new ReentrantLock(true);
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final Thread thread;
	private volatile boolean open = true;

	/** Listens on host:9100; while another run holds the port, retries for up to a minute. */
	public static NetworkPrinter start(String host) {
		try {
			for (int tries = 0; ; tries++) {
				ServerSocketChannel server = ServerSocketChannel.open();
				server.setOption(StandardSocketOptions.SO_REUSEADDR, true);
				try {
					server.bind(new InetSocketAddress(host, PORT));
					return new NetworkPrinter(server);
				} catch (BindException e) {
					server.close();
					if (tries == 600)
						throw e;
					Thread.sleep(100);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	private NetworkPrinter(ServerSocketChannel server) throws IOException {
		this.server = server;
		selector = Selector.open();
		server.configureBlocking(false);
		server.register(selector, SelectionKey.OP_ACCEPT);
		thread = new Thread(() -> {
			while (open)
				pump(20);
		}, "NetworkPrinter");
		thread.setDaemon(true);
		thread.start();
	}

	/** Every byte that reached the printer by now, including bytes still waiting in its links. */
	public byte[] received() {
		lock.lock();
		try {
			while (pump(0) > 0) {
			}
			return bytes.toByteArray();
		} finally {
			lock.unlock();
		}
	}

	public void clear() {
		lock.lock();
		try {
			while (pump(0) > 0) {
			}
			bytes.reset();
		} finally {
			lock.unlock();
		}
	}

	public void close() {
		open = false;
		selector.wakeup();
		try {
			thread.join(1000);
			for (SelectionKey key : selector.keys())
				key.channel().close();
			selector.close();
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	// Takes new links and reads what has come in, waiting up to timeout ms (0: not at all).
	private int pump(long timeout) {
		lock.lock();
		try {
			if (!open)
				return 0;
			int ready = timeout > 0 ? selector.select(timeout) : selector.selectNow();
			for (Iterator<SelectionKey> it = selector.selectedKeys().iterator(); it.hasNext(); ) {
				SelectionKey key = it.next();
				it.remove();
				if (key.isAcceptable()) {
					SocketChannel link = server.accept();
					if (link != null) {
						link.configureBlocking(false);
						link.register(selector, SelectionKey.OP_READ, new int[] { -1, -1 });
					}
				} else if (key.isReadable()) {
					read(key);
				}
			}
			return ready;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} finally {
			lock.unlock();
		}
	}

	private void read(SelectionKey key) throws IOException {
		SocketChannel link = (SocketChannel) key.channel();
		int[] last = (int[]) key.attachment();
		ByteBuffer in = ByteBuffer.allocate(8192);
		try {
			int n = link.read(in);
			if (n < 0)
				throw new IOException("link closed");
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			for (int i = 0; i < n; i++) {
				int b = in.get(i) & 0xff;
				bytes.write(b);
				if (last[0] == 0x10 && last[1] == 0x04 && b >= 1 && b <= 4)
					reply.write(STATUS);
				else if (last[0] == 0x1d && last[1] == 0x49 && (b == 1 || b == 49))
					reply.write(MODEL_ID);
				else if (last[0] == 0x1d && last[1] == 0x49 && (b == 2 || b == 50))
					reply.write(TYPE_ID);
				last[0] = last[1];
				last[1] = b;
			}
			if (reply.size() > 0)
				link.write(ByteBuffer.wrap(reply.toByteArray()));
		} catch (IOException e) {
			key.cancel();
			link.close();
		}
	}
}
