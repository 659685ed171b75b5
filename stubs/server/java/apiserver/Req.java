// Part of the API replacement server (stand-in for the lender API): one request's fields (query, form or multipart) and uploads
package apiserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Req {
	private static final AtomicInteger UPLOADS = new AtomicInteger();

	public final ApiServer server;
	public final Store store;
	// 同名字段可出现多次（页面共用一个 RequestParams），按到达顺序保存
	private final Map<String, List<String>> fields = new HashMap<String, List<String>>();
	private final Map<String, String> files = new HashMap<String, String>();

	Req(ApiServer server, HttpExchange ex) throws IOException {
		this.server = server;
		this.store = server.store;
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			parseForm(query);
		}
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			parseMultipart(body, param(type, "boundary"));
		} else if (body.length > 0) {
			parseForm(new String(body, "UTF-8"));
		}
	}

	/** 字段的最后一个值，没有时为 null */
	public String get(String name) {
		List<String> v = fields.get(name);
		return v == null ? null : v.get(v.size() - 1);
	}

	/** 上传文件（最后一个）的公开地址，没有时为 null */
	public String file(String name) {
		String stored = files.get(name);
		return stored == null ? null : url(stored);
	}

	/** 上传文件的绝对地址 */
	public String url(String storedName) {
		return abs("upload/" + storedName);
	}

	/** 相对服务器根的地址转成绝对地址（已是 http 地址则原样） */
	public String abs(String path) {
		if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		return server.root() + path;
	}

	private void add(String name, String value) {
		List<String> v = fields.get(name);
		if (v == null) {
			v = new ArrayList<String>();
			fields.put(name, v);
		}
		v.add(value);
	}

	private void parseForm(String s) throws IOException {
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			add(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}

	private void parseMultipart(byte[] body, String boundary) throws IOException {
		if (boundary == null) {
			return;
		}
		byte[] delim = ("\r\n--" + boundary).getBytes("UTF-8");
		byte[] data = new byte[body.length + 2];
		data[0] = '\r';
		data[1] = '\n';
		System.arraycopy(body, 0, data, 2, body.length);
		int pos = indexOf(data, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 >= data.length || (data[start] == '-' && data[start + 1] == '-')) {
				break;
			}
			start += 2; // 跳过 \r\n
			int headEnd = indexOf(data, "\r\n\r\n".getBytes("UTF-8"), start);
			if (headEnd < 0) {
				break;
			}
			String head = new String(data, start, headEnd - start, "UTF-8");
			int next = indexOf(data, delim, headEnd + 4);
			if (next < 0) {
				break;
			}
			String name = null;
			String filename = null;
			for (String line : head.split("\r\n")) {
				if (line.toLowerCase().startsWith("content-disposition:")) {
					name = param(line, "name");
					filename = param(line, "filename");
				}
			}
			int from = headEnd + 4;
			if (name != null) {
				if (filename == null) {
					add(name, new String(data, from, next - from, "UTF-8"));
				} else if (next > from) {
					files.put(name, save(data, from, next - from, filename));
				}
			}
			pos = next;
		}
	}

	private String save(byte[] data, int off, int len, String filename) throws IOException {
		String ext = ".jpg";
		int dot = filename.lastIndexOf('.');
		if (dot >= 0 && filename.substring(dot).matches("\\.[A-Za-z0-9]{1,5}")) {
			ext = filename.substring(dot).toLowerCase();
		}
		String stored = "u" + UPLOADS.incrementAndGet() + "_" + System.currentTimeMillis() + ext;
		FileOutputStream out = new FileOutputStream(new File(server.uploadDir, stored));
		try {
			out.write(data, off, len);
		} finally {
			out.close();
		}
		return stored;
	}

	/** 头部里 key="value" 或 key=value 的值 */
	private static String param(String header, String key) {
		for (String part : header.split(";")) {
			String p = part.trim();
			if (p.toLowerCase().startsWith(key + "=")) {
				String v = p.substring(key.length() + 1);
				if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
					v = v.substring(1, v.length() - 1);
				}
				return v;
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer: for (int i = from; i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++) {
				if (data[i + j] != pat[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}
}
