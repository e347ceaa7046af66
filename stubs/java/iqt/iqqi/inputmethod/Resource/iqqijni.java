package iqt.iqqi.inputmethod.Resource;

/*
 * Stand-in for the native prediction engine library (iqqijni), which can't be had.
 * Pure Java, with the same static calls. Its data are small text tables on the class path
 * under iqqijni/: words_<ime>.txt ("code<TAB>word[<TAB>frequency]", or just "word" for
 * alphabetic IMEs), next_<ime>.txt ("word<TAB>follower") and t2s.txt ("traditional<TAB>simplified").
 * Learned words live in memory and, once IQ_SetUserDBPath_SC named a file for an IME, in that file.
 */

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class iqqijni {
	private static final String TAG = "===iqqijni";

	private static final int IME_PINYIN = 1;
	private static final int IME_ZHUYIN = 2;
	private static final int IME_CHANGJIE = 3;
	private static final int IME_QUICK = 7;
	private static final int IME_KOREAN = 20;
	private static final int IME_JAPANESE = 21;
	private static final int IME_TURKISH = 27;

	private static final String DATA_DIR = "/iqqijni/";
	/** Name of the word set the data files hold. */
	private static final String DEFAULT_DB = "Default";
	/** Display text in insert-code mode that stands for the insertion point; callers strip it after -2. */
	private static final char INSERT_MARK = '|';

	/** Cangjie radicals for the letters a to z. */
	private static final String CANGJIE_RADICALS = "日月金木水火土竹戈十大中一弓人心手口尸廿山女田難卜重";
	private static final String ZHUYIN_TONES = "_\u02CA\u02C7\u02CB\u02D9";
	private static final String ZHUYIN_POSITION_1 = "ㄅㄆㄇㄈㄉㄊㄋㄌㄍㄎㄏㄐㄑㄒㄓㄔㄕㄖㄗㄘㄙ";
	private static final String ZHUYIN_POSITION_2 = "ㄧㄨㄩ";
	private static final String ZHUYIN_POSITION_3 = "ㄚㄛㄜㄝㄞㄟㄠㄡㄢㄣㄤㄥㄦ";

	/** Words of the insert-code mode's current candidate list. */
	public static List<String> WordData = new ArrayList<String>();

	private static final Map<Integer, Table> sTables = new HashMap<Integer, Table>();
	private static final Map<Integer, String> sUserDBPath = new HashMap<Integer, String>();
	private static Map<Character, Character> sT2S;
	private static Map<String, String> sRomaji;
	private static int sOrderCounter = 0;

	// The last candidate query, for GetSelectedCandidateCode / GetRemainsCode.
	private static String sLastCode = "";
	private static List<Candidate> sLastResults = new ArrayList<Candidate>();
	private static int sLastSelectedIndex = -1;
	// The text the next-word calls refer to (last looked-up or learned character).
	private static String sNextContext = "";

	// Multi-tap state.
	private static final Map<Integer, String> sMultiKeys = new HashMap<Integer, String>();
	private static final Map<Integer, Boolean> sMultiTimeCtrl = new HashMap<Integer, Boolean>();
	private static int sMultiInterval = 1100;
	private static int sMultiLastKey = -1;
	private static long sMultiLastTime = 0;

	// Insert-code mode state.
	private static boolean sInsertMode = false;
	private static int sInsertIme = 0;
	private static String sInsertOrig = "";
	private static StringBuilder sInsertCode = new StringBuilder();
	private static boolean sInsertLeftByBackspace = false;

	private static class Entry {
		String code;
		String word;
		int freq;
		int count;
		int order;
		boolean learned;
	}

	private static class Candidate {
		String word;
		int covered;

		Candidate(String word, int covered) {
			this.word = word;
			this.covered = covered;
		}
	}

	private static class Table {
		List<Entry> words = new ArrayList<Entry>();
		List<Entry> learned = new ArrayList<Entry>();
		List<String[]> next = new ArrayList<String[]>();
		Map<String, Integer> learnedNext = new LinkedHashMap<String, Integer>();
	}

	/* ------------------------------------------------------------------ data */

	private static Table table(int ime) {
		Table t = sTables.get(ime);
		if (t == null) {
			t = new Table();
			for (String line : readLines(DATA_DIR + "words_" + ime + ".txt")) {
				String[] f = line.split("\t");
				Entry e = new Entry();
				if (f.length == 1) {
					e.word = f[0].trim();
					e.code = normalize(ime, e.word);
				} else {
					e.word = f[1].trim();
					e.code = normalizeTableCode(ime, f[0].trim());
					if (f.length > 2) {
						try {
							e.freq = Integer.parseInt(f[2].trim());
						} catch (NumberFormatException ex) {
							e.freq = 0;
						}
					}
				}
				if (e.word.length() == 0 || e.code.length() == 0) continue;
				e.order = sOrderCounter++;
				t.words.add(e);
			}
			for (String line : readLines(DATA_DIR + "next_" + ime + ".txt")) {
				String[] f = line.split("\t");
				if (f.length >= 2 && f[0].length() > 0 && f[1].length() > 0) {
					t.next.add(new String[] { f[0].trim(), f[1].trim() });
				}
			}
			sTables.put(ime, t);
			loadUserDB(ime, t);
		}
		return t;
	}

	private static List<String> readLines(String resource) {
		List<String> lines = new ArrayList<String>();
		InputStream in = iqqijni.class.getResourceAsStream(resource);
		if (in == null) return lines;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.length() > 0 && line.charAt(0) == '\uFEFF') line = line.substring(1);
				if (line.trim().length() == 0 || line.startsWith("#")) continue;
				lines.add(line);
			}
			reader.close();
		} catch (IOException e) {
			iqlog.i(TAG, "readLines() " + resource + ": " + e);
		}
		return lines;
	}

	private static void loadUserDB(int ime, Table t) {
		String path = sUserDBPath.get(ime);
		if (path == null || !new File(path).isFile()) return;
		t.learned.clear();
		t.learnedNext.clear();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] f = line.split("\t");
				if (f.length == 4 && f[0].equals("W")) {
					Entry e = new Entry();
					e.code = f[1];
					e.word = f[2];
					e.count = parseCount(f[3]);
					e.learned = true;
					e.order = sOrderCounter++;
					t.learned.add(e);
				} else if (f.length == 4 && f[0].equals("N")) {
					t.learnedNext.put(f[1] + "\t" + f[2], parseCount(f[3]));
				}
			}
			reader.close();
		} catch (IOException e) {
			iqlog.i(TAG, "loadUserDB() " + path + ": " + e);
		}
	}

	private static int parseCount(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	private static void saveUserDB(int ime) {
		String path = sUserDBPath.get(ime);
		if (path == null) return;
		Table t = table(ime);
		File file = new File(path);
		if (file.getParentFile() != null) file.getParentFile().mkdirs();
		try {
			Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
			for (Entry e : t.learned) {
				w.write("W\t" + e.code + "\t" + e.word + "\t" + e.count + "\n");
			}
			for (Map.Entry<String, Integer> n : t.learnedNext.entrySet()) {
				w.write("N\t" + n.getKey() + "\t" + n.getValue() + "\n");
			}
			w.close();
		} catch (IOException e) {
			iqlog.i(TAG, "saveUserDB() " + path + ": " + e);
		}
	}

	/** Keeps the learned words of {@code ime} in the file {@code path}: loads it when it exists, else writes it. */
	public static synchronized void IQ_SetUserDBPath_SC(int ime, String path) {
		iqlog.i(TAG, "IQ_SetUserDBPath_SC() ime= " + ime + " path= " + path);
		if (path == null || path.length() == 0) return;
		sUserDBPath.put(ime, path);
		Table t = sTables.get(ime);
		if (t == null) {
			table(ime);
		} else if (new File(path).isFile()) {
			loadUserDB(ime, t);
		} else {
			saveUserDB(ime);
		}
	}

	/** The stand-in has one word set per IME, the default one: switching to any other set fails (-1). */
	public static synchronized int IQ_SwitchToCustomDB_SC(int ime, String name) {
		iqlog.i(TAG, "IQ_SwitchToCustomDB_SC() ime= " + ime + " name= " + name);
		return DEFAULT_DB.equals(name) ? 0 : -1;
	}

	public static String IQ_GetIVKey() {
		iqlog.i(TAG, "IQ_GetIVKey()");
		// Base64 of the 16 bytes "IQQIStandInIV016".
		return "SVFRSVN0YW5kSW5JVjAxNg==";
	}

	public static String IQ_GetPrivateKey() {
		iqlog.i(TAG, "IQ_GetPrivateKey()");
		return "iqqijni-stand-in-private-key";
	}

	/* ------------------------------------------------------------- codes */

	private static boolean isAlphabeticIme(int ime) {
		return ime != IME_PINYIN && ime != IME_ZHUYIN && ime != IME_CHANGJIE && ime != IME_QUICK
				&& ime != IME_KOREAN && ime != IME_JAPANESE;
	}

	private static Locale locale(int ime) {
		return ime == IME_TURKISH ? new Locale("tr") : Locale.ROOT;
	}

	/** The form codes are compared in. */
	private static String normalize(int ime, String code) {
		if (code == null) return "";
		switch (ime) {
		case IME_ZHUYIN:
			return code;
		case IME_PINYIN:
			return code.toLowerCase(Locale.ROOT).replace("'", "");
		case IME_CHANGJIE:
		case IME_QUICK: {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < code.length(); i++) {
				char c = code.charAt(i);
				int r = CANGJIE_RADICALS.indexOf(c);
				sb.append(r >= 0 ? (char) ('a' + r) : Character.toLowerCase(c));
			}
			return sb.toString();
		}
		case IME_KOREAN:
			return decomposeHangul(code);
		case IME_JAPANESE: {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < code.length(); i++) {
				char c = code.charAt(i);
				if (c >= '\u30A1' && c <= '\u30F6') c = (char) (c - 0x60);
				sb.append(Character.toLowerCase(c));
			}
			return sb.toString();
		}
		default:
			// Some listeners pass the keys, an accent before its letter, rather than the composed word.
			return composeDeadKeys(code).toLowerCase(locale(ime));
		}
	}

	/** Table codes: Bopomofo syllables without a tone mark get the first-tone mark '_'. */
	private static String normalizeTableCode(int ime, String code) {
		if (ime != IME_ZHUYIN) return normalize(ime, code);
		StringBuilder sb = new StringBuilder();
		int position = 0;
		for (int i = 0; i < code.length(); i++) {
			char c = code.charAt(i);
			int p = ZHUYIN_POSITION_1.indexOf(c) >= 0 ? 1 : ZHUYIN_POSITION_2.indexOf(c) >= 0 ? 2
					: ZHUYIN_POSITION_3.indexOf(c) >= 0 ? 3 : 0;
			if (p == 0) {
				sb.append(c);
				position = ZHUYIN_TONES.indexOf(c) >= 0 ? 0 : position;
				continue;
			}
			if (position != 0 && p <= position) sb.append('_');
			sb.append(c);
			position = p;
		}
		if (position != 0) sb.append('_');
		return sb.toString();
	}

	private static boolean isTone(int ime, char c) {
		return ime == IME_ZHUYIN && ZHUYIN_TONES.indexOf(c) >= 0;
	}

	/**
	 * Number of input characters from {@code from} that the whole table code covers (a tone mark
	 * the input leaves out is skipped), or -1.
	 */
	private static int cover(int ime, String in, int from, String code) {
		int i = from, j = 0;
		while (j < code.length()) {
			if (i >= in.length()) {
				// Only a tone mark the input has not typed yet may be left over.
				return j == code.length() - 1 && isTone(ime, code.charAt(j)) ? i - from : -1;
			}
			char a = in.charAt(i), b = code.charAt(j);
			if (a == b) {
				i++;
				j++;
			} else if (isTone(ime, b) && !isTone(ime, a)) {
				j++;
			} else {
				return -1;
			}
		}
		return i - from;
	}

	/** 0: the input does not start the code; 1: the input is the whole code; 2: the code goes on. */
	private static int prefixMatch(int ime, String in, String code) {
		int i = 0, j = 0;
		while (i < in.length()) {
			if (j >= code.length()) return 0;
			char a = in.charAt(i), b = code.charAt(j);
			if (a == b) {
				i++;
				j++;
			} else if (isTone(ime, b) && !isTone(ime, a)) {
				j++;
			} else {
				return 0;
			}
		}
		if (j == code.length() || (j == code.length() - 1 && isTone(ime, code.charAt(j)))) return 1;
		return 2;
	}

	private static boolean segments(int ime) {
		return ime == IME_PINYIN || ime == IME_ZHUYIN || ime == IME_JAPANESE;
	}

	/* -------------------------------------------------------- candidates */

	private static List<Entry> allEntries(Table t) {
		List<Entry> all = new ArrayList<Entry>(t.learned.size() + t.words.size());
		all.addAll(t.learned);
		all.addAll(t.words);
		return all;
	}

	private static final Comparator<Entry> RANK = new Comparator<Entry>() {
		@Override
		public int compare(Entry a, Entry b) {
			if (a.learned != b.learned) return a.learned ? -1 : 1;
			if (a.count != b.count) return b.count - a.count;
			if (a.freq != b.freq) return b.freq - a.freq;
			return a.order - b.order;
		}
	};

	private static List<Candidate> lookup(int ime, String code, int compoMode) {
		List<Candidate> result = new ArrayList<Candidate>();
		if (code == null || code.length() == 0) return result;
		String in = normalize(ime, code);
		if (in.length() == 0) return result;
		Table t = table(ime);
		boolean cjk = !isAlphabeticIme(ime);

		final Map<Entry, Integer> group = new HashMap<Entry, Integer>();
		final Map<Entry, Integer> covered = new HashMap<Entry, Integer>();
		for (Entry e : allEntries(t)) {
			int m = prefixMatch(ime, in, e.code);
			if (m != 0) {
				group.put(e, cjk && m == 1 ? 0 : 1);
				covered.put(e, code.length());
			} else if (segments(ime) && in.length() == code.length()) {
				int c = cover(ime, in, 0, e.code);
				if (c > 0 && c < in.length()) {
					group.put(e, 2);
					covered.put(e, c);
				}
			}
		}
		List<Entry> found = new ArrayList<Entry>(group.keySet());
		Collections.sort(found, new Comparator<Entry>() {
			@Override
			public int compare(Entry a, Entry b) {
				int ga = group.get(a) == 2 ? 2 : 0, gb = group.get(b) == 2 ? 2 : 0;
				if (ga != gb) return ga - gb;
				if (ga == 2 && !covered.get(a).equals(covered.get(b))) return covered.get(b) - covered.get(a);
				if (a.learned != b.learned) return a.learned ? -1 : 1;
				if (group.get(a) != group.get(b).intValue()) return group.get(a) - group.get(b);
				return RANK.compare(a, b);
			}
		});

		Set<String> seen = new HashSet<String>();
		if (ime == IME_KOREAN || ime == IME_JAPANESE) {
			// The typed text itself comes first, so the list's index 0 is what the user typed.
			result.add(new Candidate(code, code.length()));
			seen.add(code);
		}
		boolean kanaAdded = ime != IME_JAPANESE;
		for (Entry e : found) {
			if (!kanaAdded && group.get(e) == 2) {
				addKanaVariant(code, result, seen);
				kanaAdded = true;
			}
			String word = cjk ? e.word : applyCase(ime, code, e.word);
			if (seen.contains(cjk ? word : word.toLowerCase(locale(ime)))) continue;
			seen.add(cjk ? word : word.toLowerCase(locale(ime)));
			result.add(new Candidate(word, covered.get(e)));
		}
		if (!kanaAdded) addKanaVariant(code, result, seen);

		if (compoMode == 1) {
			List<Candidate> single = new ArrayList<Candidate>();
			for (Candidate c : result) {
				if (c.word.codePointCount(0, c.word.length()) == 1) single.add(c);
			}
			result = single;
		}
		return result;
	}

	/** Japanese: the typed kana in the other kana script. */
	private static void addKanaVariant(String code, List<Candidate> result, Set<String> seen) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < code.length(); i++) {
			char c = code.charAt(i);
			if (c >= '\u3041' && c <= '\u3096') sb.append((char) (c + 0x60));
			else if (c >= '\u30A1' && c <= '\u30F6') sb.append((char) (c - 0x60));
			else if (c == '\u30FC') sb.append(c);
			else return;
		}
		String variant = sb.toString();
		if (!seen.contains(variant)) {
			seen.add(variant);
			result.add(new Candidate(variant, code.length()));
		}
	}

	/** Alphabetic IMEs: a capitalised code gives capitalised words, an all-capitals code capitals. */
	private static String applyCase(int ime, String code, String word) {
		if (code.length() == 0 || word.length() == 0) return word;
		Locale loc = locale(ime);
		boolean first = Character.isUpperCase(code.codePointAt(0));
		if (!first) return word;
		boolean all = code.codePointCount(0, code.length()) > 1;
		for (int i = 0; i < code.length(); i++) {
			char c = code.charAt(i);
			if (Character.isLetter(c) && !Character.isUpperCase(c)) {
				all = false;
				break;
			}
		}
		if (all) return word.toUpperCase(loc);
		int n = Character.charCount(word.codePointAt(0));
		return word.substring(0, n).toUpperCase(loc) + word.substring(n);
	}

	private static int fill(List<Candidate> list, int pageNo, int pageCount, String[] out) {
		if (out == null) return -1;
		int start = Math.max(pageNo, 0) * Math.max(pageCount, 0);
		int n = 0;
		for (int i = start; i < list.size() && n < pageCount && n < out.length; i++) {
			out[n++] = list.get(i).word;
		}
		return n;
	}

	public static synchronized int IQ_GetCandidates_SC(int ime, String code, boolean speedFirst, int compoMode,
			int pageNo, int pageCount, String[] out) {
		iqlog.i(TAG, "IQ_GetCandidates_SC() ime= " + ime + " code= " + code);
		if (code == null || out == null) return -1;
		if (code.length() == 0) return 0;
		List<Candidate> list = lookup(ime, code, compoMode);
		sLastCode = code;
		sLastResults = list;
		sLastSelectedIndex = -1;
		if (sInsertMode) setWordData(list);
		return fill(list, pageNo, pageCount, out);
	}

	public static synchronized int IQ_GetCandidateCount_SC(int ime, String code, boolean speedFirst, int compoMode) {
		iqlog.i(TAG, "IQ_GetCandidateCount_SC() ime= " + ime + " code= " + code);
		if (code == null) return -1;
		return lookup(ime, code, compoMode).size();
	}

	public static synchronized String IQ_GetSelectedCandidateCode_SC(int index) {
		iqlog.i(TAG, "IQ_GetSelectedCandidateCode_SC() index= " + index);
		sLastSelectedIndex = index;
		if (index < 0 || index >= sLastResults.size()) return sLastCode;
		return sLastCode.substring(0, Math.min(sLastResults.get(index).covered, sLastCode.length()));
	}

	public static synchronized String IQ_GetRemainsCode_SC(int index) {
		iqlog.i(TAG, "IQ_GetRemainsCode_SC() index= " + index);
		if (index < 0 || index >= sLastResults.size()) return "";
		return sLastCode.substring(Math.min(sLastResults.get(index).covered, sLastCode.length()));
	}

	/** ZhuYin: the Bopomofo code cut into the fewest table words, the most frequent on a tie. */
	public static synchronized String IQ_GetPredictedSentence_SC(String code) {
		iqlog.i(TAG, "IQ_GetPredictedSentence_SC() code= " + code);
		if (code == null || code.length() == 0) return "";
		return predict(IME_ZHUYIN, code);
	}

	private static String predict(int ime, String code) {
		String in = normalize(ime, code);
		int n = in.length();
		List<Entry> entries = allEntries(table(ime));
		int[] cost = new int[n + 1];
		long[] score = new long[n + 1];
		String[] text = new String[n + 1];
		for (int i = 1; i <= n; i++) cost[i] = Integer.MAX_VALUE;
		text[0] = "";
		for (int i = 0; i < n; i++) {
			if (cost[i] == Integer.MAX_VALUE) continue;
			// A code character no word covers stays as it is, at a higher cost than a word.
			relax(cost, score, text, i + 1, cost[i] + 3, score[i], text[i] + code.charAt(i));
			for (Entry e : entries) {
				int c = cover(ime, in, i, e.code);
				if (c <= 0) continue;
				long s = score[i] + e.freq + (e.learned ? 1000L * (e.count + 1) : 0);
				relax(cost, score, text, i + c, cost[i] + 2, s, text[i] + e.word);
			}
		}
		return text[n];
	}

	private static void relax(int[] cost, long[] score, String[] text, int at, int c, long s, String t) {
		if (c < cost[at] || (c == cost[at] && s > score[at])) {
			cost[at] = c;
			score[at] = s;
			text[at] = t;
		}
	}

	public static synchronized String IQ_GetCT2CSData_SC(String text) {
		iqlog.i(TAG, "IQ_GetCT2CSData_SC()");
		if (text == null) return "";
		if (sT2S == null) {
			sT2S = new HashMap<Character, Character>();
			for (String line : readLines(DATA_DIR + "t2s.txt")) {
				String[] f = line.split("\t");
				if (f.length >= 2 && f[0].length() == 1 && f[1].length() == 1) sT2S.put(f[0].charAt(0), f[1].charAt(0));
			}
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			Character s = sT2S.get(text.charAt(i));
			sb.append(s != null ? s.charValue() : text.charAt(i));
		}
		return sb.toString();
	}

	/** Reverse lookup: the codes that spell {@code text} with the table's words. */
	public static synchronized int IQ_GetSpellingData_SC(int ime, String text, int max, String[] out, int startIndex,
			boolean withoutTone) {
		iqlog.i(TAG, "IQ_GetSpellingData_SC() ime= " + ime + " text= " + text);
		if (text == null || out == null) return -1;
		List<Entry> entries = allEntries(table(ime));
		List<String> spellings = new ArrayList<String>();
		spellings.add("");
		int i = 0;
		while (i < text.length()) {
			// Longest table word at i, then every code it has.
			int best = 0;
			for (Entry e : entries) {
				if (e.word.length() > best && text.startsWith(e.word, i)) best = e.word.length();
			}
			if (best == 0) return 0;
			List<String> codes = new ArrayList<String>();
			for (Entry e : entries) {
				if (e.word.length() == best && text.startsWith(e.word, i)) {
					String c = withoutTone ? stripTones(ime, e.code) : e.code;
					if (!codes.contains(c)) codes.add(c);
				}
			}
			List<String> next = new ArrayList<String>();
			for (String s : spellings) {
				for (String c : codes) {
					if (next.size() < startIndex + max) next.add(s + c);
				}
			}
			spellings = next;
			i += best;
		}
		int n = 0;
		for (int k = startIndex; k < spellings.size() && n < max && n < out.length; k++) {
			out[n++] = spellings.get(k);
		}
		return n;
	}

	private static String stripTones(int ime, String code) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < code.length(); i++) {
			if (!isTone(ime, code.charAt(i))) sb.append(code.charAt(i));
		}
		return sb.toString();
	}

	/* ---------------------------------------------------------- learning */

	private static Entry findLearned(Table t, String code, String word) {
		for (Entry e : t.learned) {
			if (e.code.equals(code) && e.word.equals(word)) return e;
		}
		return null;
	}

	public static synchronized int IQ_LearnWord_SC(int ime, String code, String word) {
		iqlog.i(TAG, "IQ_LearnWord_SC() ime= " + ime + " code= " + code + " word= " + word);
		if (code == null || word == null || code.length() == 0 || word.length() == 0) return -1;
		Table t = table(ime);
		String learnedWord = word;
		String learnedCode = normalize(ime, code);
		if (isAlphabeticIme(ime)) {
			// A word the tables know in lower case (it was only capitalised for the typed case) is
			// learned in that form.
			String lower = word.toLowerCase(locale(ime));
			for (Entry e : allEntries(t)) {
				if (e.word.equals(lower)) {
					learnedWord = lower;
					break;
				}
			}
			learnedCode = normalize(ime, learnedWord);
		} else if (ime == IME_KOREAN) {
			learnedCode = normalize(ime, word);
		} else {
			// A code that only starts the table code of the same word (a tone not typed yet) is
			// learned as the table's code.
			for (Entry e : t.words) {
				if (e.word.equals(word) && prefixMatch(ime, learnedCode, e.code) != 0) {
					learnedCode = e.code;
					break;
				}
			}
		}
		Entry e = findLearned(t, learnedCode, learnedWord);
		if (e == null) {
			e = new Entry();
			e.code = learnedCode;
			e.word = learnedWord;
			e.learned = true;
			e.order = sOrderCounter++;
			t.learned.add(e);
		}
		e.count++;
		sNextContext = word.substring(word.length() - 1);
		saveUserDB(ime);
		return 0;
	}

	public static synchronized int IQ_DeleLearnedWord_SC(int ime, String code, String word) {
		iqlog.i(TAG, "IQ_DeleLearnedWord_SC() ime= " + ime + " code= " + code + " word= " + word);
		if (code == null || word == null) return -1;
		Table t = table(ime);
		String in = normalize(ime, code);
		boolean alphabetic = isAlphabeticIme(ime);
		List<Entry> gone = new ArrayList<Entry>();
		for (Entry e : t.learned) {
			boolean sameWord = alphabetic ? e.word.equalsIgnoreCase(word) : e.word.equals(word);
			if (sameWord && (e.code.startsWith(in) || in.startsWith(e.code) || prefixMatch(ime, in, e.code) != 0)) {
				gone.add(e);
			}
		}
		if (gone.isEmpty()) {
			// A word of the built-in table is not one the user created.
			for (Entry e : t.words) {
				if (alphabetic ? e.word.equalsIgnoreCase(word) : e.word.equals(word)) return 1;
			}
			return -1;
		}
		t.learned.removeAll(gone);
		saveUserDB(ime);
		return 0;
	}

	public static synchronized int IQ_LearnNextWord_SC(int ime, String word) {
		iqlog.i(TAG, "IQ_LearnNextWord_SC() ime= " + ime + " word= " + word);
		if (word == null || word.length() == 0 || sNextContext.length() == 0) return -1;
		Table t = table(ime);
		String key = sNextContext + "\t" + word;
		Integer count = t.learnedNext.get(key);
		t.learnedNext.put(key, count == null ? 1 : count + 1);
		saveUserDB(ime);
		return 0;
	}

	public static synchronized int IQ_DeleLearnedNextWord_SC(int ime, String word) {
		iqlog.i(TAG, "IQ_DeleLearnedNextWord_SC() ime= " + ime + " word= " + word);
		if (word == null) return -1;
		Table t = table(ime);
		if (t.learnedNext.remove(sNextContext + "\t" + word) == null) return -1;
		saveUserDB(ime);
		return 0;
	}

	/** Followers of {@code lastChar}: learned pairs by count, then the table's pairs. */
	public static synchronized int IQ_GetNextWordCandidates_SC(int ime, String lastChar, int pageNo, int max,
			String[] out) {
		iqlog.i(TAG, "IQ_GetNextWordCandidates_SC() ime= " + ime + " lastChar= " + lastChar);
		if (lastChar == null || out == null) return -1;
		sNextContext = lastChar;
		if (lastChar.length() == 0) return 0;
		Table t = table(ime);
		List<Map.Entry<String, Integer>> learned = new ArrayList<Map.Entry<String, Integer>>();
		for (Map.Entry<String, Integer> n : t.learnedNext.entrySet()) {
			if (n.getKey().startsWith(lastChar + "\t")) learned.add(n);
		}
		Collections.sort(learned, new Comparator<Map.Entry<String, Integer>>() {
			@Override
			public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
				return b.getValue() - a.getValue();
			}
		});
		List<Candidate> list = new ArrayList<Candidate>();
		Set<String> seen = new HashSet<String>();
		for (Map.Entry<String, Integer> n : learned) {
			String follower = n.getKey().substring(lastChar.length() + 1);
			if (seen.add(follower)) list.add(new Candidate(follower, 0));
		}
		for (String[] pair : t.next) {
			if (pair[0].equals(lastChar) && seen.add(pair[1])) list.add(new Candidate(pair[1], 0));
		}
		for (String[] pair : t.next) {
			if (!pair[0].equals(lastChar) && pair[0].endsWith(lastChar) && seen.add(pair[1])) {
				list.add(new Candidate(pair[1], 0));
			}
		}
		return fill(list, pageNo, max, out);
	}

	/* ------------------------------------------------------ composing text */

	public static synchronized String IQ_GetComposingText_SC(int ime, String keys, int mode) {
		iqlog.i(TAG, "IQ_GetComposingText_SC() ime= " + ime + " keys= " + keys + " mode= " + mode);
		if (keys == null) return "";
		switch (ime) {
		case IME_CHANGJIE:
		case IME_QUICK: {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < keys.length(); i++) {
				char c = Character.toLowerCase(keys.charAt(i));
				sb.append(c >= 'a' && c <= 'z' ? CANGJIE_RADICALS.charAt(c - 'a') : keys.charAt(i));
			}
			return sb.toString();
		}
		case IME_KOREAN:
			return composeHangul(keys);
		case IME_JAPANESE:
			return romajiToKana(keys, mode == 2);
		default:
			return composeDeadKeys(keys);
		}
	}

	/**
	 * Spacing accents and the combining marks they put on the letter typed after them (Polish types
	 * the dot above as a middle dot; Greek has tonos and dialytika with tonos).
	 */
	private static final String DEAD_KEYS = "\u00B4`^\u00A8~\u02DD\u02C7\u02D8\u00B8\u02DB\u02D9\u00B0\u00B7\u0384\u0385";
	private static final String[] COMBINING = { "\u0301", "\u0300", "\u0302", "\u0308", "\u0303", "\u030B", "\u030C",
			"\u0306", "\u0327", "\u0328", "\u0307", "\u030A", "\u0307", "\u0301", "\u0308\u0301" };

	/** Alphabets: an accent followed by a letter that takes it becomes one letter; all else is unchanged. */
	private static String composeDeadKeys(String keys) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < keys.length(); i++) {
			char c = keys.charAt(i);
			int at = DEAD_KEYS.indexOf(c);
			if (at >= 0 && i + 1 < keys.length() && Character.isLetter(keys.charAt(i + 1))) {
				String one = Normalizer.normalize(keys.charAt(i + 1) + COMBINING[at], Normalizer.Form.NFC);
				if (one.length() == 1) {
					sb.append(one);
					i++;
					continue;
				}
			}
			sb.append(c);
		}
		return sb.toString();
	}

	private static final String[] KANA_VARIANTS = { "かが", "きぎ", "くぐ", "けげ", "こご", "さざ", "しじ", "すず", "せぜ", "そぞ",
			"ただ", "ちぢ", "つっづ", "てで", "とど", "はばぱ", "ひびぴ", "ふぶぷ", "へべぺ", "ほぼぽ", "あぁ", "いぃ", "うぅゔ", "えぇ",
			"おぉ", "やゃ", "ゆゅ", "よょ", "わゎ" };

	/** Japanese: the last kana replaced by its next voiced / semi-voiced / small form. */
	public static synchronized String IQ_ComposingTextExtend_SC(int ime, String text, int mode) {
		iqlog.i(TAG, "IQ_ComposingTextExtend_SC() ime= " + ime + " text= " + text);
		if (text == null || text.length() == 0 || ime != IME_JAPANESE) return text == null ? "" : text;
		char last = text.charAt(text.length() - 1);
		boolean katakana = last >= '\u30A1' && last <= '\u30F6';
		char h = katakana ? (char) (last - 0x60) : last;
		for (String cycle : KANA_VARIANTS) {
			int i = cycle.indexOf(h);
			if (i >= 0) {
				char n = cycle.charAt((i + 1) % cycle.length());
				if (katakana) n = (char) (n + 0x60);
				return text.substring(0, text.length() - 1) + n;
			}
		}
		return text;
	}

	private static Map<String, String> romaji() {
		if (sRomaji != null) return sRomaji;
		Map<String, String> m = new HashMap<String, String>();
		String vowels = "aiueo";
		String[][] rows = { { "", "あいうえお" }, { "k", "かきくけこ" }, { "s", "さしすせそ" }, { "t", "たちつてと" },
				{ "n", "なにぬねの" }, { "h", "はひふへほ" }, { "m", "まみむめも" }, { "r", "らりるれろ" },
				{ "g", "がぎぐげご" }, { "z", "ざじずぜぞ" }, { "d", "だぢづでど" }, { "b", "ばびぶべぼ" },
				{ "p", "ぱぴぷぺぽ" }, { "x", "ぁぃぅぇぉ" }, { "l", "ぁぃぅぇぉ" } };
		for (String[] row : rows) {
			for (int i = 0; i < 5; i++) m.put(row[0] + vowels.charAt(i), row[1].substring(i, i + 1));
		}
		String[][] more = { { "ya", "や" }, { "yu", "ゆ" }, { "yo", "よ" }, { "yi", "い" }, { "ye", "いぇ" },
				{ "wa", "わ" }, { "wi", "うぃ" }, { "wu", "う" }, { "we", "うぇ" }, { "wo", "を" }, { "shi", "し" },
				{ "chi", "ち" }, { "tsu", "つ" }, { "fu", "ふ" }, { "ji", "じ" }, { "fa", "ふぁ" }, { "fi", "ふぃ" },
				{ "fe", "ふぇ" }, { "fo", "ふぉ" }, { "va", "ゔぁ" }, { "vi", "ゔぃ" }, { "vu", "ゔ" }, { "ve", "ゔぇ" },
				{ "vo", "ゔぉ" }, { "ca", "か" }, { "cu", "く" }, { "co", "こ" }, { "qa", "くぁ" }, { "qi", "くぃ" },
				{ "qe", "くぇ" }, { "qo", "くぉ" }, { "tsa", "つぁ" }, { "tsi", "つぃ" }, { "tse", "つぇ" },
				{ "tso", "つぉ" }, { "thi", "てぃ" }, { "dhi", "でぃ" }, { "twu", "とぅ" }, { "dwu", "どぅ" },
				{ "xya", "ゃ" }, { "xyu", "ゅ" }, { "xyo", "ょ" }, { "lya", "ゃ" }, { "lyu", "ゅ" }, { "lyo", "ょ" },
				{ "xtu", "っ" }, { "ltu", "っ" }, { "xtsu", "っ" }, { "ltsu", "っ" }, { "xwa", "ゎ" }, { "lwa", "ゎ" },
				{ "nn", "ん" }, { "n'", "ん" }, { "xn", "ん" }, { "-", "ー" } };
		for (String[] p : more) m.put(p[0], p[1]);
		// Contracted sounds: "kya" = き + small や, "sha" = し + small や, ...
		String[][] youon = { { "k", "き" }, { "g", "ぎ" }, { "s", "し" }, { "z", "じ" }, { "t", "ち" }, { "d", "ぢ" },
				{ "n", "に" }, { "h", "ひ" }, { "b", "び" }, { "p", "ぴ" }, { "m", "み" }, { "r", "り" }, { "j", "じ" },
				{ "c", "ち" }, { "f", "ふ" }, { "v", "ゔ" }, { "sh", "し" }, { "ch", "ち" } };
		for (String[] y : youon) {
			String glide = y[0].length() == 2 || y[0].equals("j") ? "" : "y";
			m.put(y[0] + glide + "a", y[1] + "ゃ");
			m.put(y[0] + glide + "u", y[1] + "ゅ");
			m.put(y[0] + glide + "o", y[1] + "ょ");
			m.put(y[0] + glide + "e", y[1] + "ぇ");
		}
		m.put("ja", "じゃ");
		m.put("ju", "じゅ");
		m.put("jo", "じょ");
		m.put("je", "じぇ");
		sRomaji = m;
		return m;
	}

	/** Romaji in the text become kana (katakana when asked); kana already there stay. */
	private static String romajiToKana(String text, boolean katakana) {
		Map<String, String> m = romaji();
		StringBuilder out = new StringBuilder();
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			char lc = Character.toLowerCase(c);
			boolean latin = (lc >= 'a' && lc <= 'z') || lc == '-' || lc == '\'';
			if (!latin) {
				out.append(katakana && c >= '\u3041' && c <= '\u3096' ? (char) (c + 0x60) : c);
				i++;
				continue;
			}
			String match = null;
			int len;
			for (len = Math.min(4, text.length() - i); len > 0; len--) {
				match = m.get(text.substring(i, i + len).toLowerCase(Locale.ROOT));
				if (match != null) break;
			}
			if (match != null) {
				out.append(katakana ? toKatakana(match) : match);
				i += len;
				continue;
			}
			char next = i + 1 < text.length() ? Character.toLowerCase(text.charAt(i + 1)) : 0;
			if (lc == 'n' && next >= 'a' && next <= 'z' && "aiueoyn".indexOf(next) < 0) {
				out.append(katakana ? "ン" : "ん");
			} else if ((lc == next || (lc == 't' && next == 'c')) && lc != 'n' && "aiueo".indexOf(lc) < 0 && lc >= 'a' && lc <= 'z') {
				out.append(katakana ? "ッ" : "っ");
			} else {
				out.append(c);
			}
			i++;
		}
		return out.toString();
	}

	private static String toKatakana(String hiragana) {
		StringBuilder sb = new StringBuilder(hiragana.length());
		for (int i = 0; i < hiragana.length(); i++) {
			char c = hiragana.charAt(i);
			sb.append(c >= '\u3041' && c <= '\u3096' ? (char) (c + 0x60) : c);
		}
		return sb.toString();
	}

	/* ------------------------------------------------------------- Hangul */

	private static final String JAMO_INITIAL = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
	private static final String JAMO_MEDIAL = "ㅏㅐㅑㅒㅓㅔㅕㅖㅗㅘㅙㅚㅛㅜㅝㅞㅟㅠㅡㅢㅣ";
	private static final String JAMO_FINAL = " ㄱㄲㄳㄴㄵㄶㄷㄹㄺㄻㄼㄽㄾㄿㅀㅁㅂㅄㅅㅆㅇㅈㅊㅋㅌㅍㅎ";
	/** Compound vowels and finals with their two parts. */
	private static final String[][] JAMO_PAIRS = { { "ㅘ", "ㅗㅏ" }, { "ㅙ", "ㅗㅐ" }, { "ㅚ", "ㅗㅣ" }, { "ㅝ", "ㅜㅓ" },
			{ "ㅞ", "ㅜㅔ" }, { "ㅟ", "ㅜㅣ" }, { "ㅢ", "ㅡㅣ" }, { "ㄳ", "ㄱㅅ" }, { "ㄵ", "ㄴㅈ" }, { "ㄶ", "ㄴㅎ" },
			{ "ㄺ", "ㄹㄱ" }, { "ㄻ", "ㄹㅁ" }, { "ㄼ", "ㄹㅂ" }, { "ㄽ", "ㄹㅅ" }, { "ㄾ", "ㄹㅌ" }, { "ㄿ", "ㄹㅍ" },
			{ "ㅀ", "ㄹㅎ" }, { "ㅄ", "ㅂㅅ" } };

	private static String splitJamo(char c) {
		for (String[] p : JAMO_PAIRS) {
			if (p[0].charAt(0) == c) return p[1];
		}
		return String.valueOf(c);
	}

	private static String joinJamo(String two) {
		for (String[] p : JAMO_PAIRS) {
			if (p[1].equals(two)) return p[0];
		}
		return null;
	}

	/** Syllables and compound jamo split into single compatibility jamo. */
	private static String decomposeHangul(String text) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '\uAC00' && c <= '\uD7A3') {
				int s = c - 0xAC00;
				sb.append(JAMO_INITIAL.charAt(s / 588));
				sb.append(splitJamo(JAMO_MEDIAL.charAt((s % 588) / 28)));
				if (s % 28 != 0) sb.append(splitJamo(JAMO_FINAL.charAt(s % 28)));
			} else {
				sb.append(splitJamo(c));
			}
		}
		return sb.toString();
	}

	private static boolean isVowel(char c) {
		return c >= '\u314F' && c <= '\u3163';
	}

	/** Two-set keyboard composition: jamo become syllables, a final moves on before a vowel. */
	private static String composeHangul(String text) {
		String jamo = decomposeHangul(text);
		StringBuilder out = new StringBuilder();
		String l = "", v = "", t = "";
		for (int i = 0; i < jamo.length(); i++) {
			char c = jamo.charAt(i);
			boolean consonant = c >= '\u3131' && c <= '\u314E';
			if (consonant) {
				if (l.length() > 0 && v.length() > 0) {
					if (t.length() == 0 && JAMO_FINAL.indexOf(c) > 0) {
						t = String.valueOf(c);
						continue;
					}
					if (t.length() == 1 && joinJamo(t + c) != null) {
						t = t + c;
						continue;
					}
				}
				flushHangul(out, l, v, t);
				l = String.valueOf(c);
				v = "";
				t = "";
			} else if (isVowel(c)) {
				if (t.length() > 0) {
					// The last final starts the next syllable.
					String moved = t.substring(t.length() - 1);
					flushHangul(out, l, v, t.substring(0, t.length() - 1));
					l = moved;
					v = String.valueOf(c);
					t = "";
				} else if (v.length() == 1 && joinJamo(v + c) != null) {
					v = v + c;
				} else if (l.length() > 0 && v.length() == 0) {
					v = String.valueOf(c);
				} else {
					flushHangul(out, l, v, t);
					l = "";
					v = String.valueOf(c);
					t = "";
				}
			} else {
				flushHangul(out, l, v, t);
				l = "";
				v = "";
				t = "";
				out.append(c);
			}
		}
		flushHangul(out, l, v, t);
		return out.toString();
	}

	private static void flushHangul(StringBuilder out, String l, String v, String t) {
		String vowel = v.length() == 2 ? joinJamo(v) : v;
		String fin = t.length() == 2 ? joinJamo(t) : t;
		if (l.length() > 0 && vowel.length() > 0) {
			int li = JAMO_INITIAL.indexOf(l.charAt(0));
			int vi = JAMO_MEDIAL.indexOf(vowel.charAt(0));
			int ti = fin.length() > 0 ? JAMO_FINAL.indexOf(fin.charAt(0)) : 0;
			if (li >= 0 && vi >= 0 && ti >= 0) {
				out.append((char) (0xAC00 + (li * 21 + vi) * 28 + ti));
				return;
			}
		}
		out.append(l).append(vowel).append(fin);
	}

	/* --------------------------------------------------------- multi-tap */

	public static synchronized int IQ_MultiType_Interval_SC(int milliSec) {
		iqlog.i(TAG, "IQ_MultiType_Interval_SC() " + milliSec);
		if (milliSec <= 0) return -1;
		sMultiInterval = milliSec;
		return 0;
	}

	/** "keycode:chars"; defining a key again replaces its characters. */
	public static synchronized int IQ_MultiType_KeyDefine_SC(String define, boolean timeCtrl) {
		iqlog.i(TAG, "IQ_MultiType_KeyDefine_SC() " + define);
		if (define == null) return -1;
		int colon = define.indexOf(':');
		if (colon <= 0 || colon == define.length() - 1) return -1;
		int keyCode;
		try {
			keyCode = Integer.parseInt(define.substring(0, colon).trim());
		} catch (NumberFormatException e) {
			return -1;
		}
		sMultiKeys.put(keyCode, define.substring(colon + 1));
		sMultiTimeCtrl.put(keyCode, timeCtrl);
		return sMultiKeys.size();
	}

	public static synchronized void IQ_MultiType_Clear_SC() {
		iqlog.i(TAG, "IQ_MultiType_Clear_SC()");
		sMultiLastKey = -1;
		sMultiLastTime = 0;
	}

	/** The whole new composing: the last character cycled on a repeated key, else the key's first character added. */
	public static synchronized String IQ_MultiType_Input_SC(int keyCode, String compo) {
		iqlog.i(TAG, "IQ_MultiType_Input_SC() " + keyCode);
		if (compo == null) compo = "";
		long now = System.currentTimeMillis();
		String chars = sMultiKeys.get(keyCode);
		String result;
		if (chars == null) {
			result = compo + (char) keyCode;
		} else {
			boolean timed = Boolean.TRUE.equals(sMultiTimeCtrl.get(keyCode));
			boolean inTime = !timed || now - sMultiLastTime <= sMultiInterval;
			int at = compo.length() > 0 ? chars.indexOf(compo.charAt(compo.length() - 1)) : -1;
			if (keyCode == sMultiLastKey && inTime && at >= 0) {
				result = compo.substring(0, compo.length() - 1) + chars.charAt((at + 1) % chars.length());
			} else {
				result = compo + chars.charAt(0);
			}
		}
		sMultiLastKey = keyCode;
		sMultiLastTime = now;
		return result;
	}

	/* ---------------------------------------------------- insert-code mode */
	// The user puts a code in front of what is composed: its candidates are offered first, and
	// once one is picked the original code comes back (DoneInsertCodeMode) to go on with.

	public static synchronized boolean IQ_IsInsertCodeMode_SC() {
		iqlog.i(TAG, "IQ_IsInsertCodeMode_SC()");
		return sInsertMode;
	}

	private static void setWordData(List<Candidate> list) {
		WordData.clear();
		for (Candidate c : list) WordData.add(c.word);
	}

	private static int insertModeResult(int max, String[] out, StringBuffer compo) {
		String code = sInsertCode.toString();
		String shown = sInsertIme == IME_ZHUYIN ? predict(IME_ZHUYIN, sInsertOrig) : sInsertOrig;
		if (compo != null) {
			compo.setLength(0);
			compo.append(code).append(shown);
		}
		if (code.length() == 0) {
			sLastCode = "";
			sLastResults = new ArrayList<Candidate>();
			WordData.clear();
			return 0;
		}
		return IQ_GetCandidates_SC(sInsertIme, code, false, 0, 0, max, out);
	}

	public static synchronized int IQ_StartInsertCodeMode_SC(int ime, String allCode, int max, String[] out,
			StringBuffer compo) {
		iqlog.i(TAG, "IQ_StartInsertCodeMode_SC() ime= " + ime + " code= " + allCode);
		if (allCode == null || allCode.length() == 0 || out == null) return -1;
		sInsertMode = true;
		sInsertIme = ime;
		sInsertOrig = allCode;
		sInsertCode.setLength(0);
		sInsertLeftByBackspace = false;
		return insertModeResult(Math.min(max, out.length), out, compo);
	}

	public static synchronized int IQ_InsertCode_SC(String key, String[] out, StringBuffer compo) {
		iqlog.i(TAG, "IQ_InsertCode_SC() key= " + key);
		if (!sInsertMode || key == null || out == null) return -1;
		sInsertCode.append(key);
		return insertModeResult(out.length, out, compo);
	}

	/** Removes the last inserted key; with none left to remove the mode is over (-2). */
	public static synchronized int IQ_BackspaceInsertCode_SC(String[] out, StringBuffer compo) {
		iqlog.i(TAG, "IQ_BackspaceInsertCode_SC()");
		if (!sInsertMode || out == null) return -1;
		if (sInsertCode.length() == 0) {
			sInsertLeftByBackspace = true;
			return -2;
		}
		sInsertCode.setLength(sInsertCode.length() - 1);
		return insertModeResult(out.length, out, compo);
	}

	/** Ends the mode after a pick: what the pick left of the inserted code, then the original code. */
	public static synchronized String IQ_DoneInsertCodeMode_SC() {
		iqlog.i(TAG, "IQ_DoneInsertCodeMode_SC()");
		if (!sInsertMode) return "";
		String left = sInsertCode.toString();
		if (left.length() > 0 && sLastCode.equals(left) && sLastSelectedIndex >= 0
				&& sLastSelectedIndex < sLastResults.size()) {
			left = left.substring(Math.min(sLastResults.get(sLastSelectedIndex).covered, left.length()));
		}
		String rest = left + sInsertOrig;
		endInsertMode();
		return rest;
	}

	/**
	 * Ends the mode and gives back the whole code (the inserted keys before the original code).
	 * After a backspace ended it (-2), the text starts with the insertion mark.
	 */
	public static synchronized String IQ_CancelInsertCodeMode_SC() {
		iqlog.i(TAG, "IQ_CancelInsertCodeMode_SC()");
		if (!sInsertMode) return "";
		String rest = (sInsertLeftByBackspace ? String.valueOf(INSERT_MARK) : "") + sInsertCode + sInsertOrig;
		endInsertMode();
		return rest;
	}

	private static void endInsertMode() {
		sInsertMode = false;
		sInsertOrig = "";
		sInsertCode.setLength(0);
		sInsertLeftByBackspace = false;
		WordData.clear();
	}
}
