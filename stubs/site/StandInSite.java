// Stand-in for the two web sites the app reads and that cannot be reached here:
// a horoscope site (day/weekly/monthly/year/year_love pages per sign) and a joke site
// (joke lists per category and page, comment pages per joke, pictures). Every page is
// built from the request (sign, period, date; category, page, id) and the small tables below.
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInSite {
	private static final List<String> SIGNS = List.of("aries", "taurus", "gemini", "cancer", "leo", "virgo",
			"libra", "scorpio", "sagittarius", "capricorn", "aquarius", "pisces");
	private static final String[] NAMES = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
			"天秤座", "天蝎座", "射手座", "魔羯座", "水瓶座", "双鱼座"};
	private static final String[] TAB_TITLES = {"综合运势", "爱情运势", "工作状况", "理财投资", "健康指数",
			"商谈指数", "幸运颜色", "幸运数字", "速配星座"};
	private static final String[] PHRASES = {"顺风顺水，把握机会", "略有波折，保持耐心", "贵人相助，事半功倍",
			"宜静不宜动，稳中求进", "心情愉快，收获颇丰", "注意细节，避免冲动"};
	private static final String[] COLOURS = {"红色", "橙色", "黄色", "绿色", "蓝色", "紫色", "白色", "银色"};
	private static final String[] RIGHT_TITLES = {"整体运势", "爱情运势", "事业学业", "财富运势"};
	private static final List<String> CATEGORIES = List.of("8hr", "hot", "imgrank", "late");
	private static final String[] AUTHORS = {"小明", "阿花", "老王", "糗友甲", "路人乙", "笑笑生", "大白"};
	private static final String[] JOKES = {"今天上班路上摔了一跤，爬起来发现是老板扶的我。",
			"我妈说我再不找对象就把我卖了，我问能卖多少。", "同事问我周末干嘛，我说睡觉，他说真巧我也是。",
			"买了个体重秤，第一天就被它气哭了。", "去面试，面试官问我最大的缺点，我说太诚实。"};
	private static final String[] REMARKS = {"哈哈哈笑死我了", "神回复", "楼主是人才", "这个我服", "沙发！"};
	private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd");

	private final HttpServer server;
	private final ExecutorService pool = Executors.newFixedThreadPool(4);
	private final List<String> requests = new ArrayList<>();

	private StandInSite(HttpServer server) {
		this.server = server;
	}

	public static StandInSite start() throws IOException {
		StandInSite site = new StandInSite(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
		site.server.createContext("/", site::handle);
		site.server.setExecutor(site.pool);
		site.server.start();
		return site;
	}

	public String base() { return "http://127.0.0.1:" + server.getAddress().getPort(); }
	public String astroUrl() { return base() + "/astro"; }
	public String jokesUrl() { return base() + "/jokes"; }
	public String commentsUrl() { return base() + "/comments/"; }

	public List<String> requests() {
		synchronized (requests) {
			return new ArrayList<>(requests);
		}
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		synchronized (requests) {
			requests.add(path);
		}
		try {
			String[] p = path.substring(1).split("/");
			String html = null;
			if (p[0].equals("pic") && p.length == 2 && p[1].matches("[A-Za-z0-9]+\\.png")) {
				send(ex, 200, "image/png", png(p[1].substring(0, p[1].length() - 4)));
				return;
			} else if (p[0].equals("astro") && (p.length == 3 || p.length == 4)) {
				html = astro(p[1], p[2], p.length == 4 ? p[3] : null);
			} else if (p[0].equals("jokes") && p.length == 5 && p[2].equals("10") && p[3].equals("page")
					&& CATEGORIES.contains(p[1]) && p[4].matches("[1-9]\\d{0,6}")) {
				html = jokes(CATEGORIES.indexOf(p[1]), Integer.parseInt(p[4]));
			} else if (p[0].equals("comments") && p.length == 2 && p[1].matches("\\d{1,17}")) {
				html = comments(Long.parseLong(p[1]));
			}
			if (html == null) {
				send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "text/html; charset=utf-8", page(html).getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static String page(String body) {
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>stand-in</title></head><body>\n"
				+ body + "</body></html>\n";
	}

	/** Deterministic, well spread hash of the given parts. */
	private static int hash(Object... parts) {
		int h = Arrays.deepToString(parts).hashCode();
		h ^= h >>> 16;
		h *= 0x45d9f3b;
		h ^= h >>> 16;
		return h & 0x7fffffff;
	}

	private String stars(int n) {
		return ("<img src=\"" + base() + "/pic/star.png\" alt=\"*\">").repeat(n);
	}

	/**
	 * Returns the page body, or null for an unknown sign, period or date. The sign "bare" gets
	 * aries' pages, its day page with no date, no summary and only four tab blocks.
	 */
	private String astro(String type, String period, String date) {
		boolean bare = type.equals("bare");
		int s = SIGNS.indexOf(bare ? "aries" : type);
		if (s < 0 || date != null && !period.equals("day")) {
			return null;
		}
		String name = NAMES[s];
		LocalDate today = LocalDate.now();
		switch (period) {
			case "day":
				LocalDate day = today;
				if (date != null) {
					try {
						day = date.matches("\\d{8}") ? LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE) : null;
					} catch (DateTimeParseException e) {
						day = null;
					}
				}
				return day == null ? null : dayPage(s, name, day.format(ISO), bare);
			case "weekly":
				LocalDate monday = today.with(DayOfWeek.MONDAY);
				return periodPage(name, monday.format(ISO) + " ~ " + monday.plusDays(6).format(ISO), "本周");
			case "monthly":
				return periodPage(name, today.getYear() + "年" + String.format("%02d", today.getMonthValue()) + "月", "本月");
			case "year":
				return periodPage(name, today.getYear() + "年", "今年");
			case "year_love":
				String year = today.getYear() + "年";
				return "<span>" + name + "</span>\n<div class=\"date\">" + year + "</div>\n"
						+ "<div class=\"lotconts\">" + name + year + "爱情运势：" + PHRASES[hash(name, year, 0) % PHRASES.length] + "。</div>\n"
						+ "<div class=\"m_left\">女生：" + name + "女生" + year + PHRASES[hash(name, year, 1) % PHRASES.length] + "，感情渐入佳境。</div>\n"
						+ "<div class=\"m_right\">男生：" + name + "男生" + year + PHRASES[hash(name, year, 2) % PHRASES.length] + "，宜主动表达。</div>\n";
			default:
				return null;
		}
	}

	private String dayPage(int s, String name, String date, boolean bare) {
		StringBuilder b = new StringBuilder("<span>" + name + "</span>\n");
		if (!bare) {
			b.append("<div class=\"datea\">" + date + "</div>\n<div class=\"lotconts\">").append(name).append(date).append("：")
					.append(PHRASES[hash(name, date, "sum") % PHRASES.length]).append("。</div>\n");
		}
		for (int i = 0; i < (bare ? 4 : TAB_TITLES.length); i++) {
			int h = hash(name, date, i);
			String text;
			if (i == 6) {
				text = COLOURS[h % COLOURS.length];
			} else if (i == 7) {
				text = String.valueOf(1 + h % 99);
			} else if (i == 8) {
				text = NAMES[(s + 1 + h % 11) % NAMES.length];
			} else {
				text = name + date + TAB_TITLES[i] + "：" + PHRASES[h % PHRASES.length];
			}
			b.append("<div class=\"tab\"><h4>").append(TAB_TITLES[i]).append("</h4>").append(stars(1 + h % 5))
					.append("<p>").append(text).append("</p></div>\n");
		}
		return b.toString();
	}

	private String periodPage(String name, String label, String when) {
		StringBuilder b = new StringBuilder("<span>" + name + "</span>\n<div class=\"date\">" + label + "</div>\n");
		for (int i = 0; i < RIGHT_TITLES.length; i++) {
			int h = hash(name, label, i);
			b.append("<div class=\"right\"><h4>").append(RIGHT_TITLES[i]).append("</h4><em>").append(stars(1 + h % 5))
					.append("</em><p>").append(name).append(when).append("（").append(label).append("）")
					.append(RIGHT_TITLES[i]).append("：").append(PHRASES[h % PHRASES.length]).append("。</p></div>\n");
		}
		return b.toString();
	}

	private String jokes(int cat, int n) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < 5; i++) {
			long id = 1_000_000L * (cat + 1) + n * 100L + i;
			int h = hash(id);
			b.append("<article>\n<h1>糗事#").append(id).append("</h1>\n");
			if (!anonymous(id, i)) {
				b.append("<address><img src=\"").append(base()).append("/pic/avatar").append(h % 10).append(".png\">")
						.append(AUTHORS[h % AUTHORS.length]).append(id % 100).append("</address>\n");
			}
			b.append("<p>").append(JOKES[(int) (id % JOKES.length)])
					.append("（#").append(id).append("）</p>\n<time>").append(1 + h % 59).append("分钟前</time>\n");
			if (i % 2 == 0) {
				b.append("<figure><a href=\"").append(base()).append("/pic/big").append(id).append(".png\"><img src=\"")
						.append(base()).append("/pic/img").append(id).append(".png\"></a></figure>\n");
			}
			b.append("<a class=\"vote\">").append(10 + h % 990).append("</a> <a class=\"down\">-").append(h % 97)
					.append("</a> <a class=\"comments\">").append(2 + id % 3).append("</a>\n</article>\n");
		}
		return b.toString();
	}

	private String comments(long id) {
		StringBuilder b = new StringBuilder("<h1>糗事#" + id + " 的评论</h1>\n");
		for (int i = 0; i < 2 + id % 3; i++) {
			int h = hash(id, i);
			b.append("<article>\n").append(anonymous(id, i) ? "" : "<address>" + AUTHORS[h % AUTHORS.length] + "</address>\n")
					.append("<small>").append(1 + h % 23).append("小时前 ").append(i + 1).append("楼</small>\n<p>")
					.append(REMARKS[h % REMARKS.length]).append("（糗事#").append(id).append("）</p>\n</article>\n");
		}
		return b.toString();
	}

	/** On page 3 of a category, every second post and every second comment of its posts is anonymous. */
	private static boolean anonymous(long id, int i) {
		return id / 100 % 10000 == 3 && i % 2 == 1;
	}

	private static byte[] png(String name) throws IOException {
		int w = 32, hgt = 32;
		if (name.startsWith("avatar")) { w = 40; hgt = 30; }
		else if (name.startsWith("img")) { w = 120; hgt = 90; }
		else if (name.startsWith("big")) { w = 240; hgt = 180; }
		else if (name.equals("star")) { w = 16; hgt = 16; }
		BufferedImage img = new BufferedImage(w, hgt, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(hash(name) & 0xffffff));
		g.fillRect(0, 0, w, hgt);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
