package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The server's state, in memory: the tables of seed.json (users, stations, areas, suppliers,
 * goods...; a table not in the seed starts empty), the login tokens and the SMS codes sent. The
 * server handles one request at a time while holding this object's lock.
 */
public final class Store {
	final JSONObject config;
	private final File seed;
	private final File dir;
	private final JSONObject tables = new JSONObject(true);
	private final Map<String, Object[]> smsCodes = new HashMap<>();
	private final Set<String> verifiedPhones = new HashSet<>();
	private final Random random = new Random();
	private int smsCount;

	Store(String seedPath) throws IOException {
		seed = new File(seedPath).getAbsoluteFile();
		dir = seed.getParentFile();
		reset();
		config = tables.getJSONObject("config");
	}

	/** Back to the seed: tables, tokens and codes as at start. */
	public synchronized void reset() throws IOException {
		tables.clear();
		tables.putAll(JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), UTF_8), Feature.OrderedField));
		if (config != null)
			tables.put("config", config);
		smsCodes.clear();
		verifiedPhones.clear();
	}

	public JSONArray table(String name) {
		if (!tables.containsKey(name))
			tables.put(name, new JSONArray());
		return tables.getJSONArray(name);
	}

	/** The first row whose key has the value (compared as text), or null. */
	JSONObject find(JSONArray table, String key, Object value) {
		List<JSONObject> rows = where(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** The rows whose key has the value, or holds it when the key is a list. */
	List<JSONObject> where(JSONArray table, String key, Object value) {
		List<JSONObject> rows = new ArrayList<>();
		for (Object o : table) {
			Object v = ((JSONObject) o).get(key);
			for (Object x : v instanceof JSONArray ? (JSONArray) v : java.util.Collections.singletonList(v))
				if (x != null && value != null && String.valueOf(x).equals(String.valueOf(value))) {
					rows.add((JSONObject) o);
					break;
				}
		}
		return rows;
	}

	int nextId(JSONArray table, String key) {
		int max = 0;
		for (Object o : table)
			max = Math.max(max, ((JSONObject) o).getIntValue(key));
		return max + 1;
	}

	/** A user by login name or phone. */
	JSONObject userByName(String name) {
		JSONObject u = find(table("users"), "loginName", name);
		return u != null ? u : find(table("users"), "phone", name);
	}

	JSONObject stationOf(JSONObject user) {
		return find(table("stations"), "id", user.get("station"));
	}

	/** A new token for the user; the one before it goes stale. */
	String login(JSONObject user) {
		String token = UUID.randomUUID().toString().replace("-", "");
		user.put("token", token);
		return token;
	}

	/** Makes a code for the phone, "sends" it to stdout and returns the message's serial number. */
	int sendSms(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, new Object[] { code, System.currentTimeMillis() + config.getIntValue("smsSeconds") * 1000L });
		System.out.println("stub server: SMS to " + phone + ": code " + code);
		return ++smsCount;
	}

	/** The last code sent to the phone, or null. */
	public synchronized String lastSmsCode(String phone) {
		Object[] sent = smsCodes.get(phone);
		return sent == null ? null : (String) sent[0];
	}

	/** 1 right (the phone counts as verified), 2 wrong, 3 expired. */
	int checkSms(String phone, String code) {
		Object[] sent = smsCodes.get(phone);
		if (sent == null || !sent[0].equals(code))
			return 2;
		smsCodes.remove(phone);
		if ((Long) sent[1] < System.currentTimeMillis())
			return 3;
		verifiedPhones.add(phone);
		return 1;
	}

	/** Whether the phone passed a code check since its last use; uses it up. */
	boolean takeVerified(String phone) {
		return verifiedPhones.remove(phone);
	}

	/** The bytes of an image under img/ beside the seed (without the size the app appends for a thumbnail), or null. */
	byte[] image(String path) throws IOException {
		File f = new File(new File(dir, "img"), new File(path).getName().replaceFirst("(100_100|200_200|360_360)\\.jpg$", ""));
		return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
	}

	/** The bytes of a file under h5/ beside the seed (an H5 page is its path with .html), or null. */
	byte[] file(String path) throws IOException {
		File f = new File(new File(dir, "h5"), path);
		f = f.isFile() ? f : new File(f.getPath() + ".html");
		return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
	}

	/** The text the app sent encrypted with CommonUtils.getRC4/getRC41 (RC4 with the app's key, then Base64). */
	static String rc4(String base64) {
		byte[] in = java.util.Base64.getMimeDecoder().decode(base64 == null ? "" : base64), key = "YOUR_RC4_KEY".getBytes(UTF_8);
		int[] box = new int[256];
		for (int i = 0; i < 256; i++)
			box[i] = i;
		for (int i = 0, j = 0, t; i < 256; i++) {
			j = (j + key[i % key.length] + box[i]) & 255;
			t = box[i]; box[i] = box[j]; box[j] = t;
		}
		byte[] out = new byte[in.length];
		for (int n = 0, i = 0, j = 0, t; n < in.length; n++) {
			i = (i + 1) & 255;
			j = (j + box[i]) & 255;
			t = box[i]; box[i] = box[j]; box[j] = t;
			out[n] = (byte) (in[n] ^ box[(box[i] + box[j]) & 255]);
		}
		return new String(out, UTF_8);
	}

	/**
	 * For test code only: the billing service (bank card, WeChat/Alipay) reports the order number
	 * paid. Its stand-in never does so by itself.
	 */
	public synchronized void markPaid(String orderNumber) {
		table("billing").add(new JSONObject().fluentPut("orderNumber", orderNumber));
	}

	/** For test code only: the pre-store top-up with this serial number was paid and confirmed (as pay/confirmmsg does). */
	public synchronized void payPreStore(String serial) {
		markPaid(serial);
		WalletApi.paid(this, find(table("preStores"), "serial", serial));
	}
}
