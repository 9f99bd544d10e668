// Stand-in for the game and arena servers: players, coins, tokens and tables kept in memory, data files over HTTP.
package stub;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.common.CommonUtil;
import com.common.Config;
import com.common.HashUtil;
import com.data.NetMessage;
import com.protocol.Requests;
import com.ralsanor.GameView;
import com.sun.net.httpserver.HttpServer;

import arena.ArenaClient;

public class StubServer implements AutoCloseable {
	static final String[] ROOMS = { "初级场", "中级场", "高级场", "竞技场" };
	static final int[] MIN_GOLD = { 100, 3000, 100000, 0 };

	public final List<Short> received = Collections.synchronizedList(new ArrayList<Short>());
	public long startCoins = 5000;
	public int bonus = 500;
	public int startDelayMs = 300, gameMs = 2000, gameChange = -200, arenaStepMs = 300;
	public boolean silent;

	final File dir;
	final ServerSocket gameListener, arenaListener;
	final HttpServer http;
	final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
	final Map<String, Player> players = new HashMap<>();
	final List<Client> clients = new ArrayList<>();
	final List<Thread> accepts = new ArrayList<>();
	final Random random = new Random();
	Client last;
	Player lastPlayer;
	int nextUid = 10001, signedUp;

	public StubServer(File dataDir) throws IOException {
		dir = dataDir;
		gameListener = listen(Config.port, false);
		arenaListener = listen(Config.arenaPort, true);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			File f = new File(dir, ex.getRequestURI().getPath());
			byte[] body = f.isFile() ? Files.readAllBytes(f.toPath()) : null;
			ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				ex.getResponseBody().write(body);
			}
			ex.close();
		});
		http.start();
	}

	ServerSocket listen(int port, boolean arena) throws IOException {
		ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress("127.0.0.1", port));
		Thread accept = new Thread(() -> {
			try {
				while (true) {
					Client c = new Client(server.accept(), arena);
					synchronized (this) {
						clients.add(c);
						if (!arena) {
							last = c;
						}
					}
					c.start();
				}
			} catch (IOException e) {
			}
		});
		accept.setDaemon(true);
		accept.start();
		accepts.add(accept);
		return server;
	}

	public synchronized void push(NetMessage msg) {
		last.send(msg);
	}

	public synchronized void credit(long coins) {
		lastPlayer.credit += coins;
	}

	public synchronized void dropClients() {
		for (Client c : new ArrayList<>(clients)) {
			if (!c.arena) {
				clients.remove(c);
				c.quit();
			}
		}
	}

	public synchronized void close() {
		http.stop(0);
		timer.shutdownNow();
		try {
			gameListener.close();
			arenaListener.close();
			// A listener's port is freed only once its blocked accept has returned.
			for (Thread t : accepts) {
				t.join(1000);
			}
		} catch (IOException | InterruptedException e) {
			System.out.println("stub: close failed: " + e);
		}
		for (Client c : clients) {
			c.quit();
		}
	}

	void later(int ms, Runnable task) {
		timer.schedule(() -> {
			synchronized (this) {
				task.run();
			}
		}, ms, TimeUnit.MILLISECONDS);
	}

	static NetMessage msg(int cmd, int a, int b) {
		NetMessage m = new NetMessage();
		m.cmd = (short) cmd;
		m.valueA = a;
		m.valueB = b;
		return m;
	}

	static NetMessage text(int cmd, int a, int b, String text) {
		NetMessage m = msg(cmd, a, b);
		CommonUtil.writeString(m.arr, 0, text, 256);
		return m;
	}

	static NetMessage coins(int cmd, int a, int b, long coins) {
		NetMessage m = msg(cmd, a, b);
		putLong(m.arr, 0, coins);
		return m;
	}

	static void putLong(byte[] arr, int off, long v) {
		ByteBuffer.wrap(arr).order(ByteOrder.LITTLE_ENDIAN).putLong(off, v);
	}

	class Player {
		String pwd, nickname;
		int uid = nextUid++, token = random.nextInt(), cigarettes, minGold, game;
		long coins = startCoins, credit;
		boolean claimed, playing;
		Client client;

		Player(String name, String pwd) {
			nickname = name;
			this.pwd = pwd;
		}
	}

	class Client extends Thread {
		final Socket socket;
		final boolean arena;
		int index, match;
		Player player;
		String nickname;

		Client(Socket socket, boolean arena) {
			this.socket = socket;
			this.arena = arena;
			setDaemon(true);
		}

		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				byte[] b = new byte[288];
				while (true) {
					in.readFully(b);
					short cmd = CommonUtil.readShort(b, 2);
					received.add(cmd);
					synchronized (StubServer.this) {
						if (arena) {
							arena(cmd, CommonUtil.readInt(b, 8), b);
						} else {
							game(cmd, CommonUtil.readInt(b, 8), CommonUtil.readInt(b, 12), b);
						}
					}
				}
			} catch (IOException e) {
			}
		}

		void quit() {
			try {
				socket.close();
			} catch (IOException e) {
				System.out.println("stub: close failed: " + e);
			}
		}

		void send(NetMessage m) {
			m.dest = -1;
			m.index = (short) ++index;
			try {
				socket.getOutputStream().write(CommonUtil.encode(m));
			} catch (IOException e) {
				System.out.println("stub: send " + m.cmd + " failed: " + e);
			}
		}

		void game(short cmd, int valueA, int valueB, byte[] b) {
			Player p = player;
			NetMessage m;
			switch (cmd) {
			case Requests.LOGIN: {
				String name = CommonUtil.readString(b, 16, 32), pwd = CommonUtil.readString(b, 48, 32);
				p = pwd.isEmpty() ? null : players.computeIfAbsent(name, n -> new Player(n, pwd));
				if (p == null || !p.pwd.equals(pwd)) {
					send(text(833, 2, 0, p == null ? "密码不能为空" : "密码错误"));
					return;
				}
				player = lastPlayer = p;
				p.client = this;
				m = msg(833, 1, p.uid);
				CommonUtil.writeInt(m.arr, 0, p.token);
				CommonUtil.writeString(m.arr, 32, p.nickname, 32);
				putLong(m.arr, 64, p.coins);
				m.arr[100] = 1;
				send(m);
				if (!p.claimed) {
					m = coins(849, 5, 0, bonus);
					m.arr[8] = 1;
					send(m);
				}
				return;
			}
			case Requests.HEARTBEAT:
				send(msg(Requests.HEARTBEAT, 0, 0));
				return;
			case Requests.RECONNECT:
				p = null;
				for (Player q : players.values()) {
					if (q.uid == valueA && q.token == CommonUtil.readInt(b, 16)) {
						p = q;
					}
				}
				if (p == null) {
					send(text(837, 2, 0, "重连验证失败"));
					return;
				}
				player = p;
				p.client = this;
				m = msg(837, 1, p.uid);
				CommonUtil.writeInt(m.arr, 0, p.token);
				send(m);
				return;
			case Requests.ROOM_LIST:
				if (silent) {
					return;
				}
				m = msg(836, ROOMS.length, valueA);
				for (int i = 0; i < ROOMS.length; i++) {
					CommonUtil.writeString(m.arr, i * 28, ROOMS[i], 16);
					CommonUtil.writeInt(m.arr, i * 28 + 16, MIN_GOLD[i]);
					CommonUtil.writeInt(m.arr, i * 28 + 20, i == 3 ? ArenaClient.ARENA_GAME_CODE : valueA);
					CommonUtil.writeInt(m.arr, i * 28 + 24, valueA * 10 + i);
				}
				send(m);
				return;
			case Requests.SIT_DOWN: {
				if (silent) {
					return;
				}
				int min = MIN_GOLD[valueA % 10];
				if (p.coins < min) {
					send(text(838, 2, 0, "金币不足,无法进入该房间"));
					return;
				}
				send(msg(838, 1, valueA / 10));
				Player q = p;
				int g = ++p.game;
				p.minGold = min;
				later(startDelayMs, () -> {
					if (q.game == g) {
						q.playing = true;
						q.client.send(msg(GameView.START, 0, 0));
						later(gameMs, () -> {
							if (q.game == g) {
								q.playing = false;
								q.coins += gameChange;
								q.client.send(coins(GameView.END, gameChange, 0, q.coins));
								if (q.coins < q.minGold) {
									q.client.send(msg(GameView.LOW_COIN, 0, 0));
								}
							}
						});
					}
				});
				return;
			}
			case Requests.LEAVE_TABLE:
				p.game++;
				if (p.playing) {
					p.playing = false;
					p.coins -= 100;
					send(coins(849, 3, 0, p.coins));
				}
				return;
			case Requests.CHAT:
				send(text(GameView.CHAT, 0, 0, p.nickname + ": " + CommonUtil.readString(b, 16, 256)));
				return;
			case Requests.BUY_CIGARETTE:
				p.coins -= 10;
				m = coins(GameView.CIGARETTE, 10, 0, ++p.cigarettes);
				putLong(m.arr, 8, p.coins);
				send(m);
				return;
			case Requests.CLAIM_BONUS:
				if (!p.claimed) {
					p.claimed = true;
					p.coins += bonus;
					send(coins(849, 1, bonus, p.coins));
				}
				return;
			case Requests.FEEDBACK:
				send(text(850, 0, 2, "感谢您的反馈"));
				return;
			case Requests.MODIFY:
				p.nickname = CommonUtil.readString(b, 48, 32);
				p.pwd = CommonUtil.readString(b, 80, 192);
				send(msg(771, 1, 0));
				return;
			case Requests.ARENA_INFO:
			case Requests.ITEM_INFO: {
				boolean items = cmd == Requests.ITEM_INFO;
				String name = items ? "iteminfo.xml" : "datax_anqmj.xml";
				m = msg(items ? 880 : 869, 0, valueB);
				if (items) {
					m.arr[0] = 2;
				}
				if (valueB == 2 && CommonUtil.readString(b, 16, 64).equals(HashUtil.hashFile(new File(dir, name).getPath()))) {
					m.valueA = 1;
				} else {
					CommonUtil.writeString(m.arr, items ? 33 : 0, "http://127.0.0.1:" + http.getAddress().getPort() + "/" + name, 200);
				}
				send(m);
				return;
			}
			case Requests.TOKEN:
				if (p.credit > 0) {
					p.coins += p.credit;
					p.credit = 0;
					send(coins(854, 1, 0, p.coins));
				}
				return;
			}
		}

		void arena(short cmd, int valueA, byte[] b) {
			switch (cmd) {
			case Requests.ARENA_LOGIN:
				nickname = CommonUtil.readString(b, 48, 32);
				send(msg(ArenaClient.LOGIN_REPLY, 1, 0));
				return;
			case Requests.ARENA_SIGNUP: {
				int pool = 1000 * ++signedUp, g = ++match;
				send(text(ArenaClient.NOTICE, 1, 0, "报名成功"));
				send(msg(ArenaClient.POOL, pool, 0));
				later(arenaStepMs, () -> {
					if (match == g) {
						send(msg(ArenaClient.START, 0, 0));
						later(arenaStepMs, () -> {
							if (match == g) {
								endMatch(pool);
							}
						});
					}
				});
				return;
			}
			case Requests.ARENA_QUIT:
				match++;
				send(text(ArenaClient.NOTICE, 2, 0, "已退出比赛"));
			}
		}

		void endMatch(int pool) {
			NetMessage ranking = msg(ArenaClient.RANKING, 3, 0), records = msg(ArenaClient.RECORDS, 0, 0);
			String[] heads = { "0名次", "1积分", "0奖励", "1场次" };
			for (int i = 0; i < 4; i++) {
				CommonUtil.writeString(records.arr, i * 16, heads[i], 16);
			}
			for (int i = 0; i < 3; i++) {
				int score = 300 - 100 * i;
				CommonUtil.writeString(ranking.arr, i * 36, i == 0 ? nickname : "玩家" + (i + 1), 32);
				CommonUtil.writeInt(ranking.arr, i * 36 + 32, score);
				String[] row = { "" + (i + 1), "" + score, "" + pool / (i + 2), "1" };
				for (int j = 0; j < 4; j++) {
					CommonUtil.writeString(records.arr, 64 + i * 64 + j * 16, row[j], 16);
				}
			}
			send(msg(ArenaClient.END, 1, 0));
			send(ranking);
			send(records);
		}
	}
}
