// Stand-in for the app's backend (stubs/server): a minimal JSON reader and writer.
// Objects become LinkedHashMap, arrays ArrayList, integers Long, other numbers Double.

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
	private final String s;
	private int i;

	private Json(String s) {
		this.s = s;
	}

	static Object parse(String text) {
		Json p = new Json(text);
		Object v = p.value();
		p.ws();
		if (p.i != p.s.length())
			throw p.error("trailing text");
		return v;
	}

	/** Parses text that should hold a JSON value; text that is not JSON comes back as itself. */
	static Object parseOr(String text) {
		try {
			return parse(text);
		} catch (RuntimeException e) {
			return text;
		}
	}

	private RuntimeException error(String what) {
		return new IllegalArgumentException("JSON " + what + " at " + i);
	}

	private void ws() {
		while (i < s.length() && Character.isWhitespace(s.charAt(i)))
			i++;
	}

	private Object value() {
		ws();
		if (i >= s.length())
			throw error("end");
		char c = s.charAt(i);
		if (c == '{') {
			Map<String, Object> m = new LinkedHashMap<>();
			i++;
			ws();
			if (peek('}'))
				return m;
			do {
				ws();
				String k = string();
				ws();
				expect(':');
				m.put(k, value());
				ws();
			} while (peek(','));
			expect('}');
			return m;
		}
		if (c == '[') {
			List<Object> l = new ArrayList<>();
			i++;
			ws();
			if (peek(']'))
				return l;
			do {
				l.add(value());
				ws();
			} while (peek(','));
			expect(']');
			return l;
		}
		if (c == '"')
			return string();
		if (s.startsWith("true", i)) {
			i += 4;
			return Boolean.TRUE;
		}
		if (s.startsWith("false", i)) {
			i += 5;
			return Boolean.FALSE;
		}
		if (s.startsWith("null", i)) {
			i += 4;
			return null;
		}
		int start = i;
		// Any run of these characters counts as a number, so "+5", "007" and "1." (which standard
		// JSON rejects) read as 5.0, 7 and 1.0, and a run like "1-2" throws NumberFormatException.
		while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0)
			i++;
		String num = s.substring(start, i);
		if (num.isEmpty())
			throw error("unexpected '" + c + "'");
		if (num.matches("-?\\d{1,18}"))
			return Long.valueOf(num);
		return Double.valueOf(num);
	}

	private boolean peek(char c) {
		if (i < s.length() && s.charAt(i) == c) {
			i++;
			return true;
		}
		return false;
	}

	private void expect(char c) {
		if (!peek(c))
			throw error("expected '" + c + "'");
	}

	private String string() {
		expect('"');
		StringBuilder b = new StringBuilder();
		while (true) {
			if (i >= s.length())
				throw error("unterminated string");
			char c = s.charAt(i++);
			if (c == '"')
				return b.toString();
			// Raw control characters such as a newline inside a string are kept as they are, which
			// standard JSON does not allow.
			if (c != '\\') {
				b.append(c);
				continue;
			}
			char e = s.charAt(i++);
			switch (e) {
			case 'b': b.append('\b'); break;
			case 'f': b.append('\f'); break;
			case 'n': b.append('\n'); break;
			case 'r': b.append('\r'); break;
			case 't': b.append('\t'); break;
			case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
			// An escape letter JSON does not define is kept as that letter, so \x reads as x,
			// where standard JSON rejects it.
			default: b.append(e);
			}
		}
	}

	static String write(Object v) {
		StringBuilder b = new StringBuilder();
		write(b, v, null);
		return b.toString();
	}

	/** Indented output, for the data file. */
	static String pretty(Object v) {
		StringBuilder b = new StringBuilder();
		write(b, v, "\n");
		return b.append('\n').toString();
	}

	private static void write(StringBuilder b, Object v, String nl) {
		String in = nl == null ? null : nl + "  ";
		if (v == null) {
			b.append("null");
		} else if (v instanceof Map) {
			b.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				if (!first)
					b.append(',');
				first = false;
				if (in != null)
					b.append(in);
				quote(b, String.valueOf(e.getKey()));
				b.append(':');
				write(b, e.getValue(), in);
			}
			if (!first && nl != null)
				b.append(nl);
			b.append('}');
		} else if (v instanceof List) {
			b.append('[');
			boolean first = true;
			// rows of scalars stay on one line
			boolean flat = ((List<?>) v).stream().noneMatch(x -> x instanceof Map || x instanceof List);
			for (Object x : (List<?>) v) {
				if (!first)
					b.append(',');
				first = false;
				if (in != null && !flat)
					b.append(in);
				write(b, x, in);
			}
			if (!first && nl != null && !flat)
				b.append(nl);
			b.append(']');
		} else if (v instanceof Double || v instanceof Float) {
			double d = ((Number) v).doubleValue();
			// JSON has no NaN or infinity, so these are written as null.
			b.append(Double.isNaN(d) || Double.isInfinite(d) ? "null" : String.valueOf(d));
		} else if (v instanceof Number || v instanceof Boolean) {
			b.append(v);
		} else {
			quote(b, v.toString());
		}
	}

	private static void quote(StringBuilder b, String s) {
		b.append('"');
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			switch (c) {
			case '"': b.append("\\\""); break;
			case '\\': b.append("\\\\"); break;
			case '\n': b.append("\\n"); break;
			case '\r': b.append("\\r"); break;
			case '\t': b.append("\\t"); break;
			default:
				if (c < 0x20)
					b.append(String.format("\\u%04x", (int) c));
				else
					b.append(c);
			}
		}
		b.append('"');
	}
}
